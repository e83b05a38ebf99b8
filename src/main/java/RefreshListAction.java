final class RefreshListAction implements Action {

   private RoomScreen room;

   RefreshListAction(RoomScreen room) {
      this.room = room;
   }

   public final void execute() {
      // Opens the stored room screen's options menu; no state of its own.
      this.room.showTransferMenu();
   }
}
