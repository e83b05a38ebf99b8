/*
 * Shows the room list, grouped by level under header rows, with easing for scroll and slide.
 * setRooms sorts the rooms by level and builds the display list, adding one header row per level.
 * update moves the selection past headers and sets a scroll target. tick eases the scroll and
 * slide offsets toward their targets, and paint draws the rows. A chain of static helpers handles
 * money transfers: a recipient prompt, an amount prompt and a confirmation, which share targetName
 * and amount and end in sendTransfer.
 */
import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class RoomListScreen extends BaseScreen {

   private static RoomListScreen instance;
   /**
    * Indexed by a header row's level, so paint needs levels from 0 to 2.
    */
   public String[] levelNames = {
      "Phòng sơ cấp",
      "Phòng trung cấp",
      "Phòng cao thủ"
   };
   /**
    * Display list built by setRooms: a header row (roomId -1) comes before each level's rooms, and
    * rooms within a level are in ascending id order.
    */
   private Vector rooms;
   public String title;
   /**
    * Horizontal shift of everything paint draws; tick halves it toward 0.
    */
   private int slideOffset;
   private static Image roomImage;
   private static Image statImage;
   
   /** Scroll state */
   private int selectedIndex;
   /**
    * Pixel scroll the selection asks for, kept within 0..maxScroll by update.
    */
   private int scrollTarget;
   private int scrollOffset;
   /**
    * Carries the sub-pixel remainder between ticks; after each step it is masked to 0-15
    * sixteenths.
    */
   private int scrollVelocity;
   private int scrollDelta;
   /**
    * Set by setRooms. It is negative for short lists, and update then clamps the target to 0.
    */
   private int maxScroll;

   public final void slideOut() {
      this.slideOffset = -Game.screenWidth;
   }

   public final void slideIn() {
      this.slideOffset = Game.screenWidth << 1;
   }

   public final void onShow() {
      super.onShow();
      this.scrollTarget = 0;
      this.scrollOffset = 0;
      // Index 0 of a non-empty list is a header row, so the selection starts on the first room.
      this.selectedIndex = 1;
   }
   
   static String targetName; // Target for transfer
   static int amount; // Amount to transfer

   static {
      try {
         // A failed load leaves the image null.
         roomImage = Image.createImage("/room.png");
      } catch (IOException e) { }
      try {
         statImage = Image.createImage("/stat.png");
      } catch (IOException e) { }
   }

   public static RoomListScreen getInstance() {
      if(instance == null) {
         instance = new RoomListScreen();
      }
      
      return instance;
   }
   
   /**
    * First transfer dialog: asks for the recipient, with the field prefilled with target.
    */
   protected static void showTransferTo(String target) {
        Game.inputDialog.show("Chuyển cho:", new TransferTargetAction(), new CancelTransferAction(), 3);
        Game.inputDialog.textField.setText(target);
        Game.activeDialog = Game.inputDialog;
    }

    protected static void showAmountPrompt(String amount) {
        Game.inputDialog.show("Số tiền:", new AmountOkAction(), new CancelAmountAction(), 1);
        Game.inputDialog.textField.setText(amount);
        Game.activeDialog = Game.inputDialog;
    }

    /**
     * Builds the confirmation text from the current targetName and amount.
     */
    protected static void showConfirmTransfer() {
        Game.messageDialog.setContent(
            "Chuyển cho: " + targetName + ". " + "Số tiền:" + " " + amount + ".",
            new MenuItem("Có", new ConfirmTransferAction()),
            null,
            new MenuItem("Không", new CancelConfirmAction()));
        Game.activeDialog = Game.messageDialog;
    }

    protected static void sendTransfer() {
        // Sends whatever targetName and amount hold when it is called.
        AppController.getInstance().transfer(targetName, amount);
    }

   public RoomListScreen() {
      this.leftCommand = new MenuItem("Menu", new RoomMenuAction());
      this.centerCommand = new MenuItem("Vào", new JoinRoomAction(this));
      this.rightCommand = new MenuItem("Đóng", new CloseAction(this));
   }

   protected final void joinSelectedRoom() {
      byte roomId;
      // Header rows carry roomId -1, so entering one does nothing; nor does an empty list.
      if(this.selectedIndex < this.rooms.size() && (roomId = ((RoomEntry)this.rooms.elementAt(this.selectedIndex)).roomId) != -1) {
         AppController.getInstance().joinRoom(roomId);
         TableListScreen tableList = TableListScreen.getInstance();
         // Resets the table list's selection and scroll so that it opens at its top row, then
         // shows the waiting screen.
         tableList.reset();
         tableList.scrollOffset = 0;
         tableList.selectedIndex = 0;
         tableList.scrollTarget = 0;
         Game.showWaiting();
      }
   }
   
   public static void showRoomMenu() {
        Vector items = new Vector();
        items.addElement(new MenuItem("Xem thành tích", new ViewAchievementsAction()));
        items.addElement(new MenuItem("Top cao thủ", new TopLevelAction()));
        items.addElement(new MenuItem("Top đại gia", new TopRichAction()));
        items.addElement(new MenuItem("Bạn bè", new FriendsAction()));
        items.addElement(new MenuItem("Chuyển tiền", new TransferAction()));
        Game.popupMenu.setItems(items, 0);
    }

   public final void paint(Graphics g) {
      g.setClip(0, 0, Game.screenWidth, Game.screenHeight);
      BaseScreen.paintBackground(g);
      // Everything drawn after this line moves with slideOffset.
      g.translate(this.slideOffset, 0);
      TextRenderer.titleFont.drawString(g, this.title, 10, 3, 0);
      g.setColor(3502080);
      g.fillRect(0, 25, Game.screenWidth, BaseScreen.lineHeight);
      TextRenderer.smallFont.drawString(g, "Tên phòng", 10, 28, 0);
      TextRenderer.smallFont.drawString(g, "Trống", Game.screenWidth - 25, 28, 2);
      g.translate(0, 25 + BaseScreen.lineHeight);
      // Clips to the list area under the column header; screens under 150 px wide gain 10 px of
      // list height.
      g.setClip(0, 1, Game.screenWidth, Game.screenHeight - 25 - 28 - BaseScreen.lineHeight + (Game.screenWidth < 150?10:0));
      // Scrolling is done by translating, so rows are laid out from y 0 as if there were no
      // scroll.
      g.translate(0, -this.scrollOffset);
      int y = 0;

      for(int i = 0; i < this.rooms.size(); ++i) {
         if(i == this.selectedIndex) {
            g.setColor(14328855);
            g.fillRect(0, y, Game.screenWidth, BaseScreen.lineHeight);
         }

         RoomEntry item = (RoomEntry)this.rooms.elementAt(i);
         if(item.roomId == -1) {
            TextRenderer.smallFont.drawString(g, this.levelNames[item.level], 10, y + 3, 0);
            g.setColor(9361943);
            g.drawLine(10, y + 17, Game.screenWidth - 10, y + 17);
            // Header rows take 3 px more height than room rows.
            y += BaseScreen.lineHeight + 3;
         } else {
            g.drawImage(roomImage, 10, y + 2, 0);
            TextRenderer.smallFont.drawString(g, "Phòng " + item.roomId, 30, y + 2, 0);
            // statImage holds a vertical strip of 16x16 icons, and status picks the row; status 2,
            // for example, draws from source y 32. Other values draw no icon.
            if(item.status >= 0 && item.status <= 2) {
               g.drawRegion(statImage, 0, item.status << 4, 16, 16, 0, Game.screenWidth - 20, y + 3, 0);
            }

            y += BaseScreen.lineHeight;
         }
      }

      super.paint(g);
   }

   public final void update() {
      super.update();
      boolean moved = false;
      // An empty list has nothing to select, and returning here keeps elementAt from running on
      // it.
      if(this.rooms.size() == 0) {
         return;
      }
      // Key flag 8 advances the selection and flag 2 moves it back. Each flag is cleared, so one
      // press moves one step.
      if(Game.keyPressed[8]) {
         Game.keyPressed[8] = false;
         ++this.selectedIndex;
         // Wrapping lands on 1, just after the first header, and one header met on the way is
         // skipped. In [H, r, r, H, r], moving on from 2 lands on 4, and from 4 wraps to 1.
         if(this.selectedIndex >= this.rooms.size()) {
            this.selectedIndex = 1;
         }

         if(((RoomEntry)this.rooms.elementAt(this.selectedIndex)).roomId == -1) {
            ++this.selectedIndex;
         }

         if(this.selectedIndex >= this.rooms.size()) {
            this.selectedIndex = 1;
         }

         moved = true;
      } else if(Game.keyPressed[2]) {
         Game.keyPressed[2] = false;
         --this.selectedIndex;
         // Going back from 1 meets header 0, skips to -1 and wraps to the last row.
         if(this.selectedIndex < 0) {
            this.selectedIndex = this.rooms.size() - 1;
         }

         if(((RoomEntry)this.rooms.elementAt(this.selectedIndex)).roomId == -1) {
            --this.selectedIndex;
         }

         if(this.selectedIndex < 0) {
            this.selectedIndex = this.rooms.size() - 1;
         }

         moved = true;
      }

      if(moved) {
         // Keeps the selection about two rows above the bottom of the visible area. With
         // lineHeight 20, visibleHeight 200 and index 12, the target is 240 - 160 = 80, then
         // clamped to 0..maxScroll.
         this.scrollTarget = this.selectedIndex * BaseScreen.lineHeight - (Game.visibleHeight - 2 * BaseScreen.lineHeight);
         if(this.scrollTarget > this.maxScroll) {
            this.scrollTarget = this.maxScroll;
         }

         if(this.scrollTarget < 0) {
            this.scrollTarget = 0;
         }

         // At the first room or the last row the offset jumps straight to the target, so a wrap
         // does not ease across the whole list.
         if(this.selectedIndex == this.rooms.size() - 1 || this.selectedIndex == 1) {
            this.scrollOffset = this.scrollTarget;
         }
      }

   }

   public final void tick() {
      if(this.slideOffset != 0) {
         // Halves the remaining slide each tick: -240 becomes -120, -60, -30, -15, -8, -4, -2 and
         // then -1. Since -(-1) >> 1 is 0, a negative slide stalls at -1, so it is snapped to 0
         // below; positive values reach 0 through 1.
         this.slideOffset += -this.slideOffset >> 1;
      }

      if(this.slideOffset == -1) {
         this.slideOffset = 0;
      }

      if(this.scrollOffset != this.scrollTarget) {
         // Moves a quarter of the gap per tick, counted in sixteenths of a pixel. The gap times 4
         // is added to the velocity, velocity >> 4 whole pixels are applied, and the low 4 bits
         // carry over. A gap of 3, for example, adds 12 with no move, then 24 on the next tick,
         // moving 1 px with 8 left.
         this.scrollDelta = this.scrollTarget - this.scrollOffset << 2;
         this.scrollVelocity += this.scrollDelta;
         this.scrollOffset += this.scrollVelocity >> 4;
         this.scrollVelocity &= 15;
      }

   }

   public final void setRooms(Vector list) {
      this.rooms = new Vector();
      byte lastLevel = -1;
      // Sorts the caller's vector in place by level.
      sortRooms(list, 0, list.size() - 1);

      for(int i = 0; i < list.size(); ++i) {
         RoomEntry item = (RoomEntry)list.elementAt(i);
         byte level = item.level;
         // Because the input is sorted by level, each larger level adds its header exactly once.
         if(lastLevel < level) {
            // header row for a new level
            this.rooms.addElement(new RoomEntry((byte)-1, (byte)0, (byte)0, level));
            lastLevel = level;
         }

         int pos;
         // Walks back to the level's header, or to the last room whose id is no larger, and
         // inserts after it. Rooms within a level end up in ascending id order, and equal ids keep
         // their arrival order.
         for(pos = this.rooms.size() - 1; pos > 0; --pos) {
            RoomEntry other = (RoomEntry)this.rooms.elementAt(pos);
            if(other.roomId == -1) {
               break;
            }

            if(other.roomId <= item.roomId) {
               break;
            }
         }

         this.rooms.insertElementAt(item, pos + 1);
      }

      this.selectedIndex = 1;
      // For example, 12 rows of 20 px on a 320 px screen give 240 - (320 - 100) = 20.
      this.maxScroll = this.rooms.size() * BaseScreen.lineHeight - (Game.screenHeight - BaseScreen.lineHeight * 5);
   }

   /**
    * Empties the shared room list.
    */
   public static void clearRooms() {
      getInstance().setRooms(new Vector());
   }

   /**
    * Quicksort on level with the last element as pivot. left runs up to a level >= pivot and right
    * runs down to a level <= pivot, and out-of-place pairs are swapped. When the two cross, the
    * pivot is swapped into left and both sides are sorted recursively.
    */
   private static void sortRooms(Vector list, int low, int high) {
      if(high - low > 0) {
         int pivot = ((RoomEntry)list.elementAt(high)).level;
         int right = high;
         int left = low - 1;

         do {
            ++left;
            if(((RoomEntry)list.elementAt(left)).level >= pivot) {
               while(right > 0) {
                  --right;
                  if(((RoomEntry)list.elementAt(right)).level <= pivot) {
                     break;
                  }
               }

               if(left >= right) {
                  swapElements(list, left, high);
                  sortRooms(list, low, left - 1);
                  sortRooms(list, left + 1, high);
                  return;
               }

               swapElements(list, left, right);
            }
         } while(true);
      }
   }

   private static void swapElements(Vector list, int first, int second) {
      Object temp = list.elementAt(second);
      list.setElementAt(list.elementAt(first), second);
      list.setElementAt(temp, first);
   }
}
