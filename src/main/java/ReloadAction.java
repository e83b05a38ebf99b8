final class ReloadAction implements Action {

   private RoomScreen room;

   ReloadAction(RoomScreen room) {
      this.room = room;
   }

   /**
    * Delegates to the room screen's reload and keeps no state itself.
    */
   public final void execute() {
      this.room.onEnter();
   }
}
