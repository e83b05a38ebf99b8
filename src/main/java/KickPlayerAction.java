/**
 * Asks the server to kick the given player; the room and table numbers are read from the room
 * screen when it runs.
 */
final class KickPlayerAction implements Action {

   private final Player player;
   private RoomScreen room;

   KickPlayerAction(RoomScreen room, Player player) {
      this.room = room;
      this.player = player;
   }

   public final void execute() {
      AppController.getInstance().kickPlayer(this.room.roomId, this.room.tableNo, this.player.id);
   }
}
