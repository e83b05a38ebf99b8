/**
 * Menu action that asks the friends screen's refresher to reload the list.
 */
final class RefreshFriendsAction implements Action {

	private FriendsScreen friends;

	RefreshFriendsAction(FriendsScreen friends) {
		this.friends = friends;
	}

	public final void execute() {
		FriendsScreen friends = this.friends;
		friends.refresher.refresh();
	}
}
