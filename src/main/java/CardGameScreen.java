/*
 * Runs one table of a 13-card game where each hand splits into groups of 3, 5 and 5. startRound
 * lays the hand out with gaps between groups, and the player selects up to two cards for the
 * switch key until the play key, or tick when time runs out, sends the arrangement. onRoundResult
 * then locks the screen, and applyRound turns groups into per-seat card queues, name bubbles and
 * money changes, last group first, with onContinue stepping through the rest unless all were
 * revealed at once.
 */
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class CardGameScreen extends RoomScreen {

	private static CardGameScreen instance;

	/**
	 * Center key offered once a second card is selected; it runs a SwitchAction bound to this
	 * screen.
	 */
	private MenuItem switchButton;

	/**
	 * Card values by seat and position, 4 by 13; onRoundResult swaps in the server's array, and
	 * only position 0 is tested to decide whether a seat has cards.
	 */
	private byte[][] handCards;

	/**
	 * Result spot per screen seat, indexed by seatOrder values 0 to 3; it also anchors the
	 * highlight strips.
	 */
	private Slot[] resultPositions;

	/**
	 * One signed value per seat and group; drawHighlights picks its strip row from the sign and
	 * draws nothing for 0.
	 */
	private byte[][] groupResults;

	/**
	 * Money change per seat and column, added to player money in applyRound; null between a reset
	 * and the next result.
	 */
	private int[][] scores;

	private boolean revealed, folded[];

	/**
	 * Hand pitch in px, the cursor into hand, the size-dependent layout nudges, and the 0 to 10
	 * counter that bobs the cursor arrow.
	 */
	private int cardSpacing, selectedIndex, cardOffsetX, cardOffsetY,
			animFrame;

	/**
	 * Set per seat by markDone; paintTable stars other players marked done while arranging is
	 * open.
	 */
	private boolean[] playerDone;

	/** Result step shown: 2 the last group, 1 the middle one, 0 the first. */
	private int phase;

	private String[][] cardNames;

	public static CardGameScreen getInstance() {
		if (instance == null)
			instance = new CardGameScreen();
		return instance;
	}

	public CardGameScreen() {
		this.resultPositions = new Slot[4];
		this.revealed = false;
		this.selectedIndex = 0;
		// Widths over 200 px get the larger values; a width of exactly 200 gets the small ones
		// here, while layoutCards applies its small-screen shift only below 200.
		if (Game.screenWidth > 200) {
			this.cardOffsetX = 27;
			this.cardOffsetY = 37;
		} else {
			this.cardOffsetX = 13;
			this.cardOffsetY = 16;
		}
		if (Game.screenWidth > 200)
			this.resultPositions = new Slot[] {
					new Slot(Game.centerX, 35, 0),
					new Slot(27, Game.centerY - 20, 0),
					new Slot(Game.centerX, Game.screenHeight - 65, 0),
					new Slot(Game.screenWidth - 20, Game.centerY - 20, 0) };
		else
			this.resultPositions = new Slot[] {
					new Slot(Game.centerX + 5, 35, 0),
					new Slot(27, Game.centerY, 0),
					new Slot(Game.centerX + 10, Game.screenHeight - 35, 0),
					new Slot(Game.screenWidth - 20, Game.centerY, 0) };
		this.switchButton = new MenuItem("Đổi", new SwitchAction(this));
		if (Game.screenWidth > 200)
			this.cardSpacing = 10;
		else
			this.cardSpacing = 8;
	}

	/**
	 * Resets per-round state. groupResults and playerDone are allocated once and zeroed in place
	 * after that. Every handCards slot becomes -1, which marks no card.
	 */
	public final void clearSeatQueues() {
		super.clearSeatQueues();
		this.isPlaying = false;
		this.rightCommand = null;
		hand.removeAllElements();
		this.revealed = false;
		// folded and scores stay null until onRoundResult sets them, which it does before its
		// first applyRound call.
		this.folded = null;
		this.scores = null;
		this.cardNames = new String[4][3];
		if (this.playerDone == null) {
			this.groupResults = new byte[4][3];
			this.playerDone = new boolean[4];
			for (int i = 0; i < 4; i++)
				this.playerDone[i] = false;
		} else {
			for (int i = 0; i < 4; i++) {
				this.playerDone[i] = false;
				for (int j = 0; j < 3; j++)
					this.groupResults[i][j] = 0;
			}
		}
		if (this.handCards == null) {
			this.handCards = new byte[4][13];
		}
		for (int i = 0; i < 4; i++) {
			for (int j = 0; j < 13; j++)
				this.handCards[i][j] = -1;
		}
	}

	/**
	 * Steps staged results back one group per call: phase 2 to 1 shows cards 3 to 7, phase 1 to 0
	 * shows cards 0 to 2 and offers the new-round key; at phase 0 nothing happens.
	 */
	protected final void onContinue() {
		if (this.phase > 0) {
			this.phase--;
			if (this.phase == 1) {
				this.applyRound(3, 8);
			} else if (this.phase == 0) {
				this.applyRound(0, 3);
				this.centerCommand = this.newRoundItem;
			}
		}
	}

	public final void setRoom(byte roomId, byte tableNo, int ownerId,
			int bet, Vector players) {
		this.clearSeatQueues();
		super.setRoom(roomId, tableNo, ownerId, bet, players);
		this.arrangeSeats();
		
		GameMidlet.localPlayer.ready = false;
	}

	public final void startRound(byte timeLimit, Vector cards, int ignored) {
		this.clearSeatQueues();
		this.clearMenu();
		this.isWaiting = true;
		this.turnLimit = timeLimit;
		// The server's vector becomes the hand itself, so layoutCards and the play action work on
		// it directly.
		this.hand = cards;
		this.layoutCards();
		// The play item becomes the right key under a new label; tick presses it itself when time
		// runs out.
		this.rightCommand = this.playItem;
		this.rightCommand.label = "Xong";
		this.updateTimestamp();
	}

	/**
	 * With 13 cards and spacing 10 the first card sits 65 px left of seat 2, and the gaps put
	 * cards at offsets 0 to 20, 40 to 80 and 100 to 140. Each card's drawn y starts 40 px below
	 * its target.
	 */
	private void layoutCards() {
		int offset = 0;
		for (int j = 0; j < this.hand.size(); j++) {
			Card card = (Card) this.hand.elementAt(j);
			card.x = this.seatPositions[2].x
					- ((this.hand.size() * this.cardSpacing) / 2) + offset;
			card.y = this.seatPositions[2].y;
			if (Game.screenWidth < 200) {
				card.x += this.cardOffsetX;
				card.y = Game.screenHeight - 12;
			}
			card.targetX = card.x;
			card.targetY = card.y;
			card.y += 40;
			offset += this.cardSpacing;
			// extra gap after the 3rd and 8th card
			if (j == 2 || j == 7)
				offset += this.cardSpacing;
		}
	}

	protected final void readyUp() {
		if (GameMidlet.localPlayer.money < this.betAmount) {
			Game.showMessage("Bạn không đủ tiền cược.");
			return;
		}
		super.readyUp();
	}

	public final void startCountdown(int timeLimit, int elapsed) {
		this.clearSeatQueues();
		this.updateTimestamp();
		// Moving turnStart back resumes the countdown mid-turn: limit 60 and elapsed 15 leave 45
		// seconds once tick recomputes. Until then elapsedSeconds equals the limit, so no
		// countdown is drawn.
		this.turnStart -= elapsed;
		this.elapsedSeconds = timeLimit;
		this.isPlaying = true;
		this.isWaiting = true;
		this.turnLimit = timeLimit;
	}

	/**
	 * Keeps the given arrays themselves, not copies, so a later reset zeroes the caller's
	 * groupResults in place.
	 */
	public final void onRoundResult(boolean revealed, byte groupResults[][],
			byte handCards[][], boolean folded[], byte nameCodes[][],
			int scores[][]) {
		this.rightCommand = null;
		this.centerCommand = this.nextItem;
		this.isLocked = true;
		this.clearReady();
		this.groupResults = groupResults;
		phase = 2;
		this.handCards = handCards;
		// When the local seat has cards, the hand takes the server's values in order and is
		// unselected, so it shows the final arrangement.
		if (handCards[this.myIndex][0] != -1) {
			for (int i = 0; i < handCards[this.myIndex].length
					&& i < this.hand.size(); i++) {
				Card card = (Card) this.hand.elementAt(i);
				card.value = handCards[this.myIndex][i];
				card.selected = false;
			}
		}
		this.revealed = revealed;
		this.folded = folded;
		this.scores = scores;
		if (revealed) {
			for (int i = 0; i < 4; i++) {
				// Revealed results name only the first column from the long table; staged ones
				// take a short name per group for seats with cards. Codes are 1-based, and codes
				// of 0 or less leave the name empty.
				if (nameCodes[i][0] > 0)
					this.cardNames[i][0] = CardNames.names[nameCodes[i][0] - 1];
			}
			// Revealed results show all 13 cards and the result menu at once. Otherwise only the
			// last group is shown now, and onContinue shows the rest.
			this.applyRound(0, 13);
			this.centerCommand = this.newRoundItem;
		} else {
			for (int i = 0; i < 4; i++) {
				if (handCards[i][0] != -1) {
					for (int j = 0; j < 3; j++) {
						if (nameCodes[i][j] > 0)
							this.cardNames[i][j] = CardNames.shortNames[nameCodes[i][j] - 1];
					}
				}
			}
			this.applyRound(8, 13);
		}
	}

	public final int countSelected() {
		int count = 0;
		for (int j = 0; j < this.hand.size(); j++) {
			Card card = (Card) this.hand.elementAt(j);
			if (card.selected)
				count++;
		}
		return count;
	}

	public final void onPlay() {
		this.centerCommand = this.waitItem;
		this.rightCommand = null;
		AppController.getInstance().sendArrangement(this.hand,
				this.roomId, this.tableNo);
	}

	/**
	 * The matching player's index in players doubles as the playerDone slot; an unknown id changes
	 * nothing.
	 */
	public final void markDone(int playerId) {
		for (int i = 0; i < this.players.size(); i++) {
			Player player = (Player) this.players.elementAt(i);
			if (player.id == playerId) {
				this.playerDone[i] = true;
				break;
			}
		}
	}

	public final void tick() {
		super.tick();
		// Seconds since the base time kept in turnStart.
		this.elapsedSeconds = (int) (System.currentTimeMillis() / 1000L - this.turnStart);
		// Once more seconds have passed than the limit, e.g. 61 of 60, and the play key is still
		// offered, its action runs as if pressed.
		if (this.isWaiting && !this.isLocked && !this.isPlaying
				&& this.isWaiting && !this.isLocked && !this.isPlaying
				&& this.turnLimit - this.elapsedSeconds < 0L
				&& this.rightCommand == this.playItem) {
			this.rightCommand.action.execute();
		}
		// While results show, each queued card ages one per tick up to 100, and card j moves only
		// once its age passes j, so cards leave one tick apart. Each time a local queued card's
		// update returns 0, the last hand card is dropped, that card's age restarts and the hand
		// is relaid.
		if (this.isLocked) {
			for (int i = 0; i < this.seatQueues.length; i++) {
				for (int j = 0; j < this.seatQueues[i].size(); j++) {
					Card card = (Card) this.seatQueues[i]
							.elementAt(j);
					if (card.age > j
							&& card.update() == 0
							&& i == this.myIndex
							&& this.hand.size() > 0) {
						this.hand.removeElementAt(this.hand.size() - 1);
						card.age = 0;
						this.layoutCards();
					}
					if (card.age < 100)
						card.age++;
				}
			}
		}
		// Hand cards use hoverTimer with the same stagger; when one's update returns 0, it is
		// unselected.
		for (int i = 0; i < this.hand.size(); i++) {
			Card card = (Card) this.hand.elementAt(i);
			if (card.hoverTimer > i && card.update() == 0) {
				card.selected = false;
				card.hoverTimer = 0;
			}
			if (card.hoverTimer < 100)
				card.hoverTimer++;
		}
	}

	public final void update() {
		super.update();
		if (this.isPlaying || this.isLocked)
			return;
		// Key 2 selects the cursor card; a third selection is refused with a message, and the
		// second brings up the switch key. Keys 4 and 6 wrap, e.g. 4 at index 0 goes to the last
		// card; key 8 only unselects.
		if (Game.keyPressed[2]) {
			Game.keyPressed[2] = false;
			Card selectedCard = (Card) this.hand.elementAt(this.selectedIndex);
			if (!selectedCard.selected) {
				int totalSelected = this.countSelected();
				if (totalSelected >= 2) {
					Game.showMessage("chỉ có thể chọn được 2 lá.");
					return;
				}
				selectedCard.selected = true;
				if (totalSelected + 1 == 2)
					this.centerCommand = this.switchButton;
			}
		} else if (Game.keyPressed[4]) {
			Game.keyPressed[4] = false;
			this.selectedIndex--;
			if (this.selectedIndex < 0)
				this.selectedIndex = this.hand.size() - 1;
		} else if (Game.keyPressed[6]) {
			Game.keyPressed[6] = false;
			this.selectedIndex++;
			if (this.selectedIndex >= this.hand.size())
				this.selectedIndex = 0;
		} else if (Game.keyPressed[8]) {
			Game.keyPressed[8] = false;
			Card selectedCard = (Card) this.hand.elementAt(this.selectedIndex);
			if (selectedCard.selected)
				selectedCard.selected = false;
		}
	}

	public final void paintTable(Graphics g) {
		super.paintTable(g);
		paintSeats(g);
		for (int i = 0; i < this.players.size(); i++) {
			Player player = (Player) this.players.elementAt(i);
			if (player.id != -1 && this.isWaiting && !this.isLocked
					&& this.playerDone[i] && i != this.myIndex) {
				g.drawImage(
						this.starImage,
						this.seatPositions[this.seatOrder[i]].x,
						this.seatPositions[this.seatOrder[i]].y - 24,
						this.seatPositions[this.seatOrder[i]].anchor);
			}
		}
		// Queued cards draw with the flag set when last in their queue or still moving, and
		// without it otherwise; values of -1 are skipped.
		if (this.isLocked) {
			for (int i = 0; i < this.players.size(); i++) {
				Player player = (Player) this.players.elementAt(i);
				if (player != null && player.id != -1
						&& this.seatQueues[i] != null) {
					for (int j = 0; j < this.seatQueues[i].size(); j++) {
						Card card = (Card) this.seatQueues[i]
								.elementAt(j);
						if (card.value != -1) {
							if (j != this.seatQueues[i].size() - 1
									&& card.y == card.targetY
									&& card.x == card.targetX) {
								this.drawCard(g, card.value,
										card.x, card.y, false);
							} else {
								this.drawCard(g, card.value,
										card.x, card.y, true);
							}
						}
					}
				}
			}
		}
		// A hand card draws with the flag when selected, ending a group (index 2, 7 or last), or
		// when the next card is still moving; selected cards rise by spacing plus 2 px.
		if (this.isWaiting) {
			for (int i = 0; i < this.hand.size(); i++) {
				Card card = (Card) this.hand.elementAt(i);
				Card nextCard = new Card((byte) 0, true);
				if (i + 1 < this.hand.size())
					nextCard = (Card) this.hand.elementAt(i + 1);
				int off = 0;
				if (card.selected)
					off = -this.cardSpacing - 2;
				if (!card.selected && i != 2
						&& i != 7
						&& i != this.hand.size() - 1
						&& nextCard.x == nextCard.targetX
						&& nextCard.y == nextCard.targetY) {
					this.drawCard(g, card.value, card.x, card.y
							+ off, false);
				} else {
					this.drawCard(g, card.value, card.x, card.y
							+ off, true);
				}
				// drawCard has just set paintedCard to this card's spot, so the arrow follows the
				// selected card. This must stay after the drawCard call.
				if (i == this.selectedIndex) {
					if (Game.screenWidth < 200) {
						g.drawImage(this.arrowImage, this.paintedCard.x
								- (this.cardOffsetX * 2), this.paintedCard.y
								- (this.cardOffsetY * 2) - 15 - (this.animFrame % 5),
								0);
					} else {
						g.drawImage(this.arrowImage, this.paintedCard.x
								- this.cardOffsetX, this.paintedCard.y
								- this.cardOffsetY - 12 - (this.animFrame % 5),
								0);
					}
				}
			}

			// animFrame cycles 0 to 10, so frame % 5 lifts the arrow 0 to 4 px.
			this.animFrame++;
			if (this.animFrame > 10)
				this.animFrame = 0;
		}
		if (this.isWaiting || this.isPlaying) {
			// For example, limit 60 with 45 elapsed shows 15; nothing is drawn at 0 or below, or
			// once results are locked.
			int secondsLeft = (int) (this.turnLimit - this.elapsedSeconds);
			if (secondsLeft > 0 && !this.isLocked)
				TextRenderer.smallFont.drawString(g, String.valueOf(secondsLeft), Game.centerX,
						Game.centerY + 10, 2);
		}
		if (this.isLocked) {
			this.drawHighlights(g);
		}
		super.paintContent(g);
	}

	/**
	 * For the current phase's group, each seated player with a nonzero result gets a 68 by 18
	 * textImage strip, row 1 for positive and row 2 for negative. Seat 1 shifts right by spacing
	 * times index plus one, seat 3 left by spacing times index, and seat 2 drops 30 px.
	 */
	private void drawHighlights(Graphics g) {
		for (int i = 0; i < this.players.size(); i++) {
			Player player = (Player) this.players.elementAt(i);
			if (player == null || player.id == -1)
				continue;
			int row = 0;
			if (this.groupResults[i][this.phase] < 0) {
				row = 2;
			} else {
				row = 1;
			}
			if (this.groupResults[i][this.phase] == 0)
				continue;
			int cardOffset = 0;
			if (this.seatOrder[i] == 1)
				cardOffset = this.cardSpacing * i + this.cardSpacing;
			else if (this.seatOrder[i] == 3)
				cardOffset = -this.cardSpacing * i;
			g.drawRegion(
					this.textImage,
					0,
					row * 18,
					68,
					18,
					0,
					this.resultPositions[this.seatOrder[i]].x + cardOffset,
					this.resultPositions[this.seatOrder[i]].y
							+ (this.seatOrder[i] == 2 ? 30 : 0), Graphics.HCENTER | Graphics.VCENTER);
		}
	}

	/**
	 * Each call replaces paintedCard with a new Card at x, y, which paintTable reads right after
	 * for the arrow. Above 200 px the flag picks drawLarge over drawPlain; narrower screens always
	 * use drawSmall.
	 */
	private void drawCard(Graphics g, byte value, int x, int y,
			boolean addHighlight) {
		if (value >= 48) {
			this.paintedCard = new Card(
					(byte) (value - 48),
					true);
		} else
			this.paintedCard = new Card(
					(byte) (value + 4),
					true);
		this.paintedCard.x = x;
		this.paintedCard.y = y;
		if (Game.screenWidth > 200) {
			if (!addHighlight)
				this.paintedCard.drawPlain(g);
			else
				this.paintedCard.drawLarge(g);
		} else
			this.paintedCard.drawSmall(g);
	}

	/**
	 * Shows hand positions from up to to for every seat, with bubbles and money. column picks
	 * names and scores: the phase for staged results, 0 when revealed.
	 */
	private void applyRound(int from, int to) {
		int column = this.phase;
		if (this.revealed) {
			column = 0;
		}
		Game.messages.removeAllElements();
		for (int j = 0; j < 4; j++) {
			if (!this.folded[j]) {
				if (this.cardNames[j][column] != null)
					RoomScreen.showBubbleAt(this.seatOrder[j],
							this.cardNames[j][column]);
				continue;
			}
			RoomScreen.showBubbleAt(this.seatOrder[j], "Lủng");
		}

		// groupSize feeds the centring shift: 3 for the first group, 5 for the others, 13 when
		// revealed.
		int groupSize = 5;
		if (from == 0)
			groupSize = 3;
		if (this.revealed)
			groupSize = 13;
		for (int k = 0; k < this.players.size(); k++) {
			this.seatQueues[k].removeAllElements();
			Player player = (Player) this.players.elementAt(k);
			if (player.id == -1)
				continue;
			int offset = from * 10;
			int dealt = 0;
			// The hand's extra gaps come after cards 2 and 7, so the groups from cards 3 and 8 start
			// 10 and 20 px further on.
			if (from == 3 || from == 8)
				offset += from == 3 ? 10 : 20;
			if (this.handCards[k][0] != -1) {
				for (int m = from; m < to; m++) {
					int shift = 0;
					Card card = new Card(this.handCards[k][m], true);
					card.age = 0;
					// Local cards start from their hand slots at a fixed 10 px pitch with the
					// group gaps. Other seats start 30 px outside their result spot: above for
					// seat 0, left for seat 1, right for seat 3.
					if (k == this.myIndex) {
						int cx = this.seatPositions[2].x
								- (this.hand.size() * 10)
								/ 2 + offset;
						int cy = this.seatPositions[2].y;

						if (Game.screenWidth < 200) {
							cx += this.cardOffsetX;
							cy += 30;
						}

						card.x = cx;
						card.y = cy;

						offset += 10;
						// Spreads the cards symmetrically around the seat. With cardStep 4 and 5
						// cards, the shifts are 8, 4, 0, -4 and -8.
						shift = (this.cardStep * groupSize) / 2 - dealt * this.cardStep
								- this.cardStep / 2;
					} else if (this.seatOrder[k] == 0) {
						shift = (this.cardStep * groupSize) / 2 - dealt * this.cardStep
								- this.cardStep / 2;
						card.y = this.resultPositions[0].y - 30;
						card.x = this.resultPositions[0].x;
					} else if (this.seatOrder[k] == 1) {
						// Seat 1 lays cards rightward from its spot, and seat 3 ends just left of
						// it: cardStep 4 with 5 cards targets 20 down to 4 px left.
						shift = -dealt * this.cardStep;
						card.y = this.resultPositions[1].y;
						card.x = this.resultPositions[1].x - 30;
					} else if (this.seatOrder[k] == 3) {
						shift = (this.cardStep * groupSize) - dealt * this.cardStep;
						card.x = this.resultPositions[3].x + 30;
						card.y = this.resultPositions[3].y;
					}
					card.targetY = this.resultPositions[this.seatOrder[k]].y;
					card.targetX = this.resultPositions[this.seatOrder[k]].x
							- shift;
					dealt++;
					this.seatQueues[k].addElement(card);
				}
			}

			// Revealed results add column 0 once; staged ones add one column per step, three in
			// all. The local player's money copies the seat's new total.
			if (this.revealed) {
				this.showFloatingScore(player.id, this.scores[k][0]);
				player.money += this.scores[k][0];
				if (player.id == GameMidlet.localPlayer.id)
					GameMidlet.localPlayer.money = player.money;
			} else {
				player.money += this.scores[k][column];
				if (player.id == GameMidlet.localPlayer.id)
					GameMidlet.localPlayer.money = player.money;
				this.showFloatingScore(player.id, this.scores[k][column]);
			}
		}

	}
}
