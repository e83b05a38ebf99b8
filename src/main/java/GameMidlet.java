import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 * Starts the game canvas and its loop, and connects to the game server: host and port come from
 * the app properties Server-Host and Server-Port, else the system properties server.host and
 * server.port, else localhost and 5000.
 */
public final class GameMidlet extends MIDlet {
    public static GameMidlet instance;
    /** The player logged in on this phone. */
    public static Player localPlayer = new Player();
    private Game game;

    protected final void startApp() {
        if (game == null) {
            instance = this;
            game = new Game();
            Game.mainMenu = new MainMenu();
            Game.inbox = new Inbox();
            new Thread(game).start();
            Game.showWaiting("Đang kết nối...");
            Connection.getInstance().connect(setting("Server-Host", "server.host", "localhost"), Integer.parseInt(setting("Server-Port", "server.port", "5000")));
        }
        Display.getDisplay(this).setCurrent(game);
    }

    private String setting(String appProperty, String systemProperty, String fallback) {
        String value = getAppProperty(appProperty);
        if (value == null) {
            value = System.getProperty(systemProperty);
        }
        return value == null ? fallback : value;
    }

    /** The loop and the connection keep running while paused. */
    protected final void pauseApp() {
    }

    protected final void destroyApp(boolean unconditional) {
        Game.running = false;
    }
}
