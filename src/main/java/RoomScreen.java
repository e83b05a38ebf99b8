/*
 * Base for card-table screens. It holds the room and table identity, bet, owner, seated players
 * and the soft-key items, and sends ready, start and chat requests through AppController. tick
 * chooses each frame's center command: start for the owner, a blinking ready toggle for others.
 * The popup builders list seat options, friend and kick targets, or player counts. setRoom
 * installs the players and finds myIndex; arrangeSeats must run next, because paintSeats,
 * showChatBubble and showFloatingScore read seatOrder to place things on screen.
 */
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Base for table screens. players is indexed by seat, and a seat whose player id is -1 is
 * empty. seatOrder maps each seat to a screen slot: 0 top, 1 left, 2 bottom, 3 right.
 */
public abstract class RoomScreen extends BaseScreen implements ChatListener {
   public byte roomId;
   public byte tableNo;
   public int betAmount;
   public int ownerId;
   /**
    * Index of the local player in players, set by setRoom; it keeps its old value if the local
    * player is not in the new list.
    */
   public int myIndex;
   public Vector players = new Vector();
   public Vector hand = new Vector();
   public Vector[] seatQueues;
   /**
    * Filled by arrangeSeats; paintSeats indexes it for every players entry, so players must
    * hold at most four seats.
    */
   protected int[] seatOrder = new int[4];
   /**
    * Subtracted from turnLimit for the countdown; 0 hides the countdown.
    */
   public long elapsedSeconds;
   /**
    * In seconds, as updateTimestamp sets it.
    */
   public long turnStart;
   public int turnLimit;
   /**
    * tick stops choosing commands while isWaiting or isPlaying is set; confirmLeave asks first
    * only when isWaiting is set and the other two are clear.
    */
   public boolean isPlaying;
   public boolean isWaiting;
   public boolean isLocked;
   /**
    * tick puts this back as the left command every frame.
    */
   public MenuItem menuItem;
   private MenuItem inviteItem;
   public MenuItem nextItem;
   private MenuItem chatItem;
   public MenuItem newRoundItem;
   public MenuItem startItem;
   public MenuItem readyItem;
   public MenuItem playItem;
   public MenuItem waitItem;
   public MenuItem okItem;
   public MenuItem passItem;
   /**
    * Indexed by screen slot, the value seatOrder gives, not by seat.
    */
   protected Slot[] seatPositions;
   protected Slot[] seatLabelPositions;
   /**
    * Ticks left before a non-owner's ready button returns; readyUp sets it to 100, and tick counts
    * it down and shows no center command until it reaches 0.
    */
   public int readyDelay;
   protected int posX;
   protected int posY;
   public Card paintedCard;
   public int cardStep = 10;
   public int tableType;
   /**
    * Player id whose countdown is shown; -1 means none, because empty seats are never labeled.
    */
   public int currentTurnPlayer = -1;
   protected Image arrowImage = ImageLoader.load("/arrowup.png");
   protected Image starImage = ImageLoader.load("/star.png");
   protected Image textImage = ImageLoader.load("/text1.png");
   /**
    * Seven slots filled by the static block, where slots 2 and 3 are not loaded. The shop uses 0
    * and 1 for affordable and not affordable, and the seat code uses 5 for ready and 6 for owner.
    */
   public static Image[] statusIcons;
   public static Image[] rankIcons;
   protected int cardWidth;
   protected int cardHeight;

   public RoomScreen() {
      // preload the card image
      ImageLoader.load("/card/c12.png");
      // Screens wider than 200 px use 54x72 cards; all others use 26x32.
      if (Game.screenWidth > 200) {
         this.cardWidth = 54;
         this.cardHeight = 72;
      } else {
         this.cardWidth = 26;
         this.cardHeight = 32;
      }

      this.inviteItem = new MenuItem("Kết bạn với", new ShowBefriendMenuAction(this));
      this.chatItem = new MenuItem("Tin nhắn", new OpenChatAction(this));
      this.menuItem = new MenuItem("Menu", new ShowSeatMenuAction(this));
      this.startItem = new MenuItem("Bắt đầu", new StartGameAction(this));
      this.waitItem = new MenuItem("Xin chờ", new WaitAction(this));
      this.readyItem = new MenuItem("Sẵn sàng", new ReadyAction(this));
      this.playItem = new MenuItem("Đánh", new PlayCardsAction(this));
      this.nextItem = new MenuItem("Tiếp tục", new ContinueAction(this));
      this.newRoundItem = new MenuItem("Tiếp tục", new ResumeAction(this));
      this.okItem = new MenuItem("OK", new OpenTableListAction(this));
      this.passItem = new MenuItem("Bỏ lượt", new PassAction(this));
      // Avatar anchors per slot: top center, left edge, bottom center (anchored bottom-right so
      // the image ends at centerX), and right edge.
      this.seatPositions = new Slot[]{new Slot(Game.centerX, 40, Graphics.HCENTER | Graphics.VCENTER), new Slot(2, Game.centerY - 20, Graphics.VCENTER | Graphics.LEFT), new Slot(Game.centerX, Game.screenHeight - 28, Graphics.BOTTOM | Graphics.RIGHT), new Slot(Game.screenWidth - 2, Game.centerY - 20, Graphics.VCENTER | Graphics.RIGHT)};
      this.seatLabelPositions = new Slot[]{new Slot(Game.centerX, 57, 2), new Slot(5, Game.centerY, 0), new Slot(Game.centerX + 5, Game.screenHeight - 55, 0), new Slot(Game.screenWidth - 5, Game.centerY, 1)};
      // One queue per seat index 0..3, emptied by clearSeatQueues.
      this.seatQueues = new Vector[4];

      for(int seat = 0; seat < 4; ++seat) {
         this.seatQueues[seat] = new Vector();
      }

   }

   /**
    * No-op here; table subclasses can override it.
    */
   protected void onPass() {
   }

   protected void openTableList() {
      TableListScreen.getInstance().show();
   }

   /**
    * Replaces the soft keys with a lone OK that opens the table list, and clears turn state so no
    * countdown is drawn.
    */
   public final void showNotice(String message) {
      this.leftCommand = null;
      this.centerCommand = this.okItem;
      Game.showMessage(message);
      this.isWaiting = false;
      this.currentTurnPlayer = -1;
      this.turnLimit = 0;
   }

   protected void onContinue() {
   }

   /**
    * Leaves leftCommand alone; tick resets it each frame anyway.
    */
   protected final void clearMenu() {
      this.centerCommand = null;
      this.rightCommand = null;
   }

   public final void showWaitMenu() {
      this.centerCommand = this.waitItem;
      this.rightCommand = null;
   }

   /**
    * Whole seconds since the epoch.
    */
   protected final void updateTimestamp() {
      this.turnStart = System.currentTimeMillis() / 1000L;
   }

   /**
    * Leaves isPlaying as it is.
    */
   protected void resetGame() {
      this.isLocked = false;
      this.isWaiting = false;
      this.clearSeatQueues();
      Game.effects.removeAllElements();
   }

   protected void onPlay() {
   }

   /**
    * Toggles the local player's ready state using the flag stored in players at myIndex. Only the
    * request is sent here; the local flags change through setReady.
    */
   protected void readyUp() {
      if (this.isPlaying) {
         Game.showMessage("Bạn không thể sẵn sàng do bàn đang chơi.");
      } else {
         Player me = (Player)this.players.elementAt(this.myIndex);
         boolean ready = !me.ready;
         if (ready) {
            // Becoming ready holds the ready button off for 100 ticks so it can't be toggled
            // straight back.
            this.readyDelay = 100;
         }

         this.showWaitMenu();
         AppController.getInstance().sendReady(this.roomId, this.tableNo, ready);
      }
   }

   /**
    * Starts only if the owner can cover the bet and there is at least one other seated player, all
    * of them ready. Empty seats and the local player are skipped, so with two opponents of whom
    * one is ready, notReadyCount is 1 and the start is refused.
    */
   protected void startGame() {
      if (GameMidlet.localPlayer.money < this.betAmount) {
         Game.showMessage("bạn không đủ tiền cược.");
      } else {
         boolean anyReady = false;
         int notReadyCount = 0;

         for(int i = 0; i < this.players.size(); ++i) {
            Player player = (Player)this.players.elementAt(i);
            if (player.id != GameMidlet.localPlayer.id && player.id != -1) {
               if (player.ready) {
                  anyReady = true;
               } else {
                  ++notReadyCount;
               }
            }
         }

         if (anyReady && notReadyCount <= 0) {
            this.showWaitMenu();
            AppController.getInstance().sendStart(this.roomId, this.tableNo);
         } else {
            Game.showMessage("Đối thủ chưa sẵn sàng");
         }
      }
   }

   /**
    * playerCount includes the local player, so a lone player sees only chat and leave, plus
    * settings when owner and not waiting.
    */
   protected final void showSeatMenu() {
      MenuItem settingsItem = new MenuItem("Cài đặt", new TableSettingsAction(this));
      MenuItem leaveItem = new MenuItem("Rời bàn", new ConfirmLeaveAction(this));
      MenuItem kickItem = new MenuItem("Kick..", new ShowKickMenuAction(this));
      Vector items = new Vector();
      int playerCount = 0;

      for(int i = 0; i < this.players.size(); ++i) {
         if (((Player)this.players.elementAt(i)).id != -1) {
            ++playerCount;
         }
      }

      if (this.ownerId == GameMidlet.localPlayer.id && !this.isWaiting) {
         items.addElement(settingsItem);
         if (playerCount > 1) {
            items.addElement(kickItem);
         }
      }

      if (playerCount > 1) {
         items.addElement(this.inviteItem);
      }

      items.addElement(this.chatItem);
      items.addElement(leaveItem);
      Game.popupMenu.setItems(items, 0);
   }

   /**
    * Lists every seated player except the local one; an empty list is shown if nobody else sits.
    */
   protected final void showBefriendMenu() {
      Vector items = new Vector();

      for(int i = 0; i < this.players.size(); ++i) {
         Player player = (Player)this.players.elementAt(i);
         if (player.id != GameMidlet.localPlayer.id && player.id != -1) {
            items.addElement(new MenuItem(player.name, new BefriendPlayerAction(this, player)));
         }
      }

      Game.popupMenu.setItems(items, 0);
   }

   protected final void showKickMenu() {
      Vector items = new Vector();

      for(int i = 0; i < this.players.size(); ++i) {
         Player player = (Player)this.players.elementAt(i);
         if (player.id != GameMidlet.localPlayer.id && player.id != -1) {
            items.addElement(new MenuItem(player.name, new KickPlayerAction(this, player)));
         }
      }

      Game.popupMenu.setItems(items, 0);
   }

   protected final void confirmLeave() {
      Action leaveAction = new LeaveTableAction(this);
      // leaving a running game counts as a loss, so ask first
      if (this.isWaiting && !this.isPlaying && !this.isLocked) {
         // The unlabeled center button also leaves, and "Không" keeps the player at the table.
         Game.messageDialog.setContent("Nếu thoát bạn sẽ bị xử thua. Bạn có muốn thoát không?", new MenuItem("Có", leaveAction), new MenuItem("", leaveAction), new MenuItem("Không", new StayAction(this)));
         Game.activeDialog = Game.messageDialog;
      } else {
         leaveAction.execute();
      }
   }

   public final void askPassword() {
      Game.inputDialog.show("Đặt mật khẩu", new SetPasswordAction(this), new CancelPasswordAction(this), 3);
      Game.activeDialog = Game.inputDialog;
   }

   public final void openChat() {
      Game.chatScreen.open(this);
   }

   protected final void askBetAmount() {
      Game.inputDialog.show("Số tiền cược", new SetBetAction(this), new CancelBetAction(this), 1);
      Game.activeDialog = Game.inputDialog;
   }

   protected final void showPlayerCountMenu() {
      Vector items = new Vector();
      // The five-player choice appears only when the card table screen is the current game screen.
      if (Game.currentGameScreen == CardTableScreen.getInstance()) {
         items.addElement(new MenuItem("5 người", new FivePlayersAction(this)));
      }

      items.addElement(new MenuItem("4 người", new FourPlayersAction(this)));
      items.addElement(new MenuItem("3 người", new ThreePlayersAction(this)));
      items.addElement(new MenuItem("Solo 2 người", new TwoPlayersAction(this)));
      Game.popupMenu.setItems(items, 0);
   }

   /**
    * Runs every frame and rebuilds the soft keys from the flags, so commands set elsewhere last
    * only until the next tick unless a flag stops it.
    */
   public void tick() {
      if (this.readyDelay > 0) {
         --this.readyDelay;
      }

      this.leftCommand = this.menuItem;
      if (this.isWaiting || this.isPlaying) {
         return;
      }

      if (GameMidlet.localPlayer.id == this.ownerId) {
         // Keeps the wait item shown after startGame until state changes, instead of offering
         // start again.
         if (this.centerCommand != this.waitItem) {
            this.centerCommand = this.startItem;
         }
      } else if (this.readyDelay == 0) {
         this.centerCommand = this.readyItem;

         // Requires myIndex to point at a seat in players.
         Player me = (Player)this.players.elementAt(this.myIndex);
         if (!me.ready) {
            // blink the ready label
            if (Game.tickCount % 10 > 3) {
               this.centerCommand.label = "";
            } else {
               this.centerCommand.label = "Sẵn sàng";
            }
         } else {
            // Once ready, the same item reads as un-ready, since readyUp toggles.
            this.centerCommand.label = "Không s.sàng";
         }
      } else {
         this.centerCommand = null;
      }

   }

   public void handleKey(int key) {
      // Shortcuts see the key before the base screen handles it.
      KeyShortcuts.getInstance().process(key, this);
      super.handleKey(key);
   }

   public void update() {
      super.update();
   }

   /**
    * Drawing goes through paintTable, which table screens override.
    */
   public void paint(Graphics g) {
      this.paintTable(g);
   }

   /**
    * A table screen's drawing; this one draws the bare table with the room info.
    */
   public void paintTable(Graphics g) {
      BaseScreen.paintTableBackground(g);
   }

   /**
    * Gives overriding paint code a route to BaseScreen.paint, which RoomScreen.paint never calls.
    */
   public final void paintContent(Graphics g) {
      super.paint(g);
   }

   /**
    * Two-player layout: the local player goes at the bottom and every other seated player at one
    * shared top position, so several opponents would overlap. The owner icon takes precedence over
    * the ready icon.
    */
   public final void paintPlayerInfo(Graphics g) {
      for(int i = 0; i < this.players.size(); ++i) {
         Player player = (Player)this.players.elementAt(i);
         Image avatar = AvatarCache.get(player.avatarId).image;
         String label = player.displayName + " (" + Game.formatMoney(player.money) + ")";
         if (GameMidlet.localPlayer.id == player.id) {
            if (player.id != -1) {
               if (avatar != null) {
                  g.drawImage(avatar, Game.centerX - 30, Game.screenHeight - 30, Graphics.BOTTOM | Graphics.LEFT);
               }

               TextRenderer.normal.drawString(g, label, Game.centerX, Game.screenHeight - 25 - 40 + 6, 0);
               TextRenderer.normal.drawString(g, "Cấp độ: " + player.levelInfo.level + "+" + player.levelInfo.percent + "%", Game.centerX, Game.screenHeight - 25 - 40 + BaseScreen.lineHeight + 4, 0);
               if (player.id == this.ownerId) {
                  g.drawImage(statusIcons[6], Game.centerX - 50, Game.screenHeight - 45, Graphics.HCENTER | Graphics.VCENTER);
               } else if (player.ready) {
                  g.drawImage(statusIcons[5], Game.centerX - 50, Game.screenHeight - 45, Graphics.HCENTER | Graphics.VCENTER);
               }
            }
         } else if (player.id != -1) {
            if (avatar != null) {
               g.drawImage(avatar, Game.centerX - 30, 0, Graphics.TOP | Graphics.LEFT);
            }

            TextRenderer.normal.drawString(g, label, Game.centerX, 6, 0);
            TextRenderer.normal.drawString(g, "Cấp độ: " + player.levelInfo.level + "+" + player.levelInfo.percent + "%", Game.centerX, BaseScreen.lineHeight + 4, 0);
            if (player.id == this.ownerId) {
               g.drawImage(statusIcons[6], Game.centerX - 50, 20, Graphics.HCENTER | Graphics.VCENTER);
            } else if (player.ready) {
               g.drawImage(statusIcons[5], Game.centerX - 50, 20, Graphics.HCENTER | Graphics.VCENTER);
            }
         }
      }

   }

   /**
    * A countdown is added only for the player whose id equals currentTurnPlayer, and only while
    * elapsedSeconds is set.
    */
   public final void paintPlayerNames(Graphics g) {
      for(int i = 0; i < this.players.size(); ++i) {
         Player player = (Player)this.players.elementAt(i);
         String name = player.displayName;
         String countdown = "";
         if (GameMidlet.localPlayer.id == player.id) {
            if (player.id != -1) {
               if (player.id == this.currentTurnPlayer && this.elapsedSeconds != 0L) {
                  // For example, turnLimit 30 and elapsedSeconds 12 give "(18) ".
                  long seconds = this.turnLimit - this.elapsedSeconds;
                  countdown = "(" + seconds + ") ";
               }

               TextRenderer.normal.drawString(g, name + " " + countdown, Game.centerX, Game.screenHeight - 45 + 6, 2);
            }
         } else if (player.id != -1) {
            if (player.id == this.currentTurnPlayer && this.elapsedSeconds != 0L) {
               long seconds = this.turnLimit - this.elapsedSeconds;
               countdown = "(" + seconds + ") ";
            }

            TextRenderer.normal.drawString(g, name + " " + countdown, Game.centerX, 2, 2);
         }
      }

   }

   /**
    * Requires arrangeSeats to have filled seatOrder. Status icons sit 32 px above the avatar
    * and only before the game starts.
    */
   public final void paintSeats(Graphics g) {
      for(int i = 0; i < this.players.size(); ++i) {
         Player player = (Player)this.players.elementAt(i);
         if (player.id != -1) {
            Image avatar = AvatarCache.get(player.avatarId).image;
            if (avatar != null) {
               g.drawImage(avatar, this.seatPositions[this.seatOrder[i]].x, this.seatPositions[this.seatOrder[i]].y, this.seatPositions[this.seatOrder[i]].anchor);
            }

            if (!this.isWaiting) {
               if (player.id == this.ownerId) {
                  g.drawImage(statusIcons[6], this.seatPositions[this.seatOrder[i]].x, this.seatPositions[this.seatOrder[i]].y - 32, this.seatPositions[this.seatOrder[i]].anchor);
               } else if (player.ready) {
                  g.drawImage(statusIcons[5], this.seatPositions[this.seatOrder[i]].x, this.seatPositions[this.seatOrder[i]].y - 32, this.seatPositions[this.seatOrder[i]].anchor);
               }
            }

            // Name at the slot's label point, with money 14 px lower in the highlight font.
            TextRenderer.normal.drawString(g, player.displayName, this.seatLabelPositions[this.seatOrder[i]].x, this.seatLabelPositions[this.seatOrder[i]].y, this.seatLabelPositions[this.seatOrder[i]].anchor);
            TextRenderer.highlight.drawString(g, Game.formatMoney(player.money), this.seatLabelPositions[this.seatOrder[i]].x, this.seatLabelPositions[this.seatOrder[i]].y + 14, this.seatLabelPositions[this.seatOrder[i]].anchor);
         }
      }

   }

   /**
    * Redraws the shared BaseScreen.buffer. When the screen is 150 px wide or less, or a game is
    * running, the buffer is only cleared and left blank.
    */
   public void drawRoomInfo() {
      BaseScreen.clearBuffer();
      Graphics g = BaseScreen.buffer.getGraphics();
      if (Game.screenWidth > 150 && !this.isPlaying) {
         TextRenderer.normal.drawString(g, "Phòng " + this.roomId + " Bàn " + this.tableNo, Game.centerX, Game.centerY - 13, 2);
         TextRenderer.normal.drawString(g, "Cược: " + Game.formatMoney(this.betAmount), Game.centerX, Game.centerY, 2);
      }

   }

   /**
    * Whitespace-only messages are dropped. Sent messages also appear at once over the sender's own
    * seat.
    */
   public void sendChat(String message) {
      if (!message.trim().equals("")) {
         AppController.getInstance().sendChat(this.roomId, this.tableNo, message);
         this.showChatBubble(GameMidlet.localPlayer.id, message);
      }

   }

   /**
    * Keeps the passed Vector itself, so later seat changes edit the caller's list.
    */
   public void setRoom(byte roomId, byte tableNo, int ownerId, int betAmount, Vector players) {
      this.isLocked = false;
      this.isWaiting = false;
      this.isPlaying = false;
      this.roomId = roomId;
      this.tableNo = tableNo;
      this.betAmount = betAmount;
      this.ownerId = ownerId;
      this.players = players;
      // Must follow the players assignment because it marks the owner ready inside that list.
      this.setOwner(ownerId);

      for(int i = 0; i < players.size(); ++i) {
         if (((Player)players.elementAt(i)).id == GameMidlet.localPlayer.id) {
            this.myIndex = i;
            break;
         }
      }

      System.out.println("index: " + this.myIndex);
   }

   /**
    * position must already exist in players; this replaces the seat's entry.
    */
   public final void setPlayer(int position, Player player) {
      this.players.setElementAt(player, position);
   }

   /**
    * Blanks every seat with that id in place and keeps the Player object, so seat indices stay
    * stable.
    */
   public final void resetPlayer(int playerId) {
      for(int i = 0; i < this.players.size(); ++i) {
         Player player = (Player)this.players.elementAt(i);
         if (player.id == playerId) {
            player.id = -1;
            player.setName("");
            player.setMoney(0);
            player.ready = false;
         }
      }

   }

   /**
    * The local player's global flag is kept in step with its seat entry.
    */
   public final void setReady(int playerId, boolean ready) {
      for(int i = 0; i < this.players.size(); ++i) {
         Player player = (Player)this.players.elementAt(i);
         if (player.id == playerId) {
            player.ready = ready;
            if (playerId == GameMidlet.localPlayer.id) {
               GameMidlet.localPlayer.ready = ready;
            }
         }
      }

   }

   public final void clearReady() {
      for(int i = 0; i < this.players.size(); ++i) {
         Player player = (Player)this.players.elementAt(i);
         player.ready = false;
      }

      GameMidlet.localPlayer.ready = false;
   }

   /**
    * Checks the local player's money. Any accepted bet clears every ready flag, the owner's
    * included, then redraws the bet text.
    */
   public final void setBet(int gold) {
      if (GameMidlet.localPlayer.money < gold) {
         Game.showMessage("Bạn không đủ tiền cược");
      } else {
         this.betAmount = gold;

         for(int i = 0; i < this.players.size(); ++i) {
            ((Player)this.players.elementAt(i)).ready = false;
         }

         GameMidlet.localPlayer.ready = false;
         this.drawRoomInfo();
      }
   }

   public void clearSeatQueues() {
      for(int seat = 0; seat < 4; ++seat) {
         this.seatQueues[seat].removeAllElements();
      }

   }

   /**
    * Marks the new owner ready but does not clear the previous owner's flag.
    */
   public final void setOwner(int playerId) {
      this.ownerId = playerId;

      for(int i = 0; i < this.players.size(); ++i) {
         Player player = (Player)this.players.elementAt(i);
         if (player.id == this.ownerId) {
            player.ready = true;
         }
      }

   }

   // the local player is always drawn at screen position 2 (bottom)
   public final void arrangeSeats() {
      this.seatOrder[this.myIndex] = 2;
      // Other seats keep their cyclic order: slot = (seat - myIndex + 2) mod 4. For example, with
      // myIndex 1, seat 3 goes to slot 0 (top). A myIndex outside 0..3 leaves the other entries as
      // they were.
      switch(this.myIndex) {
      case 0:
         this.seatOrder[1] = 3;
         this.seatOrder[2] = 0;
         this.seatOrder[3] = 1;
         return;
      case 1:
         this.seatOrder[0] = 1;
         this.seatOrder[2] = 3;
         this.seatOrder[3] = 0;
         return;
      case 2:
         this.seatOrder[0] = 0;
         this.seatOrder[1] = 1;
         this.seatOrder[3] = 3;
         return;
      case 3:
         this.seatOrder[0] = 3;
         this.seatOrder[1] = 0;
         this.seatOrder[2] = 1;
         return;
      default:
      }
   }

   /**
    * Senders not seated are ignored.
    */
   public void showChatBubble(int playerId, String message) {
      int index = this.indexOfPlayer(playerId);
      if (index == -1) {
         return;
      }

      ChatBubble bubble = new ChatBubble();
      bubble.setText(message);
      int side = 0;
      // Bubble side is the slot rotated by two, (slot + 2) mod 4, the same rotation that
      // showBubbleAt applies.
      switch(this.seatOrder[index]) {
      case 0:
         side = 2;
         break;
      case 1:
         side = 3;
         break;
      case 2:
         side = 0;
         break;
      case 3:
         side = 1;
         break;
      default:
      }

      bubble.show(100, side);
   }

   public final void showEmote(int playerId, String message) {
      int index = this.indexOfPlayer(playerId);
      if (index == -1) {
         return;
      }

      ChatBubble bubble = new ChatBubble();
      bubble.setText(message);
      // Position comes from the card table screen's seatIndex, not this screen's seatOrder.
      bubble.showAtSeat(100, CardTableScreen.getInstance().seatIndex[index]);
   }

   /**
    * Zero is not shown; positive values get a sign, so 500 shows "+500" and -200 shows "-200".
    * playerId must be seated, since index -1 throws on seatOrder.
    */
   public void showFloatingScore(int playerId, int score) {
      if (score == 0) {
         return;
      }

      String text = "";
      if (score > 0) {
         text = text + "+";
      }

      String scoreText = text + score;
      int index = this.indexOfPlayer(playerId);
      int y;
      int x;
      int direction;
      // tickCount adds jitter so scores close together don't stack exactly: y varies by 0, 5, 10
      // or 15, and the bottom slot also shifts x by 0 to 50 in steps of 10. For example, tick 7 at
      // the bottom gives y = screenHeight - 85 and x = centerX - 20.
      switch(this.seatOrder[index]) {
      case 0:
         direction = 1;
         y = 20 + 5 * (Game.tickCount % 4);
         x = Game.centerX;
         break;
      case 1:
         direction = -1;
         y = Game.centerY - 50 + 5 * (Game.tickCount % 4);
         x = 30;
         break;
      case 2:
         y = Game.screenHeight - 100 + 5 * (Game.tickCount % 4);
         x = Game.centerX - 30 + 10 * (Game.tickCount % 6);
         direction = -1;
         break;
      case 3:
         direction = -1;
         y = Game.centerY - 50 + 5 * (Game.tickCount % 4);
         x = Game.screenWidth - 30;
         break;
      default:
         direction = 0;
         y = Game.centerY - 60;
         x = Game.centerX;
      }

      Game.addFloatingText(scoreText, x, y, direction);
   }

   /**
    * Returns the first match. Asking for -1 returns the first empty seat.
    */
   public final int indexOfPlayer(int playerId) {
      for(int i = 0; i < this.players.size(); ++i) {
         Player player = (Player)this.players.elementAt(i);
         if (player.id == playerId) {
            return i;
         }
      }

      return -1;
   }

   public static void showBubbleAt(int relativePosition, String message) {
      // Rotates a 0..3 position by two, so 3 becomes 1 and 0 becomes 2.
      relativePosition += 2;
      if (relativePosition >= 4) {
         relativePosition -= 4;
      }

      ChatBubble bubble = new ChatBubble();
      bubble.setText(message);
      bubble.show(100, relativePosition);
   }

   /**
    * Returns name, not displayName; "" if no seat matches.
    */
   public final String nameOfPlayer(int playerId) {
      for(int i = 0; i < this.players.size(); ++i) {
         Player player = (Player)this.players.elementAt(i);
         if (player.id == playerId) {
            return player.name;
         }
      }

      return "";
   }

   /**
    * gold can be negative. Every seat with that id is paid, and the local player's own balance is
    * updated too when it matches.
    */
   public final void payPlayer(int playerId, int gold, String balanceText) {
      for(int i = 0; i < this.players.size(); ++i) {
         Player player = (Player)this.players.elementAt(i);
         if (player != null && player.id != -1 && player.id == playerId) {
            player.money += gold;
            if (GameMidlet.localPlayer.id == playerId) {
               GameMidlet.localPlayer.money += gold;
            }

            this.showFloatingScore(player.id, gold);
            this.showChatBubble(playerId, balanceText);
         }
      }

   }

   public static void showSystemMessage(String message) {
      ChatBubble bubble = new ChatBubble();
      bubble.setText(message);
      // Uses duration argument 50 and side -1 instead of a seat side.
      bubble.show(50, -1);
   }

   static {
      // Loaded once per class, so all table screens and the avatar shop share these images.
      statusIcons = new Image[7];
      statusIcons[0] = ImageLoader.load("/r0.png");
      statusIcons[1] = ImageLoader.load("/r1.png");
      statusIcons[4] = ImageLoader.load("/r2.png");
      statusIcons[5] = ImageLoader.load("/ready.png");
      statusIcons[6] = ImageLoader.load("/owner.png");
      rankIcons = new Image[3];
      rankIcons[0] = ImageLoader.load("/cr0.png");
      rankIcons[1] = ImageLoader.load("/cr1.png");
      rankIcons[2] = ImageLoader.load("/crlast.png");
   }
}
