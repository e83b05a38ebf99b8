/*
 * Fills the popup menu with remove, clear-all and add-friend actions, in that order, all sharing
 * this action's friends screen.
 */
import java.util.Vector;

final class FriendMenuAction implements Action {

	private FriendListScreen friends;

	FriendMenuAction(FriendListScreen friends) {
		this.friends = friends;
	}

	public final void execute() {
		Vector items = new Vector();
		items.addElement(new MenuItem("Xóa", new RemoveFriendAction(friends)));
		items.addElement(new MenuItem("Xóa hết", new ClearFriendsAction(friends)));
		items.addElement(new MenuItem("Thêm làm bạn", new AddFriendAction(friends)));
		Game.popupMenu.setItems(items, 0);
	}
}
