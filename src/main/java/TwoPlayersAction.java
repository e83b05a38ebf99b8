/**
 * Asks AppController to set the room's current table to two players, after closing the dialog.
 */
final class TwoPlayersAction implements Action {

   private RoomScreen room;

   TwoPlayersAction(RoomScreen room) {
      this.room = room;
   }

   public final void execute() {
      Game.closeDialog();
      AppController.getInstance().setPlayerCount(this.room.roomId, this.room.tableNo, 2);
   }
}
