/**
 * Sends an add-friend request for the player at the friends screen's selected index, only when
 * that index is in range and the player is not the local player, then shows a waiting notice.
 */
final class AddFriendAction implements Action {

	private FriendListScreen friends;

	AddFriendAction(FriendListScreen friends) {
		this.friends = friends;
	}

	public final void execute() {
		if (friends.selected >= 0
				&& friends.selected < friends.friends.size()) {
			Player player = (Player) friends.friends.elementAt(friends.selected);
			if (player.id != GameMidlet.localPlayer.id) {
				AppController.getInstance().addFriend(player
						.id);
				Game.showWaiting("Đang thêm...");
			}
		}
	}
}
