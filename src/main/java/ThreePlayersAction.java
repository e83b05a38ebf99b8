/**
 * Asks AppController to set the room's current table to three players, after closing the dialog.
 */
final class ThreePlayersAction implements Action {

   private RoomScreen room;

   ThreePlayersAction(RoomScreen room) {
      this.room = room;
   }

   public final void execute() {
      Game.closeDialog();
      AppController.getInstance().setPlayerCount(this.room.roomId, this.room.tableNo, 3);
   }
}
