/**
 * "Đóng" on the top-up offer (packet 73): closes it.
 */
final class CloseOfferAction implements Action {

	CloseOfferAction(PacketHandler handler) {
	}

	public final void execute() {
		Game.closeDialog();
	}
}
