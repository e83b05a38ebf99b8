import java.util.List;

/**
 * Part of the stand-in game server (see StubServer): the real game server can't be had.
 * Cào by the simplest rules: three cards each; a hand's points are the sum of its card points
 * mod 10 (A 1, 2 to 9 their face, 10 J Q K 0); every other seat is settled against the owner's
 * seat for the bet: more points win it, fewer pay it, equal points are even.
 */
final class StubCao implements StubTable.Rules {

    private final StubTable t;

    StubCao(StubTable t) {
        this.t = t;
    }

    /**
     * The betting table draws card bytes as they come: rank * 4 + suit, rank 0 the "A", 1 the
     * "2" ... 12 the "K" (Tien len's bytes differ: there rank 0 is the "3").
     */
    static int points(byte card) {
        int rank = card / 4;
        return rank < 9 ? rank + 1 : 0;
    }

    /**
     * Packet 51: per seat (four) its three cards, its points less one (the client shows the byte
     * plus one) and its money change, or -1 for an empty seat.
     */
    public void start() {
        List<Byte> deck = StubTable.deck();
        byte[][] cards = new byte[4][];
        int[] pts = new int[4];
        int[] win = new int[4];
        int owner = t.seatOf(t.owner);
        for (int s = 0; s < 4 && s < t.seats.length; s++)
            if (t.seats[s] != null) {
                cards[s] = new byte[3];
                for (int k = 0; k < 3; k++) {
                    cards[s][k] = deck.remove(0);
                    pts[s] += points(cards[s][k]);
                }
                pts[s] %= 10;
            }
        for (int s = 0; s < 4; s++)
            if (cards[s] != null && s != owner && pts[s] != pts[owner]) {
                StubPlayer loser = pts[s] > pts[owner] ? t.owner : t.seats[s];
                int paid = -t.pay(loser, -t.bet);
                t.pay(loser == t.owner ? t.seats[s] : t.owner, paid);
                win[s] = loser == t.owner ? paid : -paid;
                win[owner] -= win[s];
                t.seats[s].won += win[s] > 0 ? 1 : 0;
                t.seats[s].lost += win[s] < 0 ? 1 : 0;
            }
        StubPacket out = t.header(51);
        for (int s = 0; s < 4; s++)
            if (cards[s] == null)
                out.b(-1);
            else
                out.bytes(cards[s]).b(pts[s] - 1).i(win[s]);
        t.broadcast(out);
        t.end();
    }

    /** The round is dealt and settled in start, so a leaver only ends what is left of it. */
    public void left(int seat) {
        t.end();
    }
}
