import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class TablesTest {

    /** The tables of a room of the game, as "Vào" on that room shows them; the player has 50000. */
    static TableListScreen openTables(int game, int room) throws Exception {
        Harness.home();
        synchronized (Harness.server) {
            Harness.server.find(GameMidlet.localPlayer.id).money = 50000;
        }
        synchronized (Game.lock) {
            GameMidlet.localPlayer.setMoney(50000);
            AppController.getInstance().selectGame(game);
            AppController.getInstance().joinRoom(room);
        }
        Harness.waitFor(() -> Game.currentScreen == TableListScreen.getInstance() && TableListScreen.getInstance().roomId == room);
        return TableListScreen.getInstance();
    }

    /** Selects the table and presses "Vào". */
    static void enter(int table) throws Exception {
        while (TableListScreen.getInstance().selectedIndex != table - 1)
            Harness.press(8);
        Harness.press(5);
    }

    /** Every other seat is empty or ready. */
    static boolean othersReady(RoomScreen screen) {
        for (int i = 0; i < screen.players.size(); i++)
            if (i != screen.myIndex && !((Player) screen.players.elementAt(i)).ready && ((Player) screen.players.elementAt(i)).id != -1)
                return false;
        return true;
    }

    /** The table on screen, its seats filled (robots come after the joiner, then get ready). */
    static void waitForTable(RoomScreen screen, int table) throws Exception {
        Harness.waitFor(() -> Game.currentScreen == screen && screen.tableNo == table && Game.waitingText == null && Game.activeDialog == null
                && screen.leftCommand != null && (screen.centerCommand == screen.startItem || screen.centerCommand == screen.readyItem) && screen.indexOfPlayer(-1) == -1 && othersReady(screen));
    }

    /** Picks the item of the popup menu by its label. */
    static void choose(String label) throws Exception {
        Harness.waitFor(() -> Game.popupMenu.visible && Game.activeDialog == null && index(label) != -1);
        while (Game.popupMenu.selected < index(label))
            Harness.press(8);
        Harness.press(5);
    }

    static int index(String label) {
        for (int i = 0; i < Game.popupMenu.items.size(); i++)
            if (((MenuItem) Game.popupMenu.items.elementAt(i)).label.equals(label))
                return i;
        return -1;
    }

    /** Leaves by the request itself, without the menu: back to the tables. */
    static void leaveTable(int room, int table) throws Exception {
        synchronized (Game.lock) {
            AppController.getInstance().leaveTable(room, table);
        }
        Harness.waitFor(() -> Game.currentScreen == TableListScreen.getInstance());
    }

    /** "Menu", "Rời bàn", "Có" when asked: back to the tables. */
    static void leave() throws Exception {
        Harness.press(10);
        choose("Rời bàn");
        Harness.waitFor(() -> Game.currentScreen == TableListScreen.getInstance() || Game.activeDialog == Game.messageDialog);
        if (Game.activeDialog == Game.messageDialog)
            Harness.press(10);
        Harness.waitFor(() -> Game.currentScreen == TableListScreen.getInstance());
    }

    /** An open table opens the game's table screen, the player seated with the robots. */
    @Test
    public void joinsAnOpenTable() throws Exception {
        TableListScreen tables = openTables(3, 2);
        assertEquals(8, tables.tables.size());
        enter(6);
        TableScreen screen = TableScreen.getInstance();
        waitForTable(screen, 6);
        assertEquals(4, screen.players.size());
        assertEquals(GameMidlet.localPlayer.id, ((Player) screen.players.elementAt(screen.myIndex)).id);
        assertEquals(GameMidlet.localPlayer.id, screen.ownerId);
        leave();
    }

    /** A locked table asks for its password; a wrong one is refused, the right one seats. */
    @Test
    public void lockedTableAsksThePassword() throws Exception {
        Harness.start();
        synchronized (Harness.server) {
            Harness.server.table(1, 2, 4).password = "mk";
        }
        TableListScreen tables = openTables(1, 2);
        assertTrue(((TableEntry) tables.tables.elementAt(3)).locked);
        enter(4);
        Harness.waitFor(() -> Game.activeDialog == Game.inputDialog);
        Game.inputDialog.textField.setText("sai");
        Harness.press(10);
        Harness.waitFor(() -> Game.activeDialog == Game.messageDialog && Game.messageDialog.lines[0].equals("Sai mật khẩu"));
        Harness.press(10);
        Harness.waitFor(() -> Game.activeDialog == null);
        assertFalse(Game.currentScreen == TableRoomScreen.getInstance());
        Harness.press(5);
        Harness.waitFor(() -> Game.activeDialog == Game.inputDialog);
        Game.inputDialog.textField.setText("mk");
        Harness.press(10);
        waitForTable(TableRoomScreen.getInstance(), 4);
        leave();
    }
}
