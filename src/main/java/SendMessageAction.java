final class SendMessageAction implements Action {

	private FriendListScreen list;

	SendMessageAction(FriendListScreen friends) {
		this.list = friends;
	}

	public final void execute() {
		FriendListScreen friends = this.list;
		// The bounds check makes this do nothing when no friend is selected.
		if (friends.selected >= 0
				&& friends.selected < friends.friends.size()) {
			// While the cooldown is above zero, only the wait message is shown and no dialog
			// opens.
			if (Game.sendCooldown > 0) {
				Game.showMessage(
						"Bạn vừa gửi tin. Xin chờ giây lát để có thể gửi thêm một tin nữa.");
				return;
			}
			Player account = (Player) friends.friends.elementAt(friends.selected);
			Game.inputDialog.show(new StringBuffer().append("Gửi đến ").append(
					account.name).append(":").toString(),
					new SendMessageOkAction(friends),
					new SendMessageCancelAction(friends), 0);
			// The dialog just shown becomes the open one.
			Game.activeDialog = Game.inputDialog;
		}
	}
}
