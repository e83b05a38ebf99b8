final class RemoveFriendAction implements Action {

	private FriendsScreen friends;

	RemoveFriendAction(FriendsScreen friends) {
		this.friends = friends;
	}

	public final void execute() {
		FriendsScreen friends = this.friends;
		// The bounds check makes this do nothing when there is no selection (-1) or the index is
		// past the end of a list that has shrunk.
		if (friends.selectedIndex >= 0
				&& friends.selectedIndex < friends.friends.size()) {
			friends.friends.removeElementAt(friends.selectedIndex);
		}
	}
}
