import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class CaoTest {

    /** In every seat, the first count cards are face up and the others face down. */
    static boolean faceUp(BettingScreen screen, int count) {
        for (int s = 0; s < 4; s++)
            for (int i = 0; i < screen.seatQueues[s].size(); i++)
                if ((((Card) screen.seatQueues[s].elementAt(i)).state == 1) != (i < count))
                    return false;
        return true;
    }

    /**
     * The owner starts, the stand-in settles the round (51): the money changes, each
     * seat's three cards turn over one by one with "Tiếp tục", then the points show; then the
     * table is ready for the next round.
     */
    @Test
    public void roundTurnsOverStepByStep() throws Exception {
        TablesTest.openTables(9, 1);
        TablesTest.enter(3);
        BettingScreen screen = BettingScreen.getInstance();
        TablesTest.waitForTable(screen, 3);
        StubTable t = Harness.server.table(9, 1, 3);
        Harness.press(5);
        Harness.waitFor(() -> screen.isLocked && screen.seatQueues[3].size() == 3);
        assertEquals(t.owner.money, GameMidlet.localPlayer.money);
        for (int s = 0; s < 4; s++)
            assertEquals(t.seats[s].money, ((Player) screen.players.elementAt(s)).money);
        assertTrue(faceUp(screen, 1));
        Harness.press(5);
        assertTrue(faceUp(screen, 2));
        TableTest.clearBubbles();
        Harness.press(5);
        assertTrue(faceUp(screen, 3));
        assertEquals(4, Game.messages.size());
        assertTrue(screen.centerCommand == screen.newRoundItem);
        Harness.press(5);
        Harness.waitFor(() -> screen.centerCommand == screen.startItem);
        assertEquals(0, screen.seatQueues[0].size());
        TablesTest.leave();
    }
}
