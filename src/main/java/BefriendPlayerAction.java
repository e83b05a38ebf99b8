/**
 * Sends packet 37 with this player's id to ask to befriend him, then shows a waiting notice with
 * his name.
 */
final class BefriendPlayerAction implements Action {

   private final Player player;


   BefriendPlayerAction(RoomScreen room, Player player) {
      this.player = player;
   }

   public final void execute() {
      AppController.getInstance().addFriend(this.player.id);
      Game.showWaiting("Đang thêm " + this.player.name);
   }
}
