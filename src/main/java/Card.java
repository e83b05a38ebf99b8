import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * A playing card on a table. value / 4 is the drawn rank (0 A, 1 2, ... 9 10, 10 J, 11 Q, 12 K)
 * and value % 4 the suit (0 spades, 1 clubs, 2 diamonds, 3 hearts); -1 is an unknown card, drawn
 * face down. x and y are where it is drawn: the centre of a large card, the bottom-right corner
 * of a small one. The card slides toward targetX/targetY one step per update().
 */
public final class Card {

   private static final String[] RANKS = {"A", "2", "3", "4", "5", "6", "7", "8", "9", "10", "J", "Q", "K"};
   public static final int LARGE_WIDTH = 54;
   public static final int LARGE_HEIGHT = 72;
   public static final int SMALL_WIDTH = 26;
   public static final int SMALL_HEIGHT = 32;

   public byte value;
   public boolean faceUp;
   public int x;
   public int y;
   public int targetX;
   public int targetY;
   public boolean selected;
   /** 1 once the card is turned over on a betting table. */
   public int state;
   /** Ticks counted by the table screens before the card moves. */
   public int age;
   public int hoverTimer;
   /** Card columns a seat marker stands for. */
   public int count;

   public Card(byte value) {
      this(value, true);
   }

   public Card(byte value, boolean faceUp) {
      this.value = value;
      this.faceUp = faceUp;
   }

   /**
    * Moves a third of the way (at least one pixel) toward the target. Returns the pixels still to
    * go, 0 on the step that arrives and -1 when the card was already at rest, so a caller sees
    * each arrival once.
    */
   public final int update() {
      if (this.x == this.targetX && this.y == this.targetY) {
         return -1;
      }
      this.x += step(this.targetX - this.x);
      this.y += step(this.targetY - this.y);
      return Math.abs(this.targetX - this.x) + Math.abs(this.targetY - this.y);
   }

   private static int step(int distance) {
      int move = distance / 3;
      if (move == 0) {
         move = distance;
      }
      return move;
   }

   public final String rankName() {
      return RANKS[this.value / 4];
   }

   private boolean showsFace() {
      return this.faceUp && this.value >= 0 && this.value < 52;
   }

   /** The whole large card, centred on x, y. */
   public final void drawLarge(Graphics g) {
      if (paintCorner(g, this.x - LARGE_WIDTH / 2, this.y - LARGE_HEIGHT / 2, LARGE_WIDTH, LARGE_HEIGHT)) {
         paintSuit(g, this.value % 4, this.x, this.y + 6, 18);
      }
   }

   /** A large card covered by the next one: only its left strip with rank and suit shows. */
   public final void drawPlain(Graphics g) {
      paintCorner(g, this.x - LARGE_WIDTH / 2, this.y - LARGE_HEIGHT / 2, LARGE_WIDTH, LARGE_HEIGHT);
   }

   /** The small card, its bottom-right corner at x, y. */
   public final void drawSmall(Graphics g) {
      paintCorner(g, this.x - SMALL_WIDTH, this.y - SMALL_HEIGHT, SMALL_WIDTH, SMALL_HEIGHT);
   }

   /** The back, or the frame with rank and suit in its corner; true when the face shows. */
   private boolean paintCorner(Graphics g, int left, int top, int w, int h) {
      if (!showsFace()) {
         paintBack(g, left, top, w, h);
         return false;
      }
      paintFrame(g, left, top, w, h);
      paintIndex(g, left, top);
      return true;
   }

   /** The back of a small card, its bottom-right corner at x, y. */
   public final void drawBack(Graphics g) {
      paintBack(g, this.x - SMALL_WIDTH, this.y - SMALL_HEIGHT, SMALL_WIDTH, SMALL_HEIGHT);
   }

   private static void paintFrame(Graphics g, int left, int top, int w, int h) {
      g.setColor(0xFFFFFF);
      g.fillRoundRect(left, top, w - 1, h - 1, 6, 6);
      g.setColor(0x000000);
      g.drawRoundRect(left, top, w - 1, h - 1, 6, 6);
   }

   private static void paintBack(Graphics g, int left, int top, int w, int h) {
      paintFrame(g, left, top, w, h);
      g.setColor(0x2040A0);
      g.fillRect(left + 3, top + 3, w - 6, h - 6);
      g.setColor(0x8090E0);
      g.drawRect(left + 5, top + 5, w - 11, h - 11);
   }

   /** Rank at the top-left corner, the suit under it. */
   private void paintIndex(Graphics g, int left, int top) {
      int suit = this.value % 4;
      Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL);
      g.setColor(suit >= 2 ? 0xCC0000 : 0x000000);
      g.setFont(font);
      g.drawString(rankName(), left + 3, top + 1, Graphics.TOP | Graphics.LEFT);
      paintSuit(g, suit, left + 3 + 4, top + 3 + font.getHeight(), 8);
   }

   /** A suit shape of about size x size pixels centred on cx, cy. */
   private static void paintSuit(Graphics g, int suit, int cx, int cy, int size) {
      int h = size / 2;
      int q = size / 4;
      g.setColor(suit >= 2 ? 0xCC0000 : 0x000000);
      switch (suit) {
      case 0:
         // spade: a heart upside down and a stem
         g.fillArc(cx - h, cy - q, h + 1, h + 1, 0, 360);
         g.fillArc(cx, cy - q, h + 1, h + 1, 0, 360);
         g.fillTriangle(cx - h, cy, cx + h, cy, cx, cy - h - 1);
         g.fillTriangle(cx, cy, cx - q, cy + h, cx + q, cy + h);
         break;
      case 1:
         // club: three leaves and a stem
         g.fillArc(cx - q - 1, cy - h - 1, h + 1, h + 1, 0, 360);
         g.fillArc(cx - h, cy - q, h + 1, h + 1, 0, 360);
         g.fillArc(cx, cy - q, h + 1, h + 1, 0, 360);
         g.fillTriangle(cx, cy, cx - q, cy + h, cx + q, cy + h);
         break;
      case 2:
         g.fillTriangle(cx, cy - h, cx - h + 1, cy, cx + h - 1, cy);
         g.fillTriangle(cx, cy + h, cx - h + 1, cy, cx + h - 1, cy);
         break;
      default:
         g.fillArc(cx - h, cy - h, h + 1, h + 1, 0, 360);
         g.fillArc(cx, cy - h, h + 1, h + 1, 0, 360);
         g.fillTriangle(cx - h, cy - q + 1, cx + h, cy - q + 1, cx, cy + h);
         break;
      }
   }
}
