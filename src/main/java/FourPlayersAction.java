/**
 * Closes the open dialog, then passes the room's roomId and tableNo with a count of 4 to
 * setPlayerCount.
 */
final class FourPlayersAction implements Action {

   private RoomScreen room;

   FourPlayersAction(RoomScreen room) {
      this.room = room;
   }

   public final void execute() {
      Game.closeDialog();
      AppController.getInstance().setPlayerCount(this.room.roomId, this.room.tableNo, 4);
   }
}
