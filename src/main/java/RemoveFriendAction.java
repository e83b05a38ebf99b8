/**
 * Removes the player at the selected index from the friends screen's list, only when that index is
 * in range.
 */
final class RemoveFriendAction implements Action {

	private FriendListScreen friends;

	RemoveFriendAction(FriendListScreen friends) {
		this.friends = friends;
	}

	public final void execute() {
		if (friends.selected >= 0
				&& friends.selected < friends.friends.size()) {
			friends.friends.removeElementAt(friends.selected);
		}
	}
}
