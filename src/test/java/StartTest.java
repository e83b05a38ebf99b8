import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.net.ServerSocket;

import org.junit.Test;

public class StartTest {

    @Test
    public void logsInAndShowsTheMainMenu() throws Exception {
        Harness.start();
        StubPlayer me = Harness.server.players.get(0);
        assertTrue(Game.currentScreen == Game.mainMenu);
        assertEquals(me.id, GameMidlet.localPlayer.id);
        assertEquals(me.money, GameMidlet.localPlayer.money);
    }

    @Test
    public void noServerEndsInAMessage() throws Exception {
        Harness.start();
        // Opening and then closing a socket on port 0 gives a port with nothing listening.
        ServerSocket closed = new ServerSocket(0);
        int port = closed.getLocalPort();
        closed.close();
        // The new connection uses the shared packet handler, so its failure shows in the game's
        // message dialog.
        Connection connection = new Connection();
        connection.handler = PacketHandler.getInstance();
        new Thread(new SocketConnector(connection, "127.0.0.1", port)).start();
        Harness.waitFor(new Harness.Condition() {
            public boolean holds() {
                return Game.activeDialog == Game.messageDialog
                        && Game.messageDialog.lines[0].startsWith("Không thể kết nối");
            }
        });
        // home closes the failure dialog and shows the main menu again.
        Harness.home();
    }
}
