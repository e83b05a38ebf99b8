import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;

import org.junit.Test;

public class TienLenTest {

    static byte card(int i) {
        return ((Card) TableScreen.getInstance().hand.elementAt(i)).value;
    }

    /** Packet 20 as the stand-in sends it, with a deal of four 2s: the luck the test can't wait for. */
    static void dealWinningHand(int room, int table) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeByte(room);
        out.writeByte(table);
        out.writeByte(0);
        for (int c : new int[] {0, 5, 9, 13, 17, 21, 25, 29, 33, 48, 49, 50, 51})
            out.writeByte(c);
        out.writeInt(GameMidlet.localPlayer.id);
        synchronized (Game.lock) {
            PacketHandler.getInstance().handlePacket(new DataPacket((byte) 20, bytes.toByteArray()));
        }
    }

    /**
     * The deal; a winning deal is claimed (53) and the stand-in ends the round with the
     * money; next round "Đánh" refuses cards that form no hand and sends a single that beats.
     */
    @Test
    public void roundAgainstTheRobots() throws Exception {
        TablesTest.openTables(3, 1);
        TablesTest.enter(3);
        TableScreen screen = TableScreen.getInstance();
        TablesTest.waitForTable(screen, 3);
        StubTable t = Harness.server.table(3, 1, 3);
        Harness.press(5);
        Harness.waitFor(() -> screen.hand.size() == 13 && screen.isWaiting);
        for (int i = 1; i < 13; i++)
            assertTrue(card(i - 1) < card(i));
        int before = GameMidlet.localPlayer.money;
        dealWinningHand(1, 3);
        Harness.waitFor(() -> GameMidlet.localPlayer.money == before + 3 * t.bet && screen.centerCommand == screen.startItem);
        assertEquals(t.owner.money, GameMidlet.localPlayer.money);

        Harness.press(5);
        Harness.waitFor(() -> screen.hand.size() == 13 && screen.currentTurnPlayer == GameMidlet.localPlayer.id);
        byte lowest = card(0);
        byte highest = card(12);
        Harness.press(2);
        Harness.press(4);
        Harness.press(2);
        Harness.press(5);
        assertTrue(Game.messageDialog.lines[0].startsWith("Các lá bài không"));
        Harness.press(10);
        Harness.press(6);
        Harness.press(8);
        Harness.press(5);
        Harness.waitFor(() -> screen.hand.size() == 12);
        assertEquals(lowest, card(0));
        assertTrue(card(11) != highest);
        TablesTest.leave();
    }
}
