/**
 * "Bạn bè": asks for the friends list, shown in the friends tab of FriendListScreen.
 */
final class FriendsAction implements Action {
   public final void execute() {
      AppController.getInstance().requestFriendList();
      Game.showWaiting("Lấy danh sách bạn bè..");
   }
}
