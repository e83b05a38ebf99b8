import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * The one full-screen canvas. Its loop hands the keys to the open dialog, else to the popup
 * menu, else to the current screen, then animates and repaints everything about every 50 ms.
 * The state every screen shares is kept here.
 */
public final class Game extends Canvas implements Runnable {
    public static int screenWidth;
    public static int screenHeight;
    public static int centerX;
    public static int centerY;
    /** Height of a scrolling list: below the title and column bar, above the soft keys. */
    public static int visibleHeight;
    /** Top of the main menu carousel. */
    public static int offsetY;
    public static int tickCount;
    /**
     * Keys pressed since the last frame, by keypad digit: 2 up, 8 down, 4 left, 6 right, 5 fire,
     * 10 and 11 the left and right soft keys. Cleared after every frame.
     */
    public static boolean[] keyPressed = new boolean[12];
    /** Keypad index of the key codes -1 (up) to -7 (right soft key). */
    private static final int[] KEY_INDEX = {2, 8, 4, 6, 5, 10, 11};
    private static int lastKey;
    /**
     * Held by the game loop through each frame, painting included, and by the packet reader
     * while it handles a packet, so the two never change the shared state at once.
     */
    static final Object lock = new Object();
    static boolean running = true;
    /** The waiting line, or null when none is shown. */
    static String waitingText;
    public static BaseScreen currentScreen;
    public static Dialog activeDialog;
    public static ChoiceMenu popupMenu = new ChoiceMenu();
    public static MessageDialog messageDialog = new MessageDialog();
    public static InputDialog inputDialog = new InputDialog();
    public static Action pendingAction;
    /** Floating texts. */
    public static Vector effects = new Vector();
    /** Chat bubbles. */
    public static Vector messages = new Vector();
    /** Frames before another friend message may be sent. */
    public static int sendCooldown;
    public static MainMenu mainMenu;
    public static RoomScreen currentGameScreen;
    public static ChatScreen chatScreen = new ChatScreen();
    public static Inbox inbox;
    public static Backdrop backdrop = new Backdrop();

    Game() {
        setFullScreenMode(true);
        screenWidth = getWidth();
        screenHeight = getHeight();
        centerX = screenWidth >> 1;
        centerY = screenHeight >> 1;
        offsetY = centerY - 80;
        visibleHeight = screenHeight - 25 - 28 - BaseScreen.lineHeight;
    }

    public final void run() {
        while (running) {
            long start = System.currentTimeMillis();
            synchronized (lock) {
                frame();
                repaint();
                serviceRepaints();
            }
            long wait = 50 - (System.currentTimeMillis() - start);
            if (wait > 0) {
                try {
                    Thread.sleep(wait);
                } catch (InterruptedException e) {
                }
            }
        }
    }

    /** The keys go to the open dialog, else the popup menu, else the screen; then animation. */
    private static void frame() {
        synchronized (keyPressed) {
            if (activeDialog != null) {
                activeDialog.update();
            } else if (popupMenu.visible) {
                popupMenu.update();
            } else if (currentScreen != null) {
                if (lastKey != 0) {
                    currentScreen.handleKey(lastKey);
                }
                currentScreen.update();
            }
            lastKey = 0;
            BaseScreen.reset();
        }
        if (currentScreen != null) {
            currentScreen.tick();
        }
        for (int i = messages.size() - 1; i >= 0; i--) {
            if (--((ChatBubble)messages.elementAt(i)).frames <= 0) {
                messages.removeElementAt(i);
            }
        }
        for (int i = effects.size() - 1; i >= 0; i--) {
            if (--((FloatingText)effects.elementAt(i)).frames <= 0) {
                effects.removeElementAt(i);
            }
        }
        if (sendCooldown > 0) {
            sendCooldown--;
        }
        tickCount++;
    }

    protected final void paint(Graphics g) {
        g.setClip(0, 0, screenWidth, screenHeight);
        if (currentScreen != null) {
            currentScreen.paint(g);
        } else {
            BaseScreen.paintBackground(g);
        }
        g.translate(-g.getTranslateX(), -g.getTranslateY());
        g.setClip(0, 0, screenWidth, screenHeight);
        if (popupMenu.visible) {
            popupMenu.paint(g);
        }
        if (activeDialog != null) {
            activeDialog.paint(g);
        }
        for (int i = 0; i < messages.size(); i++) {
            ((ChatBubble)messages.elementAt(i)).paint(g);
        }
        for (int i = 0; i < effects.size(); i++) {
            ((FloatingText)effects.elementAt(i)).paint(g);
        }
        // An open dialog hides the waiting line; closing the dialog ends it.
        if (waitingText != null && activeDialog == null) {
            g.setColor(0);
            g.fillRect(0, centerY - 10, screenWidth, BaseScreen.lineHeight);
            TextRenderer.normal.drawString(g, waitingText, centerX, centerY - 8, 2);
        }
    }

    /**
     * Arrows, fire and the soft keys (-1 to -7) and the digits set keyPressed. While the input
     * dialog is open, characters and backspace (-8) go to its text field instead.
     */
    protected final void keyPressed(int code) {
        synchronized (keyPressed) {
            if (activeDialog == inputDialog && (code >= 32 || code == -8)) {
                inputDialog.textField.type(code);
                return;
            }
            lastKey = code;
            if (code <= -1 && code >= -7) {
                keyPressed[KEY_INDEX[-code - 1]] = true;
            } else if (code >= '0' && code <= '9') {
                keyPressed[code - '0'] = true;
            }
        }
    }

    public static void showMessage(String message) {
        DismissAction close = new DismissAction(null);
        messageDialog.setContent(message, new MenuItem("OK", close), new MenuItem("", close), null);
        activeDialog = messageDialog;
        waitingText = null;
    }

    public static void showWaiting() {
        showWaiting("Xin chờ...");
    }

    public static void showWaiting(String text) {
        waitingText = text;
    }

    /** Closes the open dialog, the popup menu and the waiting line. */
    public static void closeDialog() {
        activeDialog = null;
        popupMenu.visible = false;
        waitingText = null;
    }

    /** Groups thousands with dots: 1234567 gives "1.234.567". */
    public static String formatMoney(int money) {
        String digits = String.valueOf(Math.abs(money));
        StringBuffer sb = new StringBuffer();
        if (money < 0) {
            sb.append('-');
        }
        for (int i = 0; i < digits.length(); i++) {
            if (i > 0 && (digits.length() - i) % 3 == 0) {
                sb.append('.');
            }
            sb.append(digits.charAt(i));
        }
        return sb.toString();
    }

    /** A text that drifts up (dir -1) or down (dir 1) from (x, y) and fades out. */
    public static void addFloatingText(String text, int x, int y, int dir) {
        effects.addElement(new FloatingText(text, x, y, dir));
    }

    /** A text that moves from (x, y) to (toX, toY), as a payment from one seat to another. */
    public static void addFloatingText(String text, int x, int y, int toX, int toY) {
        effects.addElement(new FloatingText(text, x, y, toX, toY));
    }
}
