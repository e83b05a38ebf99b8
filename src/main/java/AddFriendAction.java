final class AddFriendAction implements Action {

	private FriendListScreen friends;

	AddFriendAction(FriendListScreen friends) {
		this.friends = friends;
	}

	public final void execute() {
		FriendListScreen friends = this.friends;
		if (friends.selected >= 0
				&& friends.selected < friends.friends.size()) {
			Player account = (Player) friends.friends.elementAt(friends.selected);
			// Picking yourself sends nothing and shows no status.
			if (account.id != GameMidlet.localPlayer.id) {
				AppController.getInstance().addFriend(account
						.id);
				Game.showWaiting("Đang thêm...");
			}
		}
	}
}
