/**
 * When a friend is selected, opens the input dialog addressed to that player's name, wired to the
 * OK and cancel actions; while Game.sendCooldown is positive, it shows a wait message instead.
 */
final class SendMessageAction implements Action {

	private FriendListScreen friends;

	SendMessageAction(FriendListScreen friends) {
		this.friends = friends;
	}

	public final void execute() {
		if (friends.selected >= 0
				&& friends.selected < friends.friends.size()) {
			if (Game.sendCooldown > 0) {
				Game.showMessage(
						"Bạn vừa gửi tin. Xin chờ giây lát để có thể gửi thêm một tin nữa.");
				return;
			}
			Player player = (Player) friends.friends.elementAt(friends.selected);
			Game.inputDialog.show("Gửi đến " + player.name + ":",
					new SendMessageOkAction(friends),
					new SendMessageCancelAction(friends), 0);
			// The dialog just shown becomes the open one.
			Game.activeDialog = Game.inputDialog;
		}
	}
}
