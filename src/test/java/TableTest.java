import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;

public class TableTest {

    /** A player of the stand-in, without a connection, seated at a table. */
    static StubPlayer seat(StubTable t) {
        synchronized (Harness.server) {
            StubPlayer p = new StubPlayer(Harness.server.players.size() + 1, "ngoi" + Harness.server.players.size(), false);
            p.money = 50000;
            Harness.server.players.add(p);
            t.join(p, "");
            return p;
        }
    }

    static Player me(RoomScreen screen) {
        return (Player) screen.players.elementAt(screen.myIndex);
    }

    static void clearBubbles() {
        synchronized (Game.lock) {
            Game.messages.removeAllElements();
        }
    }

    /** "Menu", "Cài đặt", "Đặt tiền cược": types the bet and sends it. */
    static void typeBet(String bet) throws Exception {
        Harness.press(10);
        TablesTest.choose("Cài đặt");
        TablesTest.choose("Đặt tiền cược");
        Harness.waitFor(() -> Game.activeDialog == Game.inputDialog);
        Game.inputDialog.textField.setText(bet);
        Harness.press(10);
    }

    /** At a Caro table a bet above the money is refused, so is "Sẵn sàng"; it toggles; chat shows. */
    @Test
    public void readyNeedsTheBetThenToggles() throws Exception {
        TablesTest.openTables(1, 2);
        StubTable t = Harness.server.table(1, 2, 3);
        StubPlayer owner = seat(t);
        TablesTest.enter(3);
        TableRoomScreen screen = TableRoomScreen.getInstance();
        TablesTest.waitForTable(screen, 3);
        assertEquals(owner.id, screen.ownerId);
        int high = GameMidlet.localPlayer.money + 1;
        synchronized (Harness.server) {
            owner.money = high;
            t.setBet(owner, high);
        }
        Harness.waitFor(() -> Game.activeDialog == Game.messageDialog);
        assertEquals("Bạn không đủ tiền cược", Game.messageDialog.lines[0]);
        Harness.press(10);
        Harness.waitFor(() -> Game.activeDialog == null);
        clearBubbles();
        Harness.press(5);
        Harness.waitFor(() -> Game.messages.size() > 0);
        assertFalse(me(screen).ready);
        synchronized (Harness.server) {
            t.setBet(owner, 200);
        }
        Harness.waitFor(() -> screen.betAmount == 200);
        Harness.press(5);
        Harness.waitFor(() -> me(screen).ready && screen.centerCommand != null);
        Harness.press(5);
        Harness.waitFor(() -> !me(screen).ready);
        clearBubbles();
        synchronized (Harness.server) {
            t.chat(owner, "chào");
        }
        Harness.waitFor(() -> Game.messages.size() > 0);
        TablesTest.leave();
        synchronized (Harness.server) {
            t.leave(owner);
        }
    }

    /** Seated third at a four-seat Phỏm table, "Sẵn sàng" turns into "Không s.sàng". */
    @Test
    public void readyLabelFollowsAThirdSeat() throws Exception {
        TablesTest.openTables(7, 1);
        StubTable t = Harness.server.table(7, 1, 2);
        synchronized (Harness.server) {
            t.seats = new StubPlayer[4];
        }
        StubPlayer owner = seat(t);
        StubPlayer other = seat(t);
        synchronized (Harness.server) {
            t.ready(other, true);
        }
        TablesTest.enter(2);
        TableRoomScreen screen = TableRoomScreen.getInstance();
        TablesTest.waitForTable(screen, 2);
        assertEquals(2, screen.myIndex);
        Harness.press(5);
        Harness.waitFor(() -> me(screen).ready && screen.readyItem.label.equals("Không s.sàng"));
        TablesTest.leave();
        synchronized (Harness.server) {
            t.leave(owner);
            t.leave(other);
            t.seats = new StubPlayer[2];
        }
    }

    /** The owner's "Bắt đầu" is refused while a player who joined is not ready. */
    @Test
    public void startWaitsForTheOthers() throws Exception {
        TablesTest.openTables(3, 2);
        StubTable t = Harness.server.table(3, 2, 5);
        TablesTest.enter(5);
        TableScreen screen = TableScreen.getInstance();
        TablesTest.waitForTable(screen, 5);
        StubPlayer other = seat(t);
        Harness.waitFor(() -> screen.indexOfPlayer(other.id) != -1);
        Harness.press(5);
        Harness.waitFor(() -> Game.activeDialog == Game.messageDialog);
        assertEquals("Đối thủ chưa sẵn sàng", Game.messageDialog.lines[0]);
        Harness.press(10);
        Harness.waitFor(() -> Game.activeDialog == null);
        synchronized (Harness.server) {
            t.ready(other, true);
        }
        Harness.waitFor(() -> ((Player) screen.players.elementAt(screen.indexOfPlayer(other.id))).ready);
        Harness.press(5);
        Harness.waitFor(() -> screen.isWaiting);
        // not through the menu: a winning deal (53) ends the round at once and closes it
        TablesTest.leaveTable(2, 5);
        synchronized (Harness.server) {
            t.leave(other);
        }
    }

    /** A bet above the owner's money is refused by the stand-in too; the old bet stays and "Bắt đầu" plays a round. */
    @Test
    public void refusedBetKeepsTheOldOne() throws Exception {
        TablesTest.openTables(9, 1);
        TablesTest.enter(4);
        BettingScreen screen = BettingScreen.getInstance();
        TablesTest.waitForTable(screen, 4);
        int bet = screen.betAmount;
        clearBubbles();
        typeBet("99999");
        Harness.waitFor(() -> Game.messages.size() > 0);
        assertEquals(bet, Harness.server.table(9, 1, 4).bet);
        Harness.press(5);
        Harness.waitFor(() -> screen.isLocked && screen.seatQueues[3].size() == 3);
        assertEquals(bet, screen.betAmount);
        TablesTest.leave();
    }

    /** The owner's new bet applies and the robots are ready again; a chat text shows in a bubble. */
    @Test
    public void betSettingAndChat() throws Exception {
        TablesTest.openTables(3, 2);
        TablesTest.enter(2);
        TableScreen screen = TableScreen.getInstance();
        TablesTest.waitForTable(screen, 2);
        typeBet("500");
        Harness.waitFor(() -> screen.betAmount == 500);
        Harness.waitFor(() -> TablesTest.othersReady(screen));
        clearBubbles();
        Harness.press(10);
        TablesTest.choose("Tin nhắn");
        Harness.waitFor(() -> Game.activeDialog == Game.inputDialog);
        Game.inputDialog.textField.setText("xin chào");
        Harness.press(10);
        Harness.waitFor(() -> Game.activeDialog == null && Game.messages.size() == 1);
        TablesTest.leave();
    }
}
