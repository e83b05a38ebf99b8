final class ShowKickMenuAction implements Action {

   private RoomScreen room;

   ShowKickMenuAction(RoomScreen room) {
      this.room = room;
   }

   public final void execute() {
      // Opens the stored room screen's kick menu; no state of its own.
      this.room.showKickMenu();
   }
}
