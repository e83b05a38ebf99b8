final class ReloadListAction implements Action {

   private RoomScreen room;

   ReloadListAction(RoomScreen room) {
      this.room = room;
   }

   public final void execute() {
      // Asks the room screen to confirm leaving; no other work is done.
      this.room.confirmLeave();
   }
}
