/*
 * Pre-game table screen: paints room, table and bet over the player info, and its per-frame tick
 * resets the soft keys. Non-owners get a ready toggle that checks money, sends the new state and
 * briefly hides the key; the owner's start key sends a request only when every other seat is
 * filled and ready. A horizontal offset eases the drawing back to zero each tick.
 */
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class TableRoomScreen extends RoomScreen {

	private static TableRoomScreen instance;

	private int offsetX;

	private int cooldown = 0;

	public static TableRoomScreen getInstance() {
		if (instance == null)
			instance = new TableRoomScreen();
		return instance;
	}

	public final void setRoom(byte roomId, byte tableNo, int ownerId,
			int bet, Vector players) {
		super.setRoom(roomId, tableNo, ownerId, bet, players);
	}

	public final void showChatBubble(int playerId, String message) {
		ChatBubble bubble = new ChatBubble();
		bubble.setText(message);
		bubble.show(100, playerId == GameMidlet.localPlayer.id ? 0 : 2);
	}

	public final void readyUp() {
		boolean ready = !((Player) this.players.elementAt(this.myIndex)).ready;
		if (ready) {
			if (GameMidlet.localPlayer.money < betAmount) {
				Game.showMessage("Bạn không thể sẵn sàng do không đủ tiền cược");
				return;
			}
			// Counted down each tick; while positive and the local player is ready, tick hides the
			// center key.
			this.readyDelay = 50;
		}
		Game.showWaiting("Đang sẵn sàng");
		AppController.getInstance().sendReady(roomId, tableNo, ready);
	}

	protected final void startGame() {
		for (int i = 0; i < players.size(); i++) {
			Player p = (Player) players.elementAt(i);
			if ((p.id != GameMidlet.localPlayer.id && !p.ready)
					|| p.id == -1)
				return;
		}
		if (betAmount > GameMidlet.localPlayer.money) {
			Game.showMessage(
					"Bạn không thể bắt đầu do không đủ tiền cược.");
			return;
		}
		Game.showWaiting("Đang bắt đầu");
		AppController.getInstance().sendStart(roomId, tableNo);
	}

	public final void paintTable(Graphics g) {
		g.setClip(0, 0, Game.screenWidth, Game.screenHeight);
		BaseScreen.paintBackground(g);
		// The text and player info shift by offsetX; the translation is reset before paintContent.
		g.translate(offsetX, 0);
		TextRenderer.normal
				.drawString(g, "Phòng " + roomId + " Bàn " + tableNo,
						Game.centerX, Game.centerY - 30,
						2);
		TextRenderer.normal.drawString(g,
				"Cược: " + Game.formatMoney(betAmount), Game.centerX,
				Game.centerY - 15,
				2);
		super.paintPlayerInfo(g);
		g.translate(-g.getTranslateX(), -g.getTranslateY());
		g.setClip(0, 0, Game.screenWidth, Game.screenHeight);
		g.translate(-g.getTranslateX(), -g.getTranslateY());
		g.setClip(0, 0, Game.screenWidth, Game.screenHeight);
		super.paintContent(g);
		
	}

	public final void update() {
		super.update();
	}

	public final void onShow() {
		super.onShow();
	}

	public final void tick() {
		if (readyDelay > 0)
			readyDelay--;

		if (cooldown > 0)
			cooldown--;
		// Halves the offset toward zero: -20 goes -10, -5, -3, -2, -1. At -1 the shift adds 0 and
		// would stick, so the next check snaps it to 0; positive values reach 0 because -1 >> 1 is
		// -1.
		if (offsetX != 0)
			offsetX += -offsetX >> 1;
		if (offsetX == -1)
			offsetX = 0;

		// Keys are rebuilt every tick from ownership and the local ready flag, so changes show on
		// the next tick.
		if (ownerId != GameMidlet.localPlayer.id) {
			this.centerCommand = this.readyItem;
			this.readyItem.label = "Sẵn sàng";
			for (int i = 0; i < this.players.size(); i++) {
				Player p = (Player) this.players.elementAt(i);
				if (p.id == GameMidlet.localPlayer.id) {
					if (!p.ready) {
						this.readyItem.label = "Sẵn sàng";
					} else {
						this.readyItem.label = "Không s.sàng";
						if (this.readyDelay > 0)
							this.centerCommand = null;
					}
				}
			}
		} else {
			this.centerCommand = this.startItem;
			this.startItem.label = "Bắt đầu";
		}
		this.rightCommand = null;
		this.leftCommand = this.menuItem;
	}
}
