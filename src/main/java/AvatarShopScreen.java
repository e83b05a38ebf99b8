/*
 * Shows a scrolling list of avatars for sale, with name, price and an icon for whether the local
 * player can afford each one. setItems installs the list and resets selection and scroll, and it
 * must run before paint, update or priceOf, since the constructor leaves items null. update moves
 * the selection on key flags 8 and 2 and sets a scroll target. tick eases scrollOffset toward that
 * target and slideOffset toward zero. paint draws 40 px rows shifted by scrollOffset.
 */
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class AvatarShopScreen extends BaseScreen {
   /**
    * Vector of Item rows, kept by reference from setItems.
    */
   Vector items;
   public int selectedIndex;
   /**
    * Pixel offset the list is easing toward, clamped to 0..maxScroll.
    */
   private int scrollTarget;
   private int scrollOffset;
   /**
    * Leftover fraction of a pixel in sixteenths; after each tick step it holds only values 0..15.
    */
   private int scrollVelocity;
   private int scrollDelta;
   /**
    * Largest scrollTarget allowed, from setItems; 0 when the list fits.
    */
   private int maxScroll;
   /**
    * Horizontal shift for the whole screen content in paint; tick halves it toward zero.
    */
   private int slideOffset;

   /**
    * Linear search returning the first matching item's price; an unknown id gives 0, the same as a
    * free item.
    */
   public final int priceOf(int id) {
      for(int i = 0; i < this.items.size(); ++i) {
         Item item = (Item)this.items.elementAt(i);
         if (item.id == id) {
            return item.price;
         }
      }

      return 0;
   }

   public AvatarShopScreen() {
      // One BuyAvatarAction backs both the left and the unlabeled center command, so both keys buy
      // the selected row.
      BuyAvatarAction buyAction = new BuyAvatarAction(this);
      this.leftCommand = new MenuItem("Chọn mua", buyAction);
      this.centerCommand = new MenuItem("", buyAction);
      this.rightCommand = new MenuItem("Đóng", new OpenMenuAction(this));
   }

   public final void paint(Graphics g) {
      g.setClip(0, 0, Game.screenWidth, Game.screenHeight);
      BaseScreen.paintBackground(g);
      // Applied before the title, so the title, header and list all slide together.
      g.translate(this.slideOffset, 0);
      TextRenderer.titleFont.drawString(g, "MUA AVATAR", 10, 3, 0);
      g.setColor(3502080);
      g.fillRect(0, 25, Game.screenWidth, BaseScreen.lineHeight);
      TextRenderer.normal.drawString(g, "Avatar", 10, 28, 0);
      TextRenderer.normal.drawString(g, "Đủ tiền", Game.screenWidth - 25, 28, 2);
      // Moves the origin below the title and header bar, then clips to the list area, leaving 28
      // px free at the bottom.
      g.translate(0, 25 + BaseScreen.lineHeight);
      g.setClip(0, 1, Game.screenWidth, Game.screenHeight - 25 - 28 - BaseScreen.lineHeight);
      // Row i now lands at i*40 - scrollOffset on screen.
      g.translate(0, -this.scrollOffset);
      int rowY = 0;
      int count = this.items.size();

      for(int i = 0; i < count; ++i) {
         if (i == this.selectedIndex) {
            g.setColor(14279153);
            g.fillRoundRect(0, rowY, Game.screenWidth - 1, 40, 6, 6);
            g.setColor(4682453);
            g.fillRect(2, rowY + 2, Game.screenWidth - 5, 36);
         }

         Item item = (Item)this.items.elementAt(i);
         // The player's current avatar gets an extra box, drawn over the selection highlight when
         // both apply.
         if (item.id == GameMidlet.localPlayer.avatarId) {
            g.setColor(7798896);
            g.fillRoundRect(3, rowY + 3, Game.screenWidth - 7, 34, 6, 6);
         }

         Image avatar = AvatarCache.get(item.id).image;
         if (avatar != null) {
            g.drawImage(avatar, 10, rowY + 3, 0);
         }

         TextRenderer.normal.drawString(g, "Tên: " + item.name, 40, rowY + 6, 0);
         String pricePrefix = "Giá: ";
         String priceText;
         // Zero shows as free; otherwise, for example, price 150 gives "Giá: 150 xu.".
         if (item.price == 0) {
            priceText = pricePrefix + "miễn phí.";
         } else {
            priceText = pricePrefix + item.price + " " + "xu" + ".";
         }

         TextRenderer.normal.drawString(g, priceText, 40, rowY + BaseScreen.lineHeight + 4, 0);
         // statusIcons[0] when the price is at most the player's money (100 against 100 picks 0),
         // else statusIcons[1].
         g.drawImage(RoomScreen.statusIcons[item.price <= GameMidlet.localPlayer.money?0:1], Game.screenWidth - 20, rowY + 20, Graphics.HCENTER | Graphics.VCENTER);
         // The 40 px step must match the 40 used in the scroll math in update and setItems.
         rowY += 40;
      }

      // Runs with this method's translate and clip still in effect.
      super.paint(g);
   }

   public final void update() {
      super.update();
      boolean moved = false;
      // Each flag is cleared when handled, so one press moves one row; the selection wraps at both
      // ends.
      if (Game.keyPressed[8]) {
         Game.keyPressed[8] = false;
         ++this.selectedIndex;
         if (this.selectedIndex == this.items.size()) {
            this.selectedIndex = 0;
         }

         moved = true;
      } else if (Game.keyPressed[2]) {
         Game.keyPressed[2] = false;
         --this.selectedIndex;
         if (this.selectedIndex < 0) {
            this.selectedIndex = this.items.size() - 1;
         }

         moved = true;
      }

      if (moved) {
         // Places the selected row at about centerY - 40 px into the list. For example, with
         // centerY 160 and index 5: 200 - 120 = 80.
         this.scrollTarget = this.selectedIndex * 40 - (Game.centerY - 40);
         if (this.scrollTarget < 0) {
            this.scrollTarget = 0;
         }

         if (this.scrollTarget > this.maxScroll) {
            this.scrollTarget = this.maxScroll;
         }

         // jump directly when wrapping around the list
         if (this.selectedIndex >= this.items.size() - 1 || this.selectedIndex == 0) {
            this.scrollOffset = this.scrollTarget;
         }
      }

   }

   public final void tick() {
      if (this.slideOffset != 0) {
         // Arithmetic shift halves the gap. Positive values reach 0 (10, 5, 2, 1, 0), but negative
         // values stall at -1, because -(-1)>>1 is 0.
         this.slideOffset += -this.slideOffset >> 1;
      }

      if (this.slideOffset == -1) {
         this.slideOffset = 0;
      }

      // smooth scrolling in 4-bit fixed point
      if (this.scrollOffset != this.scrollTarget) {
         // The shift binds after the subtraction, so this is the gap times 4 in sixteenths, which
         // is a quarter of the gap. For example, with offset 0 and target 80, the offset moves to
         // 20, then 35, and so on.
         this.scrollDelta = this.scrollTarget - this.scrollOffset << 2;
         this.scrollVelocity += this.scrollDelta;
         this.scrollOffset += this.scrollVelocity >> 4;
         // Keeps only the sub-pixel remainder, so gaps smaller than 4 px still creep by 1 px after
         // a few ticks.
         this.scrollVelocity &= 15;
      }

   }

   public final void setItems(Vector items) {
      this.items = items;
      this.selectedIndex = 0;
      this.scrollTarget = 0;
      this.scrollOffset = 0;
      // For example, 10 items with centerY 160 give 400 - 120 = 280; short lists clamp to 0.
      this.maxScroll = items.size() * 40 - (Game.centerY - 40);
      if (this.maxScroll < 0) {
         this.maxScroll = 0;
      }

   }
}
