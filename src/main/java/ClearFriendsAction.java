/**
 * Empties the friends screen's list and resets its selection to -1, outside every valid index.
 */
final class ClearFriendsAction implements Action {

	private FriendListScreen friends;

	ClearFriendsAction(FriendListScreen friends) {
		this.friends = friends;
	}

	public final void execute() {
		friends.friends.removeAllElements();
		friends.selected = -1;
	}
}
