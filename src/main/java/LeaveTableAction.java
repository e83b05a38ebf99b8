/**
 * Closes the dialog, asks the server to leave the room screen's current table, then shows a
 * waiting screen.
 */
final class LeaveTableAction implements Action {

   private RoomScreen room;

   LeaveTableAction(RoomScreen room) {
      this.room = room;
   }

   public final void execute() {
      Game.closeDialog();
      AppController.getInstance().leaveTable(this.room.roomId, this.room.tableNo);
      Game.showWaiting("Đang rời bàn..");
   }
}
