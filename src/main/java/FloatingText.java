import javax.microedition.lcdui.Graphics;

/**
 * A short text in Game.effects that moves over its 20 frames, then goes.
 */
final class FloatingText {
    private String text;
    private int x;
    private int y;
    private int toX;
    private int toY;
    int frames = 20;

    FloatingText(String text, int x, int y, int dir) {
        this(text, x, y, x, y + 40 * dir);
    }

    /** Moves from (x, y) to (toX, toY) over its frames. */
    FloatingText(String text, int x, int y, int toX, int toY) {
        this.text = text;
        this.x = x;
        this.y = y;
        this.toX = toX;
        this.toY = toY;
    }

    final void paint(Graphics g) {
        int elapsed = 20 - frames;
        TextRenderer.highlight.drawString(g, text, x + (toX - x) * elapsed / 20, y + (toY - y) * elapsed / 20, 2);
    }
}
