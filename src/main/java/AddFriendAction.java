final class AddFriendAction implements Action {

	private FriendsScreen friends;

	AddFriendAction(FriendsScreen friends) {
		this.friends = friends;
	}

	public final void execute() {
		FriendsScreen friends = this.friends;
		if (friends.selectedIndex >= 0
				&& friends.selectedIndex < friends.friends.size()) {
			Account account = (Account) friends.friends.elementAt(friends.selectedIndex);
			// Picking yourself sends nothing and shows no status.
			if (account.id != GameMidlet.localPlayer.id) {
				AppController.getInstance().addFriend(account
						.id);
				Game.showStatus("Đang thêm...");
			}
		}
	}
}
