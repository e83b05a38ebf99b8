import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class XiDachTest {

    /** Table 'table' of room 2 as its dealer, with one robot; "Bắt đầu", then the dealer's turn. */
    static CardTableScreen dealerTurn(final int table) throws Exception {
        Harness.home();
        final CardTableScreen screen = CardTableScreen.getInstance();
        synchronized (Game.lock) {
            AppController.getInstance().selectGame(10);
            AppController.getInstance().joinTable(2, table, "");
        }
        Harness.waitFor(new Harness.Condition() {
            public boolean holds() {
                return Game.currentScreen == screen && screen.tableNo == table && screen.ownerId == GameMidlet.localPlayer.id;
            }
        });
        // Two seats leave five entries in players with entry 2 empty, which the next wait checks
        // before "Bắt đầu" can be pressed.
        synchronized (Game.lock) {
            AppController.getInstance().setPlayerCount(2, table, 2);
        }
        Harness.waitFor(new Harness.Condition() {
            public boolean holds() {
                return screen.players.size() == 5 && ((Player) screen.players.elementAt(2)).id == -1 && screen.centerCommand == screen.startItem;
            }
        });
        // Key 5 presses the center command, here startItem.
        Harness.press(5);
        // the robot plays first; the dealer's turn comes once both deal markers have arrived
        Harness.waitFor(new Harness.Condition() {
            public boolean holds() {
                return screen.currentTurnPlayer == GameMidlet.localPlayer.id && screen.hands[2].count == 2;
            }
        });
        return screen;
    }

    /**
     * Key 5 goes first; only then is the table left by a direct request, so the menu is not
     * needed.
     */
    static void leave(int table) throws Exception {
        Harness.press(5);
        TablesTest.leaveTable(2, table);
    }

    /** The dealer's round against one robot: the deal, "Rút", then "Xét bài", "Xet hết". */
    @Test
    public void dealerPlaysARound() throws Exception {
        final CardTableScreen screen = dealerTurn(6);
        final int me = screen.myIndex;
        // Holds only when the dealer sits in entry 0 or 1, the two seats in play.
        final int robot = 1 - me;
        final int before = ((Player) screen.players.elementAt(me)).money;
        byte[][] cards = CardTableScreen.cardsOf(screen);
        assertTrue(cards[me][0] != -1 && cards[me][1] != -1);
        assertEquals(-1, cards[robot][0]);
        Harness.press(5);
        Harness.waitFor(new Harness.Condition() {
            public boolean holds() {
                return CardTableScreen.cardsOf(screen)[me][2] != -1;
            }
        });
        Harness.press(11);
        Harness.press(8);
        Harness.press(5);
        Harness.waitFor(new Harness.Condition() {
            public boolean holds() {
                return screen.isLocked;
            }
        });
        assertTrue(cards[robot][0] != -1);
        int after = ((Player) screen.players.elementAt(me)).money;
        assertEquals(Harness.server.find(GameMidlet.localPlayer.id).money, after);
        assertEquals(after, GameMidlet.localPlayer.money);
        // Room 2 is index 1 to StubServer.bet, which gives 100, so one settlement moves at most
        // 100 either way, or nothing on a tie.
        assertTrue(after == before - 100 || after == before || after == before + 100);
        leave(6);
    }

    /** A sixth "Rút" brings no card and leaves "Dằng"; the dealer's stand settles every hand and ends the round. */
    @Test
    public void dealerStandEndsTheRound() throws Exception {
        final CardTableScreen screen = dealerTurn(5);
        final int me = screen.myIndex;
        // Each press waits for the count to reach k (3, 4, then 5), so the next draw is not sent
        // before the last card has arrived.
        for (int k = 3; k <= 5; k++) {
            final int count = k;
            Harness.press(5);
            Harness.waitFor(() -> screen.hands[2].count == count);
        }
        Harness.press(5);
        Harness.waitFor(() -> screen.centerCommand == null && "Dằng".equals(screen.rightCommand.label));
        Harness.press(11);
        Harness.waitFor(() -> screen.isLocked);
        // The screen's figure must match the server's after the stand settles every hand.
        assertEquals(Harness.server.find(GameMidlet.localPlayer.id).money, ((Player) screen.players.elementAt(me)).money);
        leave(5);
    }
}
