import javax.microedition.lcdui.Graphics;

/**
 * The hill under the main-menu carousel. A negative offset draws it lower; update raises it
 * back to its place.
 */
public final class Backdrop {
    public int offset;

    public final void update() {
        if (offset < 0) {
            offset += 5;
        }
    }

    public final void paint(Graphics g) {
        g.setColor(0x1E7A3C);
        g.fillArc(-40, Game.offsetY + 115 - offset, Game.screenWidth + 80, 160, 0, 180);
    }
}
