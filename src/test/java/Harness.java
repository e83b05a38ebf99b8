import java.net.ServerSocket;

/**
 * Starts the stand-in server and the real MIDlet once per test JVM, headless in MicroEmulator with
 * the system class loader, so tests read the program's statics; then drives it with key presses.
 */
final class Harness {

    static StubServer server;

    static synchronized void start() throws Exception {
        if (server != null) {
            return;
        }
        int port;
        ServerSocket probe = new ServerSocket(0);
        port = probe.getLocalPort();
        probe.close();
        server = new StubServer("127.0.0.1", port).start();
        System.setProperty("server.host", "127.0.0.1");
        System.setProperty("server.port", String.valueOf(port));
        System.setProperty("java.awt.headless", "true");
        Thread t = new Thread(new Runnable() {
            public void run() {
                org.microemu.app.Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system", "GameMidlet"});
            }
        });
        t.setDaemon(true);
        t.start();
        waitFor(new Condition() {
            public boolean holds() {
                // The stand-in ends the login with the rank list (44), a dialog over the menu.
                return Game.currentScreen == Game.mainMenu && Game.mainMenu != null && Game.activeDialog == Game.messageDialog;
            }
        });
    }

    interface Condition {
        boolean holds();
    }

    /** Waits up to 10 s for the condition, checked between frames. */
    static void waitFor(Condition c) throws Exception {
        for (int i = 0; i < 200; i++) {
            synchronized (Game.lock) {
                if (c.holds()) {
                    return;
                }
            }
            Thread.sleep(50);
        }
        BaseScreen screen = Game.currentScreen;
        throw new AssertionError("condition not reached on " + screen + " ("
                + (screen.centerCommand == null ? "" : screen.centerCommand.label) + "), dialog "
                + (Game.activeDialog == Game.messageDialog ? Game.messageDialog.lines[0] : String.valueOf(Game.activeDialog)));
    }

    /** Presses a key by its keypad index (Game.keyPressed) and lets two frames pass. */
    static void press(int index) throws Exception {
        synchronized (Game.lock) {
            Game.keyPressed[index] = true;
        }
        for (int i = 0; i < 100 && Game.keyPressed[index]; i++) {
            Thread.sleep(20);
        }
        Thread.sleep(60);
    }

    /** Back to the main menu, with no dialog or popup open. */
    static void home() throws Exception {
        start();
        synchronized (Game.lock) {
            Game.closeDialog();
            Game.mainMenu.show();
        }
    }
}
