import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * Covers the room list reached from the main menu. openRooms does what the TIẾN LÊN item does and
 * waits for the list; other test classes reuse it. The tests check that keys step over level
 * headers, that money moves to another player, and that the list of the richest opens sorted.
 */
public class RoomListTest {

    /** What the main menu's TIẾN LÊN item runs; waits for the room list. */
    static void openRooms() throws Exception {
        Harness.home();
        synchronized (Game.lock) {
            // Asks for game 3 directly and shows the waiting text. The wait ends when the room
            // list is current and that text is cleared.
            AppController.getInstance().selectGame(3);
            Game.showWaiting();
        }
        Harness.waitFor(new Harness.Condition() {
            public boolean holds() {
                return Game.currentScreen == RoomListScreen.getInstance() && Game.waitingText == null;
            }
        });
    }

    /** Rooms under the level headers of packet 55; the keys step over a header. */
    @Test
    public void keysSkipLevelHeaders() throws Exception {
        openRooms();
        // The level names come from packet 55, and index 1 is the intermediate level.
        assertEquals("Phòng trung cấp", RoomListScreen.getInstance().levelNames[1]);
        // Rooms 1 and 2 are level 0, room 3 starts level 1: two steps down reach room 3.
        Harness.press(8);
        Harness.press(8);
        Harness.press(5);
        Harness.waitFor(new Harness.Condition() {
            public boolean holds() {
                return Game.currentScreen == TableListScreen.getInstance() && TableListScreen.getInstance().roomId == 3;
            }
        });
        openRooms();
        // Key 11 leaves the room list for the main menu.
        Harness.press(11);
        assertTrue(Game.currentScreen == Game.mainMenu);
    }

    /** "Menu", "Chuyển tiền": name, amount, confirmation; the money moves. */
    @Test
    public void transfersMoney() throws Exception {
        Harness.start();
        final StubPlayer to;
        synchronized (Harness.server) {
            // A new recipient whose name is typed below.
            to = new StubPlayer(Harness.server.players.size() + 1, "nhan" + Harness.server.players.size(), false);
            Harness.server.players.add(to);
        }
        openRooms();
        final int before = GameMidlet.localPlayer.money;
        Harness.press(10);
        // Key 10, four steps down and key 5 choose the transfer entry.
        for (int i = 0; i < 4; i++) {
            Harness.press(8);
        }
        Harness.press(5);
        assertTrue(Game.activeDialog == Game.inputDialog);
        Game.inputDialog.textField.setText(to.name);
        Harness.press(10);
        Game.inputDialog.textField.setText("1500");
        Harness.press(10);
        // After the name and the amount comes a confirmation, which key 10 accepts.
        assertTrue(Game.activeDialog == Game.messageDialog);
        Harness.press(10);
        Harness.waitFor(new Harness.Condition() {
            public boolean holds() {
                return GameMidlet.localPlayer.money == before - 1500 && Game.activeDialog == Game.messageDialog;
            }
        });
        assertEquals(1500, to.money);
    }

    /** "Top đại gia" lists the richest first in the friends screen's tab 0. */
    @Test
    public void topRichOpensTabZero() throws Exception {
        openRooms();
        Harness.press(10);
        // Two steps down and key 5 choose "Top đại gia".
        Harness.press(8);
        Harness.press(8);
        Harness.press(5);
        Harness.waitFor(new Harness.Condition() {
            public boolean holds() {
                return Game.currentScreen instanceof FriendListScreen && ((FriendListScreen) Game.currentScreen).tab == 0;
            }
        });
        FriendListScreen list = (FriendListScreen) Game.currentScreen;
        // Each neighbouring pair must have money that does not increase. An empty or one-entry
        // list passes.
        for (int i = 1; i < list.friends.size(); i++) {
            assertTrue(((Player) list.friends.elementAt(i - 1)).money >= ((Player) list.friends.elementAt(i)).money);
        }
        // Key 11 goes back to the room list, not to the main menu.
        Harness.press(11);
        assertTrue(Game.currentScreen == RoomListScreen.getInstance());
    }
}
