/**
 * Menu action that asks the server for the friends list again.
 */
final class RefreshFriendsAction implements Action {

	private FriendListScreen friends;

	RefreshFriendsAction(FriendListScreen friends) {
		this.friends = friends;
	}

	public final void execute() {
		AppController.getInstance().requestFriendList();
		Game.showWaiting("Lấy danh sách bạn bè..");
	}
}
