/**
 * Closes the open dialog, then passes the room's roomId and tableNo with a count of 5 to
 * setPlayerCount.
 */
final class FivePlayersAction implements Action {

   private RoomScreen room;

   FivePlayersAction(RoomScreen room) {
      this.room = room;
   }

   public final void execute() {
      Game.closeDialog();
      AppController.getInstance().setPlayerCount(this.room.roomId, this.room.tableNo, 5);
   }
}
