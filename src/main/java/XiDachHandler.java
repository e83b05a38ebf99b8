import java.io.DataInputStream;
import java.util.Vector;

/**
 * Xi dach table packets, for CardTableScreen (five seats). Each starts with the room and table
 * bytes; packets of another table are dropped. Card bytes are Card values, -1 a hidden card.
 */
public final class XiDachHandler implements NetworkHandler {

	public static XiDachHandler instance = new XiDachHandler();

	public final void handlePacket(DataPacket packet) {
		try {
			DataInputStream in = packet.getInput();
			CardTableScreen screen = CardTableScreen.getInstance();
			if (in.readByte() != screen.roomId || in.readByte() != screen.tableNo)
				return;
			switch (packet.command) {
			case 62: {
				// The deal: seconds a turn, the first player to draw, the local player's two cards.
				byte timeLimit = in.readByte();
				int playerId = in.readInt();
				Vector cards = new Vector();
				cards.addElement(new Card(in.readByte(), true));
				cards.addElement(new Card(in.readByte(), true));
				screen.startRound(timeLimit, cards, playerId);
				screen.isWaiting = true;
				return;
			}
			case 63: {
				// A card drawn: its value for the one who drew it, -1 for the others.
				int playerId = in.readInt();
				screen.onPlayerCard(in.readByte(), playerId);
				return;
			}
			case 64: {
				// The next player's turn and its seconds.
				int playerId = in.readInt();
				screen.onTurn(playerId, in.readInt());
				return;
			}
			case 65: {
				// A hand the dealer checked: the player, what he won (negative: lost), 5 cards.
				int playerId = in.readInt();
				int amount = in.readInt();
				byte[] cards = new byte[5];
				in.readFully(cards);
				screen.onHandChecked(cards, playerId, amount);
				return;
			}
			case 66: {
				// The end of the round, seat by seat: 5 cards, points (-1 no hand) and money.
				byte[][] cards = new byte[5][5];
				byte[] points = new byte[5];
				int[] money = new int[5];
				for (int seat = 0; seat < 5; seat++) {
					in.readFully(cards[seat]);
					points[seat] = in.readByte();
					money[seat] = in.readInt();
				}
				screen.onRoundEnd(cards, points, money);
				// The local player's own money follows his seat's.
				GameMidlet.localPlayer.setMoney(((Player) screen.players.elementAt(screen.myIndex)).money);
				return;
			}
			default:
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
