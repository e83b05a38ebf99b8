import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * The Tien len table, kept as one shared instance. hand holds the local hand (Card, sorted
 * by value as HandRules counts them: value / 4 the rank from 0 the "3" to 12 the "2"). Left and
 * right move over the hand, up (or fire while it plays nothing) picks a card, down drops it;
 * "Đánh" plays the picked cards when they form a hand that beats the last play, "Bỏ lượt" passes.
 */
public final class TableScreen extends RoomScreen {

   /** Seconds shown for a turn. */
   private static final int TURN_SECONDS = 20;
   private static TableScreen instance;
   /** The deal allows four threes as a winning hand (passed on to HandRules.isWinningHand). */
   public boolean showdown;
   public int selectedIndex;
   /** The play to beat, sorted, and its hand type; null and -1 when a trick starts. */
   private byte[] lastCards;
   private byte lastType = -1;
   private int lastPlayer = -1;
   /**
    * Per seat: cards left in hand, and the cards shown at the end of a round (the local seat's
    * are not drawn: they would hide its money).
    */
   private int[] cardCounts = new int[4];
   private byte[][] shownCards = new byte[4][];

   public static TableScreen getInstance() {
      if (instance == null) {
         instance = new TableScreen();
      }
      return instance;
   }

   public final void setRoom(byte roomId, byte tableNo, int ownerId, int bet, Vector players) {
      if (roomId != this.roomId || tableNo != this.tableNo) {
         this.resetRound();
         this.shownCards = new byte[4][];
      }
      super.setRoom(roomId, tableNo, ownerId, bet, players);
   }

   /** The deal: hand holds 13 Cards; turnId leads. */
   public final void setHand(int turnId, byte option, Vector hand) {
      for (int i = 1; i < hand.size(); ++i) {
         Card card = (Card)hand.elementAt(i);
         int j = i;
         while (j > 0 && ((Card)hand.elementAt(j - 1)).value > card.value) {
            --j;
         }
         hand.removeElementAt(i);
         hand.insertElementAt(card, j);
      }
      this.showdown = option != 0;
      this.hand = hand;
      this.selectedIndex = 0;
      this.shownCards = new byte[4][];
      for (int i = 0; i < 4; ++i) {
         this.cardCounts[i] = 13;
      }
      this.isWaiting = true;
      this.isLocked = false;
      this.clearTrick();
      this.setTurn(turnId);
   }

   /** A play (packet 21): playerId played cards; nextId is on turn, -1 when the round is over. */
   public final void onCardsPlayed(int playerId, byte[] cards, int nextId) {
      byte[] play = copy(cards);
      HandRules.sortCards(play);
      this.lastCards = play;
      this.lastType = HandRules.getHandType(play);
      this.lastPlayer = playerId;
      int index = this.indexOfPlayer(playerId);
      if (index != -1) {
         this.cardCounts[index] -= play.length;
      }
      if (playerId == GameMidlet.localPlayer.id) {
         for (int i = this.hand.size() - 1; i >= 0; --i) {
            byte value = ((Card)this.hand.elementAt(i)).value;
            for (int k = 0; k < play.length; ++k) {
               if (play[k] == value) {
                  this.hand.removeElementAt(i);
                  break;
               }
            }
         }
         if (this.selectedIndex >= this.hand.size()) {
            this.selectedIndex = this.hand.size() - 1;
         }
         if (this.selectedIndex < 0) {
            this.selectedIndex = 0;
         }
      }
      this.setTurn(nextId);
   }

   /** Shows a player's cards face up when the round is over. */
   public final void setCards(int playerId, byte[] cards) {
      int index = this.indexOfPlayer(playerId);
      if (index != -1) {
         byte[] shown = copy(cards);
         HandRules.sortCards(shown);
         this.shownCards[index] = shown;
      }
   }

   /** A pass (packet 49): playerId passed (-1 for one who left), nextId is on turn, and a new trick starts when newTrick is set. */
   public final void onPlayerPassed(int playerId, int nextId, boolean newTrick) {
      if (playerId != -1) {
         this.showChatBubble(playerId, "Bỏ lượt");
      }
      if (newTrick) {
         this.clearTrick();
      }
      this.setTurn(nextId);
   }

   /** A player's place at the end of a round (1 the winner), his money change and cards left. */
   public final void setResult(int playerId, byte place, int money, int cardsLeft) {
      String text = place == 1 ? "Nhất" : "Về " + place + ", còn " + cardsLeft + " lá";
      this.showChatBubble(playerId, text);
   }

   /** The round is over: the hand, the trick and the turn go; shown cards stay until the next deal. */
   public final void resetRound() {
      this.hand = new Vector();
      this.clearTrick();
      this.currentTurnPlayer = -1;
      this.isWaiting = false;
      this.clearMenu();
   }

   /** Floats text (a money change) from playerId's seat. */
   public final void showFloatingText(int playerId, String text) {
      int index = this.indexOfPlayer(playerId);
      if (index == -1) {
         return;
      }
      Slot slot = this.seatLabelPositions[this.seatOrder[index]];
      Game.addFloatingText(text, Math.max(25, Math.min(slot.x, Game.screenWidth - 25)), slot.y, -1);
   }

   private void clearTrick() {
      this.lastCards = null;
      this.lastType = -1;
      this.lastPlayer = -1;
   }

   private void setTurn(int playerId) {
      this.currentTurnPlayer = playerId;
      this.turnLimit = TURN_SECONDS;
      this.updateTimestamp();
      if (playerId == GameMidlet.localPlayer.id) {
         this.centerCommand = this.playItem;
         this.rightCommand = this.lastCards != null ? this.passItem : null;
      } else {
         this.clearMenu();
      }
   }

   private static byte[] copy(byte[] cards) {
      byte[] result = new byte[cards.length];
      System.arraycopy(cards, 0, result, 0, cards.length);
      return result;
   }

   /** "Đánh": the picked cards, when they form a hand that beats the last play. */
   protected final void onPlay() {
      int count = 0;
      for (int i = 0; i < this.hand.size(); ++i) {
         if (((Card)this.hand.elementAt(i)).selected) {
            ++count;
         }
      }
      if (count == 0) {
         Game.showMessage("Bạn chưa chọn lá bài nào.");
         return;
      }
      byte[] cards = new byte[count];
      count = 0;
      for (int i = 0; i < this.hand.size(); ++i) {
         Card card = (Card)this.hand.elementAt(i);
         if (card.selected) {
            cards[count++] = card.value;
         }
      }
      HandRules.sortCards(cards);
      byte type = HandRules.getHandType(cards);
      if (type == -1) {
         Game.showMessage("Các lá bài không thành bộ.");
      } else if (!HandRules.beats(cards, type, this.lastCards, this.lastType)) {
         Game.showMessage("Bài không chặn được.");
      } else {
         AppController.getInstance().playCards(this.roomId, this.tableNo, cards);
      }
   }

   /** "Bỏ lượt". */
   protected final void onPass() {
      AppController.getInstance().pass(this.roomId, this.tableNo);
   }

   public final void update() {
      super.update();
      int size = this.hand.size();
      if (!this.isWaiting || size == 0) {
         return;
      }
      Card card = (Card)this.hand.elementAt(this.selectedIndex);
      if (Game.keyPressed[4]) {
         Game.keyPressed[4] = false;
         this.selectedIndex = (this.selectedIndex + size - 1) % size;
      } else if (Game.keyPressed[6]) {
         Game.keyPressed[6] = false;
         this.selectedIndex = (this.selectedIndex + 1) % size;
      } else if (Game.keyPressed[2] || Game.keyPressed[5]) {
         // fire reaches here only when no centre command took it
         Game.keyPressed[2] = false;
         Game.keyPressed[5] = false;
         card.selected = !card.selected;
      } else if (Game.keyPressed[8]) {
         Game.keyPressed[8] = false;
         card.selected = false;
      }
   }

   public final void paint(Graphics g) {
      super.paint(g);
      this.paintSeats(g);
      boolean large = Game.screenWidth > 200;
      int step = large ? 14 : 11;
      int bottom = Game.screenHeight - 27;
      for (int i = 0; i < this.players.size() && i < 4; ++i) {
         Player player = (Player)this.players.elementAt(i);
         if (player.id == -1) {
            continue;
         }
         int slot = this.seatOrder[i];
         Slot label = this.seatLabelPositions[slot];
         if (this.isWaiting && slot != 2) {
            TextRenderer.smallFont.drawString(g, this.cardCounts[i] + " lá", label.x, label.y + 28, label.anchor);
         }
         if (player.id == this.currentTurnPlayer) {
            long left = this.turnLimit - (System.currentTimeMillis() / 1000L - this.turnStart);
            TextRenderer.highlight.drawString(g, "(" + (left > 0 ? left : 0) + ")", label.x, label.y - 14, label.anchor);
         }
         byte[] shown = this.shownCards[i];
         if (shown != null && slot != 2) {
            int width = this.cardWidth + (shown.length - 1) * 8;
            int x = slot == 1 ? 2 : slot == 3 ? Game.screenWidth - 2 - width : Game.centerX - width / 2;
            int y = slot == 0 ? 86 + this.cardHeight : slot == 2 ? bottom : Game.centerY + 50;
            for (int k = 0; k < shown.length; ++k) {
               this.paintCard(g, shown[k], x + k * 8, y, k < shown.length - 1);
            }
         }
      }
      if (this.lastCards != null) {
         int width = this.cardWidth + (this.lastCards.length - 1) * step;
         int x = Game.centerX - width / 2;
         for (int k = 0; k < this.lastCards.length; ++k) {
            this.paintCard(g, this.lastCards[k], x + k * step, Game.centerY + this.cardHeight / 2, k < this.lastCards.length - 1);
         }
         TextRenderer.smallFont.drawString(g, this.nameOfPlayer(this.lastPlayer), Game.centerX, Game.centerY + this.cardHeight / 2 + 2, 2);
      }
      int size = this.hand.size();
      if (size > 0) {
         step = (Game.screenWidth - 4 - this.cardWidth) / 12;
         int x = Game.centerX - (this.cardWidth + (size - 1) * step) / 2;
         for (int k = 0; k < size; ++k) {
            Card card = (Card)this.hand.elementAt(k);
            int y = card.selected ? bottom - 10 : bottom;
            this.paintCard(g, card.value, x + k * step, y, k < size - 1);
            if (k == this.selectedIndex) {
               // the cursor: a small arrow over the card
               int cx = x + k * step + step / 2;
               int cy = y - this.cardHeight - 3;
               g.setColor(0xFFD800);
               g.fillTriangle(cx - 4, cy - 5, cx + 4, cy - 5, cx, cy);
            }
         }
      }
      this.paintContent(g);
   }

   /**
    * Draws a Tien len card with its left edge at x and its bottom at y; covered is set when the
    * next card lies over it. Card draws ranks from the ace, so the value moves two ranks on.
    */
   private void paintCard(Graphics g, byte value, int x, int y, boolean covered) {
      if (this.paintedCard == null) {
         this.paintedCard = new Card((byte)0, true);
      }
      Card face = this.paintedCard;
      face.value = (byte)((value + 8) % 52);
      if (Game.screenWidth > 200) {
         face.x = x + Card.LARGE_WIDTH / 2;
         face.y = y - Card.LARGE_HEIGHT / 2;
         if (covered) {
            face.drawPlain(g);
         } else {
            face.drawLarge(g);
         }
      } else {
         face.x = x + Card.SMALL_WIDTH;
         face.y = y;
         face.drawSmall(g);
      }
   }
}
