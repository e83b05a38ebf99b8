import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * A full screen with three soft keys. Each frame the game loop calls update (input) while no
 * dialog or popup is open, then tick (animation), then paint.
 */
public abstract class BaseScreen {
    public static int lineHeight = 20;
    /** Shared off-screen table: the felt and the room info that paintTableBackground shows. */
    public static Image buffer = Image.createImage(Game.screenWidth, Game.screenHeight);
    /** The soft-key bar along the bottom edge. */
    public static Image softKeyImage = Image.createImage(Game.screenWidth, 25);
    public MenuItem leftCommand;
    public MenuItem centerCommand;
    public MenuItem rightCommand;

    static {
        Graphics g = softKeyImage.getGraphics();
        g.setColor(0x0F2347);
        g.fillRect(0, 0, Game.screenWidth, 25);
        g.setColor(0xDAA317);
        g.drawLine(0, 0, Game.screenWidth, 0);
        clearBuffer();
    }

    /** Makes this the current screen. */
    public void show() {
        Game.currentScreen = this;
        Game.popupMenu.visible = false;
        Game.waitingText = null;
        onShow();
    }

    /** Called each time the screen is shown. */
    public void onShow() {
        reset();
    }

    /** Drops every key pressed so far. */
    public static void reset() {
        for (int i = 0; i < Game.keyPressed.length; i++) {
            Game.keyPressed[i] = false;
        }
    }

    /** Sees the code of a key pressed since the last frame, before update. */
    public void handleKey(int code) {
    }

    /** Input: runs the soft keys, left [10], centre [5] and right [11]. */
    public void update() {
        runSoftKeys(leftCommand, centerCommand, rightCommand);
    }

    /** Animation, once a frame whatever has the keys. */
    public void tick() {
    }

    /** Draws the soft keys; subclasses paint their content first. */
    public void paint(Graphics g) {
        paintSoftKeys(g, leftCommand, centerCommand, rightCommand);
    }

    static void runSoftKeys(MenuItem left, MenuItem center, MenuItem right) {
        if (Game.keyPressed[10] && left != null) {
            Game.keyPressed[10] = false;
            left.action.execute();
        } else if (Game.keyPressed[5] && center != null) {
            Game.keyPressed[5] = false;
            center.action.execute();
        } else if (Game.keyPressed[11] && right != null) {
            Game.keyPressed[11] = false;
            right.action.execute();
        }
    }

    static void paintSoftKeys(Graphics g, MenuItem left, MenuItem center, MenuItem right) {
        g.translate(-g.getTranslateX(), -g.getTranslateY());
        g.setClip(0, 0, Game.screenWidth, Game.screenHeight);
        g.drawImage(softKeyImage, Game.screenWidth, Game.screenHeight, Graphics.BOTTOM | Graphics.RIGHT);
        int y = Game.screenHeight - TextRenderer.normal.getHeight() - 5;
        if (left != null) {
            TextRenderer.normal.drawString(g, left.label, 5, y, 0);
        }
        if (center != null) {
            TextRenderer.normal.drawString(g, center.label, Game.centerX, y, 2);
        }
        if (right != null) {
            TextRenderer.normal.drawString(g, right.label, Game.screenWidth - 5, y, 1);
        }
    }

    /** Menu screens: the body with a title bar 25 px high. */
    public static void paintBackground(Graphics g) {
        g.setColor(0x1C3A6E);
        g.fillRect(0, 0, Game.screenWidth, Game.screenHeight);
        g.setColor(0x0F2347);
        g.fillRect(0, 0, Game.screenWidth, 25);
    }

    /** A framed box above the soft keys. */
    public static void paintDialogBackground(Graphics g) {
        paintBox(g, 5, Game.screenHeight - 125, Game.screenWidth - 10, 100);
    }

    /** The dialog box over the whole width, from the title bar down to the soft keys. */
    public static void paintWideBackground(Graphics g) {
        paintBox(g, 0, 25, Game.screenWidth, Game.screenHeight - 50);
    }

    private static void paintBox(Graphics g, int x, int y, int w, int h) {
        g.setColor(0x0F2347);
        g.fillRect(x, y, w, h);
        g.setColor(0xDAA317);
        g.drawRect(x, y, w - 1, h - 1);
    }

    public static void paintTableBackground(Graphics g) {
        g.drawImage(buffer, 0, 0, Graphics.TOP | Graphics.LEFT);
    }

    /** Paints the bare table into buffer. */
    public static void clearBuffer() {
        Graphics g = buffer.getGraphics();
        g.setColor(0x0B3D1E);
        g.fillRect(0, 0, Game.screenWidth, Game.screenHeight);
        g.setColor(0x1E7A3C);
        g.fillRoundRect(8, 30, Game.screenWidth - 16, Game.screenHeight - 70, 60, 60);
    }
}
