final class ClearFriendsAction implements Action {

	private FriendsScreen friends;

	ClearFriendsAction(FriendsScreen friends) {
		this.friends = friends;
	}

	public final void execute() {
		FriendsScreen friends = this.friends;
		friends.friends.removeAllElements();
		// -1 means no selection, which the remove and add actions' bounds checks reject.
		friends.selectedIndex = -1;
	}
}
