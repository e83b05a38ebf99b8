final class PassAction implements Action {

   private RoomScreen room;

   PassAction(RoomScreen room) {
      this.room = room;
   }

   /**
    * Delegates to the room screen's pass and keeps no state itself.
    */
   public final void execute() {
      this.room.onPass();
   }
}
