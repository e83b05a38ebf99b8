/**
 * "Đóng" on the top-up offer (packet 73): closes it.
 */
final class CloseListener implements Action {

	CloseListener(PacketHandler handler) {
	}

	public final void execute() {
		Game.closeDialog();
	}
}
