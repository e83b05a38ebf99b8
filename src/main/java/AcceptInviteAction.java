/**
 * "Có" to an invitation (packet 14): joins the table it names, in the room it came from.
 */
final class AcceptInviteAction implements Action {
	private int roomId;
	private int tableNo;

	AcceptInviteAction(int roomId, int tableNo) {
		this.roomId = roomId;
		this.tableNo = tableNo;
	}

	public final void execute() {
		Game.closeDialog();
		AppController.getInstance().joinTable(roomId, tableNo, "");
		Game.showWaiting();
	}
}
