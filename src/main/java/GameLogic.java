import java.util.Vector;

import javax.microedition.lcdui.Image;

/**
 * What the client does with each packet PacketHandler reads: every callback moves the data to the
 * screen or the state that shows it. The game chosen in the main menu picks the table screen and
 * the handler of that game's table packets.
 */
public final class GameLogic {

	private static GameLogic instance;

	/** The address "Game khác" opens (packet 45) and the help address (packet 46). */
	public static String appUrl;
	public static String helpUrl;
	/** Limits the server sends after login (packets 32 and 33). */
	public static byte potLimit;
	public static byte autoJoinLimit;
	/** Player names by id (packet 36), so a message sender can be named. */
	private static Vector names = new Vector();

	private static String gameTitle = "";
	private static FriendListScreen friendList;
	private static BaseScreen friendListParent;
	private static PlayerInfoScreen playerInfo;
	private static AvatarShopScreen avatarShop;

	public static GameLogic getInstance() {
		if (instance == null)
			instance = new GameLogic();
		return instance;
	}

	/**
	 * Called when selectGame is sent: 3 Tien len, 9 Cao, 2 Binh, 10 Xi dach, 1 Caro, 5 Co tuong,
	 * 7 Phom.
	 */
	static void chooseGame(int game) {
		PacketHandler handler = PacketHandler.getInstance();
		switch (game) {
		case 3:
			gameTitle = "TIẾN LÊN";
			Game.currentGameScreen = TableScreen.getInstance();
			handler.network = TienLenHandler.instance;
			break;
		case 9:
			gameTitle = "CÀO";
			Game.currentGameScreen = BettingScreen.getInstance();
			handler.network = CaoHandler.INSTANCE;
			break;
		case 2:
			gameTitle = "BINH";
			Game.currentGameScreen = CardGameScreen.getInstance();
			handler.network = BinhHandler.instance;
			break;
		case 10:
			gameTitle = "XÌ DÁCH";
			Game.currentGameScreen = CardTableScreen.getInstance();
			handler.network = XiDachHandler.instance;
			break;
		default:
			gameTitle = game == 1 ? "CARÔ" : game == 5 ? "CỜ TƯỚNG" : "PHỎM";
			Game.currentGameScreen = TableRoomScreen.getInstance();
			handler.network = null;
		}
	}

	/** The table screen, when it shows the given room and table. */
	private static RoomScreen tableShown(byte roomId, byte tableNo) {
		RoomScreen screen = Game.currentGameScreen;
		if (screen != null && screen.roomId == roomId && screen.tableNo == tableNo)
			return screen;
		return null;
	}

	public static String nameOf(int playerId) {
		for (int i = 0; i < names.size(); i++) {
			Player p = (Player) names.elementAt(i);
			if (p.id == playerId)
				return p.name;
		}
		return String.valueOf(playerId);
	}

	public static void onAccount(Account account) {
		Game.showWaiting("Đang đăng nhập...");
		AppController.getInstance().login(account.username, account.password);
	}

	public static void onLoginSuccess() {
		Game.closeDialog();
		Game.mainMenu.show();
	}

	public static void onTimeout() {
		Game.showMessage("Hết thời gian chờ kết nối. Xin thử lại sau.");
	}

	public final void onCannotConnect() {
		Game.showMessage("Không thể kết nối đến máy chủ.");
	}

	public final void onDisconnect() {
		Game.showMessage("Mất kết nối với máy chủ.");
	}

	public static void onServerText(String text) {
		Game.showMessage(text);
	}

	/** A notice about the table: shown over the table while it is on screen. */
	public static void onRoomMessage(String text) {
		if (Game.currentScreen == Game.currentGameScreen) {
			Game.closeDialog();
			RoomScreen.showSystemMessage(text);
		} else {
			Game.showMessage(text);
		}
	}

	public static void onBoardList(Vector rooms) {
		RoomListScreen screen = RoomListScreen.getInstance();
		screen.setRooms(rooms);
		screen.title = gameTitle;
		screen.slideIn();
		screen.show();
	}

	public static void onRoomList(byte roomId, Vector tables) {
		TableListScreen screen = TableListScreen.getInstance();
		screen.setTables(roomId, tables);
		screen.show();
	}

	public final void onJoinTable(byte roomId, byte tableNo, int ownerId, int bet, Vector players) {
		RoomScreen screen = Game.currentGameScreen;
		screen.setRoom(roomId, tableNo, ownerId, bet, players);
		// The five-seat table places its seats in its own setRoom.
		if (screen != CardTableScreen.getInstance())
			screen.arrangeSeats();
		screen.drawRoomInfo();
		screen.show();
	}

	public final void onTableText(byte roomId, byte tableNo, String text, int playerId) {
		RoomScreen screen = tableShown(roomId, tableNo);
		if (screen == CardTableScreen.getInstance()) {
			screen.showEmote(playerId, text);
		} else if (screen != null) {
			screen.showChatBubble(playerId, text);
		}
	}

	/** An invitation to a table of the room on screen: asks, and joins it on "Có". */
	public final void onInvite(int playerId, int tableNo) {
		Action join = new AcceptInviteAction(TableListScreen.getInstance().roomId, tableNo);
		Game.messageDialog.setContent(nameOf(playerId) + " mời bạn vào bàn " + tableNo + ". Bạn có muốn vào?", new MenuItem("Có", join), new MenuItem("", join), new MenuItem("Không", new DismissAction(null)));
		Game.activeDialog = Game.messageDialog;
	}

	/** A player left the table or was sent away; the server answers the leaver with the tables. */
	public final void onPlayerLeft(byte roomId, byte tableNo, int playerId) {
		RoomScreen screen = tableShown(roomId, tableNo);
		if (screen != null && playerId != GameMidlet.localPlayer.id)
			screen.resetPlayer(playerId);
	}

	public final void onReadyChanged(int playerId, boolean ready) {
		Game.currentGameScreen.setReady(playerId, ready);
		if (playerId == GameMidlet.localPlayer.id)
			Game.closeDialog();
	}

	public final void onPlayerJoined(byte seat, Player player) {
		RoomScreen screen = Game.currentGameScreen;
		if (seat >= 0 && seat < screen.players.size()) {
			screen.setPlayer(seat, player);
		}
	}

	/** Non-zero while a game runs at the table just joined. */
	public final void onStartState(byte state) {
		Game.currentGameScreen.isPlaying = state != 0;
	}

	public final void onBetChanged(byte roomId, byte tableNo, int bet) {
		RoomScreen screen = tableShown(roomId, tableNo);
		if (screen != null)
			screen.setBet(bet);
	}

	public static void onPlayerMessage(int senderId, String text) {
		Game.inbox.add(senderId, text);
		Game.addFloatingText("Tin nhắn mới từ " + nameOf(senderId), Game.centerX, Game.centerY, -1);
	}

	/** Top đại gia. */
	public static void onTopRich(byte page, Vector players) {
		showList(0, players);
	}

	/** Top cao thủ. */
	public static void onTopLevel(int page, Vector players) {
		showList(1, players);
	}

	/** The friends list; each friend's ready flag marks him online. */
	public static void onFriendList(Vector players) {
		showList(2, players);
	}

	private static void showList(int tab, Vector players) {
		if (friendList == null)
			friendList = new FriendListScreen();
		// A list shown again over itself keeps the screen it goes back to.
		if (Game.currentScreen != friendList) {
			friendListParent = Game.currentScreen;
			friendList.initSlide();
		}
		friendList.open(tab, players, friendListParent);
		friendList.show();
	}

	public static void setPotLimit(byte limit) {
		potLimit = limit;
	}

	public static void setAutoJoinLimit(byte limit) {
		autoJoinLimit = limit;
	}

	public static void onPlayerNames(Vector players) {
		for (int i = 0; i < players.size(); i++) {
			Player p = (Player) players.elementAt(i);
			for (int j = 0; j < names.size(); j++) {
				if (((Player) names.elementAt(j)).id == p.id) {
					names.removeElementAt(j);
					break;
				}
			}
			names.addElement(p);
		}
	}

	public static void onProfile(PlayerProfile profile) {
		if (playerInfo == null)
			playerInfo = new PlayerInfoScreen();
		playerInfo.setProfile(profile);
		playerInfo.editable = false;
		playerInfo.show();
	}

	public static void onAvatarShop(Vector items) {
		if (avatarShop == null)
			avatarShop = new AvatarShopScreen();
		avatarShop.setItems(items);
		avatarShop.show();
	}

	public static void onAvatarData(Item item) {
		AvatarCache.get(item.id).image = Image.createImage(item.data, 0, item.data.length);
	}

	/** The avatar just bought: it becomes the player's and its price is paid. */
	public static void onAvatarBought(short avatarId) {
		Player me = GameMidlet.localPlayer;
		if (avatarShop != null)
			me.setMoney(me.money - avatarShop.priceOf(avatarId));
		me.avatarId = avatarId;
		Game.showMessage("Bạn đã mua Avatar mới. Bạn còn " + me.money + " xu.");
	}

	public static void onRankList(Vector ranks) {
		StringBuffer text = new StringBuffer();
		for (int i = 0; i < ranks.size(); i++) {
			RankEntry entry = (RankEntry) ranks.elementAt(i);
			text.append(i + 1).append(". ").append(entry.name).append(" ").append(entry.score)
					.append(" ").append(entry.description).append("\n");
		}
		Game.showMessage(text.toString());
	}

	public static void setAppUrl(String url) {
		appUrl = url;
	}

	public static void setHelpUrl(String url) {
		helpUrl = url;
	}

	/** The answer to a transfer: on success the amount sent leaves the local money. */
	public final void onTransferResult(String name, boolean done, String message, String balance) {
		if (done) {
			Player me = GameMidlet.localPlayer;
			me.setMoney(me.money - RoomListScreen.amount);
		}
		Game.showMessage(message + " " + balance);
	}

	/** A new account made for this phone. */
	public final void onRegister(String user, String password) {
		Game.showMessage("Tài khoản: " + user + ". Mật khẩu: " + password);
	}
}
