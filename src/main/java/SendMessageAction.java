final class SendMessageAction implements Action {

	private FriendsScreen list;

	SendMessageAction(FriendsScreen friends) {
		this.list = friends;
	}

	public final void execute() {
		FriendsScreen friends = this.list;
		// The bounds check makes this do nothing when no friend is selected.
		if (friends.selectedIndex >= 0
				&& friends.selectedIndex < friends.friends.size()) {
			// While the cooldown is above zero, only the wait message is shown and no dialog
			// opens.
			if (Game.sendCooldown > 0) {
				Game.showMessage(
						"Bạn vừa gửi tin. Xin chờ giây lát để có thể gửi thêm một tin nữa.");
				return;
			}
			Account account = (Account) friends.friends.elementAt(friends.selectedIndex);
			Game.dialog.show(new StringBuffer().append("Gửi đến ").append(
					account.name).append(":").toString(),
					new SendSuccessAction(friends),
					new SendFailAction(friends), 0);
			// The dialog just shown is also recorded as pending.
			Game.pendingDialog = Game.dialog;
		}
	}
}
