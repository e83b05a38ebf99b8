import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class XiDachTest {

    /** Job 11: the dealer's round against one robot: the deal, "Rút", then "Xét bài", "Xet hết". */
    @Test
    public void dealerPlaysARound() throws Exception {
        Harness.home();
        final CardTableScreen screen = CardTableScreen.getInstance();
        synchronized (Game.lock) {
            AppController.getInstance().selectGame(10);
            AppController.getInstance().joinTable(2, 6, "");
        }
        Harness.waitFor(new Harness.Condition() {
            public boolean holds() {
                return Game.currentScreen == screen && screen.tableNo == 6 && screen.ownerIndex == GameMidlet.localPlayer.id;
            }
        });
        synchronized (Game.lock) {
            AppController.getInstance().setPlayerCount(2, 6, 2);
        }
        Harness.waitFor(new Harness.Condition() {
            public boolean holds() {
                return screen.players.size() == 5 && ((Player) screen.players.elementAt(2)).id == -1;
            }
        });
        final int me = screen.myIndex;
        final int robot = 1 - me;
        final int before = ((Player) screen.players.elementAt(me)).money;
        Harness.press(5);
        // the robot plays first; the dealer's turn comes once both deal markers have arrived
        Harness.waitFor(new Harness.Condition() {
            public boolean holds() {
                return screen.currentTurnPlayer == GameMidlet.localPlayer.id && screen.hands[2].count == 2;
            }
        });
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
        assertTrue(after == before - 100 || after == before || after == before + 100);
        Harness.press(5);
        synchronized (Game.lock) {
            AppController.getInstance().leaveTable(2, 6);
        }
        Harness.waitFor(new Harness.Condition() {
            public boolean holds() {
                return Game.currentScreen == ShopScreen.getInstance();
            }
        });
    }
}
