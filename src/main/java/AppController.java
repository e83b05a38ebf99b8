import java.io.IOException;
import java.util.Vector;

/**
 * Every request the client sends: each method builds one DataPacket, writes its fields in the
 * order below and queues it on the connection's sender. Frames on the wire, both ways:
 * [byte command][int length][length bytes of data], written with DataOutputStream.
 * Room and table ids are one byte, player ids an int, texts writeUTF.
 *
 * Requests (client to server) and the packets that answer them:
 *  -27 hello (SocketConnector, on connect)     -                               -> 5 account
 *    3 login(user, password)                   UTF user, UTF password          -> 3 login, then 45, 46, 32,
 *                                                                                 33, 44 ranks; 4 if refused
 *    6 selectGame(game)                        byte game (3 Tien len, 2 Binh,  -> 55 level names (optional),
 *                                              9 Cao, 10 Xi dach, 1 Caro,         6 rooms of that game
 *                                              5 Co tuong, 7 Phom)
 *   71 joinRoom(room)                          byte room                       -> 71 tables of the room (and
 *                                                                                 36, 14 if a table's owner invites)
 *    8 joinTable(room, table, password)        byte room, byte table,          -> 8 to the joiner (and 61 if
 *                                              UTF password ("" when open)        a game runs), 12 to the others,
 *                                                                                 10 if refused
 *   11 leaveTable(room, table)                 byte room, byte table           -> 11 to all at the table and
 *                                                                                 the leaver, then 71 to the leaver;
 *                                                                                 8 to the others if the owner left
 *   15 kickPlayer(room, table, player)         byte room, byte table, int id   -> as leaveTable for that player
 *                                                                                 (and 4 to him)
 *   16 sendReady(room, table, ready)           byte room, byte table, boolean  -> 16 to all at the table,
 *                                                                                 10 if refused
 *   18 sendStart(room, table)                  byte room, byte table           -> the game's opening packets:
 *                                                                                 Tien len 20, Cao 51, Binh 56,
 *                                                                                 Xi dach 62; others 61 and 10
 *    9 sendChat(room, table, text)             byte room, byte table, UTF text -> 9 to the others at the table
 *   19 setBet(room, table, bet)                byte room, byte table, int bet  -> 19 to all at the table;
 *                                                                                 10 if above the owner's money
 *   22 setPassword(room, table, password)      byte room, byte table, UTF      -> 10
 *   23 setPlayerCount(room, table, count)      byte room, byte table, byte n   -> 8 to all at the table
 *  Tien len (answers read by TienLenHandler):
 *   21 playCards(room, table, cards)           byte room, byte table,          -> 21 to all (room, table,
 *                                              byte count, count card bytes       player, count, cards, next
 *                                                                                 player), 54 if refused;
 *                                                                                 round end: 52s, 51s, 50
 *   49 pass(room, table)                       byte room, byte table           -> 49 to all (room, table,
 *                                                                                 player, next player, whether
 *                                                                                 a new round starts)
 *   53 (RoomMessages) claim of a winning hand  byte room, byte table           -> 53 to all, then 52s and 50
 *  Binh (BinhHandler):
 *   56 sendArrangement(cards, room, table)     byte room, byte table,          -> 57 to all; when all are
 *                                              13 card bytes in hand order        done 58
 *  Xi dach (XiDachHandler):
 *   63 drawCard(room, table)                   byte room, byte table           -> 63 to all, then 64
 *   64 stand(room, table)                      byte room, byte table           -> 64 to all (next turn); the
 *                                                                                 dealer's: 65 each unchecked, 66
 *   65 checkPlayer(room, table, player)        byte room, byte table,          -> 65 per player checked;
 *                                              int id (-1 every player)           66 when the round ends
 *  Lobby and social:
 *   17 sendMessage(to, text)                   int to, UTF text                -> 36 and 17 to the receiver
 *   29 requestFriendList()                     -                               -> 29
 *   37 addFriend(player)                       int id                          -> 4
 *   30 requestTopRich(page)                    byte page                       -> 30
 *   31 requestTopLevel(page)                   byte page                       -> 31
 *   34 requestPlayerInfo(player)               int id                          -> 34
 *   35 transfer(name, amount)                  UTF name, int amount            -> 35
 *   40 requestProfile()                        -                               -> 40
 *   41 updateProfile(profile)                  UTF full name, byte gender,     -> 4
 *                                              short birth year, UTF address,
 *                                              UTF id card
 *   39 requestUpdate() (the avatar shop)       -                               -> 39
 *   42 buyAvatar(avatar)                       short avatar id                 -> 43 (and 38), 4 if refused
 *   38 requestAvatar(avatar)                   short avatar id                 -> 38
 *   73 requestTopUp()                          -                               -> 73
 *   26 changePassword(password)                UTF new password                -> 4
 *   27 giftGame(phone)                         UTF phone number                -> 48 the account made for
 *                                                                                 the phone, 4 if it has one
 *
 * Packets only the server starts: 4 notice, 10 table notice, 14 invitation, 44 ranks, 45 app url,
 * 46 help url, 47 (dropped), 48 new account, 32, 33 limits. Fields of every answer are in
 * PacketHandler, CaoHandler (Cao), TienLenHandler (Tien len), BinhHandler, XiDachHandler.
 * Meanings read into them: 6 occupancy is the icon row 0..2 and level the header 0..2; 8 seats
 * are the table's seat count, id -1 an empty seat; 11 room, table, the player who left; 12 starts
 * with the seat index; 14 player id, table; 16 player id, ready; 19 room, table, new bet;
 * 29 ready byte = online; 30 and 31 start with the page; 35 name, done, message, balance text;
 * 36 id and name pairs; 61 1 while a game runs at the table, 0 when it ends; 73 text, SMS number,
 * SMS body. A player record is int id, UTF name, int money, short avatar, int experience.
 */
public final class AppController {

	private static AppController instance;

	public static AppController getInstance() {
		if (instance == null)
			instance = new AppController();
		return instance;
	}

	private static void send(DataPacket packet) {
		Connection.getInstance().send(packet);
	}

	public final void login(String user, String password) {
		DataPacket p = new DataPacket(3);
		try {
			p.getOutput().writeUTF(user);
			p.getOutput().writeUTF(password);
		} catch (IOException e) {
		}
		send(p);
	}

	public final void selectGame(int game) {
		DataPacket p = new DataPacket(6);
		try {
			p.getOutput().writeByte(game);
		} catch (IOException e) {
		}
		GameLogic.chooseGame(game);
		send(p);
	}

	public final void joinRoom(int roomId) {
		DataPacket p = new DataPacket(71);
		try {
			p.getOutput().writeByte(roomId);
		} catch (IOException e) {
		}
		send(p);
	}

	public final void joinTable(int roomId, int tableId, String password) {
		DataPacket p = tablePacket(8, roomId, tableId);
		try {
			p.getOutput().writeUTF(password);
		} catch (IOException e) {
		}
		send(p);
	}

	/** The table requests that carry only the room and the table. */
	private static void sendTable(int command, int roomId, int tableId) {
		send(tablePacket(command, roomId, tableId));
	}

	/** A table request with its room and table written; the caller adds the rest. */
	private static DataPacket tablePacket(int command, int roomId, int tableId) {
		DataPacket p = new DataPacket(command);
		try {
			p.getOutput().writeByte(roomId);
			p.getOutput().writeByte(tableId);
		} catch (IOException e) {
		}
		return p;
	}

	public final void leaveTable(int roomId, int tableId) {
		sendTable(11, roomId, tableId);
	}

	public final void kickPlayer(int roomId, int tableId, int playerId) {
		DataPacket p = tablePacket(15, roomId, tableId);
		try {
			p.getOutput().writeInt(playerId);
		} catch (IOException e) {
		}
		send(p);
	}

	public final void sendReady(int roomId, int tableId, boolean ready) {
		DataPacket p = tablePacket(16, roomId, tableId);
		try {
			p.getOutput().writeBoolean(ready);
		} catch (IOException e) {
		}
		send(p);
	}

	public final void sendStart(int roomId, int tableId) {
		sendTable(18, roomId, tableId);
	}

	public final void sendChat(int roomId, int tableId, String text) {
		DataPacket p = tablePacket(9, roomId, tableId);
		try {
			p.getOutput().writeUTF(text);
		} catch (IOException e) {
		}
		send(p);
	}

	public final void setBet(int roomId, int tableId, int bet) {
		DataPacket p = tablePacket(19, roomId, tableId);
		try {
			p.getOutput().writeInt(bet);
		} catch (IOException e) {
		}
		send(p);
	}

	public final void setPassword(int roomId, int tableId, String password) {
		DataPacket p = tablePacket(22, roomId, tableId);
		try {
			p.getOutput().writeUTF(password);
		} catch (IOException e) {
		}
		send(p);
	}

	public final void setPlayerCount(int roomId, int tableId, int count) {
		DataPacket p = tablePacket(23, roomId, tableId);
		try {
			p.getOutput().writeByte(count);
		} catch (IOException e) {
		}
		send(p);
	}

	public final void playCards(int roomId, int tableId, byte[] cards) {
		DataPacket p = tablePacket(21, roomId, tableId);
		try {
			p.getOutput().writeByte(cards.length);
			p.getOutput().write(cards);
		} catch (IOException e) {
		}
		send(p);
	}

	public final void pass(int roomId, int tableId) {
		sendTable(49, roomId, tableId);
	}

	/** Binh: the 13 cards (Card) in the order the player arranged them. */
	public final void sendArrangement(Vector cards, int roomId, int tableId) {
		DataPacket p = tablePacket(56, roomId, tableId);
		try {
			for (int i = 0; i < cards.size(); i++)
				p.getOutput().writeByte(((Card) cards.elementAt(i)).value);
		} catch (IOException e) {
		}
		send(p);
	}

	public final void drawCard(int roomId, int tableId) {
		sendTable(63, roomId, tableId);
	}

	public final void stand(int roomId, int tableId) {
		sendTable(64, roomId, tableId);
	}

	/** Xi dach: the dealer checks one player's hand, or every hand with -1. */
	public final void checkPlayer(int roomId, int tableId, int playerId) {
		DataPacket p = tablePacket(65, roomId, tableId);
		try {
			p.getOutput().writeInt(playerId);
		} catch (IOException e) {
		}
		send(p);
	}

	public final void sendMessage(int playerId, String text) {
		DataPacket p = new DataPacket(17);
		try {
			p.getOutput().writeInt(playerId);
			p.getOutput().writeUTF(text);
		} catch (IOException e) {
		}
		send(p);
	}

	public final void requestFriendList() {
		send(new DataPacket(29));
	}

	public final void addFriend(int playerId) {
		DataPacket p = new DataPacket(37);
		try {
			p.getOutput().writeInt(playerId);
		} catch (IOException e) {
		}
		send(p);
	}

	public final void requestTopRich(int page) {
		DataPacket p = new DataPacket(30);
		try {
			p.getOutput().writeByte(page);
		} catch (IOException e) {
		}
		send(p);
	}

	public final void requestTopLevel(int page) {
		DataPacket p = new DataPacket(31);
		try {
			p.getOutput().writeByte(page);
		} catch (IOException e) {
		}
		send(p);
	}

	public final void requestPlayerInfo(int playerId) {
		DataPacket p = new DataPacket(34);
		try {
			p.getOutput().writeInt(playerId);
		} catch (IOException e) {
		}
		send(p);
	}

	public final void transfer(String name, int amount) {
		DataPacket p = new DataPacket(35);
		try {
			p.getOutput().writeUTF(name);
			p.getOutput().writeInt(amount);
		} catch (IOException e) {
		}
		send(p);
	}

	public final void requestProfile() {
		send(new DataPacket(40));
	}

	public final void updateProfile(PlayerProfile profile) {
		DataPacket p = new DataPacket(41);
		try {
			p.getOutput().writeUTF(profile.fullName);
			p.getOutput().writeByte(profile.gender);
			p.getOutput().writeShort(profile.birthYear);
			p.getOutput().writeUTF(profile.address);
			p.getOutput().writeUTF(profile.idCard);
		} catch (IOException e) {
		}
		send(p);
	}

	/** Asks for the avatar shop's list. */
	public final void requestUpdate() {
		send(new DataPacket(39));
	}

	public final void buyAvatar(int avatarId) {
		DataPacket p = new DataPacket(42);
		try {
			p.getOutput().writeShort(avatarId);
		} catch (IOException e) {
		}
		send(p);
	}

	public final void requestAvatar(int avatarId) {
		DataPacket p = new DataPacket(38);
		try {
			p.getOutput().writeShort(avatarId);
		} catch (IOException e) {
		}
		send(p);
	}

	public final void requestTopUp() {
		send(new DataPacket(73));
	}

	public final void changePassword(String password) {
		DataPacket p = new DataPacket(26);
		try {
			p.getOutput().writeUTF(password);
		} catch (IOException e) {
		}
		send(p);
	}

	public final void giftGame(String phone) {
		DataPacket p = new DataPacket(27);
		try {
			p.getOutput().writeUTF(phone);
		} catch (IOException e) {
		}
		send(p);
	}
}
