/*
 * Plays one Binh round on table 8 through the harness and the stub server. The test waits for the
 * deal to settle, swaps the first two cards, confirms, and then steps through the results,
 * checking each seat's money against the screen's private scores after every step.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import org.junit.Test;

public class BinhTest {

    /**
     * Reads the value at position i of the shared CardGameScreen hand, so the swap can be checked
     * by value.
     */
    static byte card(int i) {
        return ((Card) CardGameScreen.getInstance().hand.elementAt(i)).value;
    }

    /**
     * Each seat has its money before the round plus the groups shown from `from` to the back, and
     * shows one bubble: its group's name, a high card ("Mậu thầu", code 1) too, or "Lủng".
     */
    static void assertMoney(int[] before, int from) throws Exception {
        CardGameScreen screen = CardGameScreen.getInstance();
        // scores is private, so it is read by reflection: for each seat, one amount for each of
        // three groups.
        Field f = CardGameScreen.class.getDeclaredField("scores");
        f.setAccessible(true);
        // Holds Game.lock so the game thread cannot change money or bubbles in the middle of the
        // checks.
        synchronized (Game.lock) {
            int[][] scores = (int[][]) f.get(screen);
            for (int k = 0; k < screen.players.size(); k++) {
                int money = before[k];
                // With from 2 only group 2 is added; with from 0 all three groups are added.
                for (int g = from; g < 3; g++)
                    money += scores[k][g];
                assertEquals(money, ((Player) screen.players.elementAt(k)).money);
            }
            assertEquals(screen.players.size(), Game.messages.size());
        }
    }

    /** A deal with a countdown, a swap, "Xong", then the results in three steps. */
    @Test
    public void roundSettlesStepByStep() throws Exception {
        Harness.home();
        final CardGameScreen screen = CardGameScreen.getInstance();
        synchronized (Game.lock) {
            AppController.getInstance().selectGame(2);
            AppController.getInstance().joinTable(1, 8, "");
        }
        TablesTest.waitForTable(screen, 8);
        int[] before = new int[4];
        for (int k = 0; k < 4; k++)
            before[k] = ((Player) screen.players.elementAt(k)).money;
        Harness.press(5);
        // Waits until all 13 cards are dealt, the last card has reached its target y, and the
        // right command is playItem.
        Harness.waitFor(new Harness.Condition() {
            public boolean holds() {
                Card last = screen.hand.size() == 13 ? (Card) screen.hand.lastElement() : null;
                return last != null && last.y == last.targetY && screen.rightCommand == screen.playItem;
            }
        });
        assertEquals("Xong", screen.rightCommand.label);
        assertTrue(screen.turnLimit > 0);
        byte first = card(0), second = card(1);
        Harness.press(2);
        Harness.press(6);
        Harness.press(2);
        assertEquals("Đổi", screen.centerCommand.label);
        Harness.press(5);
        assertEquals(second, card(0));
        assertEquals(first, card(1));
        // After key 11, the wait holds until the screen locks and offers nextItem for the results.
        Harness.press(11);
        Harness.waitFor(new Harness.Condition() {
            public boolean holds() {
                return screen.isLocked && screen.centerCommand == screen.nextItem;
            }
        });
        assertMoney(before, 2);
        // Each fire shows one more group, going from the back to the front.
        Harness.press(5);
        assertMoney(before, 1);
        assertTrue(screen.centerCommand == screen.nextItem);
        Harness.press(5);
        assertMoney(before, 0);
        assertTrue(screen.centerCommand == screen.newRoundItem);
        // Holds the server's lock while each seat's money is compared with the stub server's
        // balance.
        synchronized (Harness.server) {
            for (int k = 0; k < 4; k++) {
                Player p = (Player) screen.players.elementAt(k);
                assertEquals(Harness.server.find(p.id).money, p.money);
            }
        }
        assertEquals(Harness.server.find(GameMidlet.localPlayer.id).money, GameMidlet.localPlayer.money);
        Harness.press(5);
        // The last fire unlocks the table and empties the hand for the next round.
        assertTrue(!screen.isLocked && screen.hand.isEmpty());
    }
}
