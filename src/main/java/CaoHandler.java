/*
 * Handles only packet 51, the Cao round result. It reads the hand, result byte and amount of each
 * of four seats, then passes them to BettingScreen's setResults. That happens only when the
 * packet's room and table match the screen's; packets for other tables are read and ignored.
 */
import java.io.DataInputStream;
import java.util.Vector;

public final class CaoHandler implements NetworkHandler {

	public static CaoHandler INSTANCE = new CaoHandler();

	private UnusedHolder holder = new UnusedHolder();

	public final void handlePacket(DataPacket packet) {
		try {
			switch (packet.command) {
			case 51: {
				DataInputStream data = packet.getInput();
				
				byte roomId = data.readByte();
				byte tableNo = packet.getInput().readByte();
				Vector[] hands = new Vector[4];
				byte[] results = new byte[4];
				int[] amounts = new int[4];
				for (byte seat = 0; seat < 4; seat++) {
					hands[seat] = new Vector();
					byte value = -1;
					// at most 3 cards per seat, -1 ends the list early
					for (byte count = 0; count < 3; count++) {
						value = packet.getInput().readByte();
						if (value == -1)
							break;
						hands[seat].addElement(new Card(value, true));
					}
					// A full three-card hand, whose last byte is not -1, is followed by a result
					// byte and an int amount. A list cut short by -1, including an empty one,
					// leaves 0 and 0 for that seat.
					if (value != -1) {
						results[seat] = packet.getInput().readByte();
						amounts[seat] = packet.getInput().readInt();
					}
				}

				if (BettingScreen.getInstance().roomId == roomId
						&& BettingScreen.getInstance().tableNo == tableNo) {
					BettingScreen.getInstance().setResults(hands, results,
							amounts);
				}
				break;

			}
			}
		} catch (Exception ex) {
			// Short or broken data ends decoding here, and the results are not passed on.
			ex.printStackTrace();
		}
	}
}
