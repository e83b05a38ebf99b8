/**
 * "OK" on the top-up offer (packet 73): hands the SMS to the phone's messaging, which sends it
 * to the billing number, then closes the offer.
 */
final class SendSmsAction implements Action {

	private String number;
	private String text;

	SendSmsAction(PacketHandler handler, String number, String text) {
		this.number = number;
		this.text = text;
	}

	public final void execute() {
		Game.closeDialog();
		try {
			GameMidlet.instance.platformRequest("sms:" + number + "?body=" + text);
		} catch (Exception e) {
			Game.showMessage("Không gửi được tin nhắn.");
		}
	}
}
