import java.io.DataInputStream;
import java.util.Vector;

/**
 * Binh table packets, for CardGameScreen. Each starts with the room and table bytes; packets of
 * another table are dropped. Card bytes count from the twos (0-3) up to the aces (48-51).
 */
public final class BinhHandler implements NetworkHandler {

	public static BinhHandler instance = new BinhHandler();

	public final void handlePacket(DataPacket packet) {
		try {
			DataInputStream in = packet.getInput();
			CardGameScreen screen = CardGameScreen.getInstance();
			if (in.readByte() != screen.roomId || in.readByte() != screen.tableNo)
				return;
			switch (packet.command) {
			case 56: {
				// The deal: the seconds to arrange in, then the 13 cards.
				byte timeLimit = in.readByte();
				Vector cards = new Vector();
				for (int i = 0; i < 13; i++)
					cards.addElement(new Card(in.readByte(), true));
				screen.startRound(timeLimit, cards, 0);
				screen.isWaiting = true;
				return;
			}
			case 57:
				// A player has sent his arrangement.
				screen.markDone(in.readInt());
				return;
			case 58: {
				// The results, seat by seat: 13 cards (first -1 when not shown), folded, the
				// name codes and results of the three groups, and the money of each group.
				boolean revealed = in.readBoolean();
				byte[][] results = new byte[4][3];
				byte[][] hands = new byte[4][13];
				boolean[] folded = new boolean[4];
				byte[][] nameCodes = new byte[4][3];
				int[][] scores = new int[4][3];
				for (int seat = 0; seat < 4; seat++) {
					in.readFully(hands[seat]);
					folded[seat] = in.readBoolean();
					in.readFully(nameCodes[seat]);
					in.readFully(results[seat]);
					for (int group = 0; group < 3; group++)
						scores[seat][group] = in.readInt();
				}
				screen.onRoundResult(revealed, results, hands, folded, nameCodes, scores);
				return;
			}
			default:
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
