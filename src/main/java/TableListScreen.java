/*
 * Holds a room id and the TableEntry rows that setTables receives, and derives seatCount and a
 * valid selection from them. update moves the selection with keys 8 and 2, wrapping at both ends,
 * and sets a scroll target; tick eases scrollOffset toward it, and paint draws the rows shifted by
 * that offset, clipped below the header. joinSelected joins at once with an empty password, or
 * opens the input dialog whose OK is JoinTableAction.
 */
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * The tables of one room (TableEntry rows), kept as one shared instance. "Vào" joins the selected
 * table, asking its password first when it is locked; "Đóng" goes back to the room list.
 */
public final class TableListScreen extends BaseScreen {

   private static TableListScreen instance;
   public Vector tables = new Vector();
   public byte roomId;
   public int selectedIndex;
   /** Seats of this room's tables when the owner may choose how many play (more than two), else 0. */
   public int seatCount;
   public int scrollOffset;
   /** The scroll offset the list eases toward. */
   public int scrollTarget;

   public static TableListScreen getInstance() {
      if (instance == null) {
         instance = new TableListScreen();
      }
      return instance;
   }

   public TableListScreen() {
      this.centerCommand = new MenuItem("Vào", new EnterTableAction(this));
      this.rightCommand = new MenuItem("Đóng", new CloseTableListAction());
   }

   public final void setTables(byte roomId, Vector tables) {
      this.roomId = roomId;
      this.tables = tables;
      // seatCount becomes the largest maxPlayers of all tables: tables of 2, 4 and 4 give 4, and
      // tables of only 2 give 0.
      this.seatCount = 0;
      for (int i = 0; i < tables.size(); ++i) {
         TableEntry table = (TableEntry)tables.elementAt(i);
         if (table.maxPlayers > this.seatCount) {
            this.seatCount = table.maxPlayers;
         }
      }
      if (this.seatCount <= 2) {
         this.seatCount = 0;
      }
      // The selection is kept while it is still in range; an empty list also resets it, since 0 >=
      // 0.
      if (this.selectedIndex >= tables.size()) {
         this.selectedIndex = 0;
         this.scrollTarget = 0;
      }
   }

   /** A locked table asks for its password first; JoinTableAction then joins with it. */
   public final void joinSelected() {
      // An empty list has nothing to join, and elementAt would throw.
      if (this.tables.size() == 0) {
         return;
      }
      TableEntry table = (TableEntry)this.tables.elementAt(this.selectedIndex);
      if (table.locked) {
         // Mode 3 accepts any text as the password.
         Game.inputDialog.show("Mật khẩu bàn", new JoinTableAction(this), new DismissAction(this), 3);
         Game.activeDialog = Game.inputDialog;
      } else {
         AppController.getInstance().joinTable(this.roomId, table.id, "");
         Game.showWaiting("Đang vào bàn..");
      }
   }

   public final void update() {
      super.update();
      int size = this.tables.size();
      if (size == 0) {
         return;
      }
      boolean moved = false;
      if (Game.keyPressed[8]) {
         // The flag is cleared so that one press moves just one row.
         Game.keyPressed[8] = false;
         this.selectedIndex = (this.selectedIndex + 1) % size;
         moved = true;
      } else if (Game.keyPressed[2]) {
         Game.keyPressed[2] = false;
         // Adding size first keeps the modulo from going negative: from row 0 of 5 it wraps to row
         // 4.
         this.selectedIndex = (this.selectedIndex + size - 1) % size;
         moved = true;
      }
      // Example: lineHeight 20, visibleHeight 100 and row 6 give (6 + 3) * 20 - 100 = 80.
      if (moved) {
         // keeps the selected row two rows above the bottom of the list
         this.scrollTarget = (this.selectedIndex + 3) * BaseScreen.lineHeight - Game.visibleHeight;
         // The first rows give a negative target, which is held at the top.
         if (this.scrollTarget < 0) {
            this.scrollTarget = 0;
         }
      }
   }

   public final void tick() {
      if (this.scrollOffset != this.scrollTarget) {
         // Each tick covers half of the remaining distance; when half rounds to 0 the last pixel
         // is taken at once. From 0 to 80: 40, 60, 70, 75, 77, 78, 79, 80.
         int step = (this.scrollTarget - this.scrollOffset) / 2;
         this.scrollOffset += step != 0 ? step : this.scrollTarget - this.scrollOffset;
      }
   }

   public final void paint(Graphics g) {
      int w = Game.screenWidth;
      int row = BaseScreen.lineHeight;
      g.setClip(0, 0, w, Game.screenHeight);
      BaseScreen.paintBackground(g);
      TextRenderer.titleFont.drawString(g, "Phòng " + this.roomId, 10, 3, 0);
      g.setColor(3502080);
      g.fillRect(0, 25, w, row);
      TextRenderer.smallFont.drawString(g, "Bàn", 10, 28, 0);
      TextRenderer.smallFont.drawString(g, "Người", w / 2 - 10, 28, 2);
      TextRenderer.smallFont.drawString(g, "Cược", w - 5, 28, 1);
      int top = 25 + row;
      // Rows are clipped to the band between the header and the bottom 28 pixels, so scrolled rows
      // don't cover either.
      g.setClip(0, top, w, Game.screenHeight - top - 28);
      for (int i = 0; i < this.tables.size(); ++i) {
         TableEntry table = (TableEntry)this.tables.elementAt(i);
         int y = top + i * row - this.scrollOffset;
         if (i == this.selectedIndex) {
            g.setColor(14328855);
            g.fillRect(0, y, w, row);
         }
         TextRenderer.smallFont.drawString(g, String.valueOf(table.id), 10, y + 2, 0);
         if (table.locked) {
            // a padlock: shackle over a body
            g.setColor(0x000000);
            g.drawArc(32, y + 2, 6, 8, 0, 180);
            g.fillRect(31, y + 6, 9, 7);
         }
         if (table.started) {
            g.setColor(0xCC0000);
            g.fillArc(45, y + 5, 7, 7, 0, 360);
         }
         TextRenderer.smallFont.drawString(g, table.playerCount + "/" + table.maxPlayers, w / 2 - 10, y + 2, 2);
         TextRenderer.smallFont.drawString(g, table.betText, w - 5, y + 2, 1);
      }
      // The full clip comes back so that super.paint can draw the soft keys below the list.
      g.setClip(0, 0, w, Game.screenHeight);
      super.paint(g);
   }
}
