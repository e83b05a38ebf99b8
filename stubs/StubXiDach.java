import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Part of the stand-in game server (see StubServer): the real game server can't be had.
 * Xi dach by the simplest rules. The owner deals: two cards each, then the seats after his draw
 * in turn (up to five cards) and stand; the owner draws last and checks one player or all. A
 * hand's points: A 1 (or 11 while that stays at 21 or less), 2 to 9 their face, 10 J Q K 10.
 * Over 21 loses; else the higher points win the bet from the other, equal points are even.
 * Robots draw below 16, then stand.
 */
final class StubXiDach implements StubTable.Rules {

    static final int SECONDS = 20;
    /** Milliseconds the client takes to draw the deal; the first robot moves only after it. */
    static final int DEAL_MILLIS = 2000;

    private final StubTable t;
    private List<Byte> deck;
    /** Per seat its cards, null for a seat out of the round. */
    private final List<List<Byte>> hands = new ArrayList<>();
    private boolean[] checked;
    private int dealer;
    private int turn = -1;
    /** Counts moves, so a robot's move planned for an earlier one is dropped. */
    private int moves;

    StubXiDach(StubTable t) {
        this.t = t;
    }

    static int points(List<Byte> hand) {
        int sum = 0;
        boolean ace = false;
        for (byte c : hand) {
            int rank = c / 4;
            ace |= rank == 0;
            sum += rank < 9 ? rank + 1 : 10;
        }
        return ace && sum + 10 <= 21 ? sum + 10 : sum;
    }

    /** Packet 62 to each player: seconds a turn, the first to draw, his own two cards. */
    public void start() {
        deck = StubTable.deck();
        hands.clear();
        checked = new boolean[t.seats.length];
        dealer = t.seatOf(t.owner);
        for (StubPlayer p : t.seats) {
            List<Byte> hand = null;
            if (p != null) {
                hand = new ArrayList<>(deck.subList(0, 2));
                deck.subList(0, 2).clear();
            }
            hands.add(hand);
        }
        turn = next(dealer);
        for (int s = 0; s < t.seats.length; s++)
            if (t.seats[s] != null)
                t.seats[s].send(t.header(62).b(SECONDS).i(t.seats[turn].id).b(hands.get(s).get(0)).b(hands.get(s).get(1)));
        robotTurn(DEAL_MILLIS);
    }

    /** Requests 63 (draw), 64 (stand), 65 (the dealer checks a player, -1 all). */
    public boolean request(StubPlayer p, int command, DataInputStream in) throws IOException {
        if (command == 63)
            draw(p);
        else if (command == 64)
            stand(p);
        else if (command == 65)
            check(p, in.readInt());
        else
            return false;
        return true;
    }

    /** Packet 63: the card to the one who drew it, -1 to the others (to him alone when he can't); then 64. */
    void draw(StubPlayer p) {
        int s = t.seatOf(p);
        if (s != turn) {
            t.notice(p, "Chưa tới lượt bạn");
            return;
        }
        List<Byte> hand = hands.get(s);
        if (hand.size() == 5) {
            p.send(t.header(63).i(p.id).b(-1));
            return;
        }
        byte card = deck.remove(0);
        hand.add(card);
        for (StubPlayer o : t.seats)
            if (o != null)
                o.send(t.header(63).i(p.id).b(o == p ? card : -1));
        nextTurn(s);
    }

    /**
     * A player's stand passes the turn on; the dealer's ends his turn, every hand not yet checked
     * settled as with "Xet hết". One sent after the turn moved on is dropped.
     */
    void stand(StubPlayer p) {
        int s = t.seatOf(p);
        if (s == turn && s == dealer)
            check(p, -1);
        else if (s == turn)
            nextTurn(next(s));
    }

    /** Packet 65 for each hand the dealer checks; 66 once every hand is checked. */
    void check(StubPlayer p, int playerId) {
        if (t.seatOf(p) != dealer || turn != dealer) {
            t.notice(p, "Chưa tới lượt bạn");
            return;
        }
        boolean done = true;
        for (int s = 0; s < hands.size(); s++)
            if (s != dealer && hands.get(s) != null && !checked[s]) {
                if (playerId == -1 || t.seats[s].id == playerId)
                    settle(s);
                done &= checked[s];
            }
        if (done)
            finish();
    }

    /** The player of seat s against the dealer, for the bet. */
    private void settle(int s) {
        checked[s] = true;
        int mine = points(hands.get(s)), his = points(hands.get(dealer));
        boolean wins = mine <= 21 && (his > 21 || mine > his);
        boolean loses = mine > 21 || his <= 21 && his > mine;
        int win = 0;
        if (wins || loses) {
            StubPlayer loser = wins ? t.seats[dealer] : t.seats[s];
            int paid = -t.pay(loser, -t.bet);
            t.pay(wins ? t.seats[s] : t.seats[dealer], paid);
            win = wins ? paid : -paid;
            t.seats[s].won += wins ? 1 : 0;
            t.seats[s].lost += loses ? 1 : 0;
        }
        t.broadcast(t.header(65).i(t.seats[s].id).i(win).bytes(five(hands.get(s))));
    }

    /** Packet 66: five seats, each its cards, points (-1 no hand) and money. */
    private void finish() {
        StubPacket out = t.header(66);
        for (int s = 0; s < 5; s++) {
            List<Byte> hand = s < hands.size() ? hands.get(s) : null;
            if (hand == null)
                out.bytes(five(null)).b(-1).i(0);
            else
                out.bytes(five(hand)).b(points(hand)).i(t.seats[s].money);
        }
        t.broadcast(out);
        turn = -1;
        moves++;
        t.end();
    }

    public void left(int seat) {
        hands.set(seat, null);
        if (seat == dealer)
            finish();
        else if (seat == turn)
            nextTurn(next(seat));
    }

    /** Packet 64: whose turn it is now, with fresh seconds. */
    private void nextTurn(int s) {
        turn = s;
        t.broadcast(t.header(64).i(t.seats[s].id).i(SECONDS));
        robotTurn(StubServer.MOVE_MILLIS);
    }

    /** The next seat after s still in the round, the dealer after the last one. */
    private int next(int s) {
        for (int n = (s + 1) % hands.size(); n != dealer; n = (n + 1) % hands.size())
            if (hands.get(n) != null)
                return n;
        return dealer;
    }

    private static byte[] five(List<Byte> hand) {
        byte[] cards = {-1, -1, -1, -1, -1};
        for (int k = 0; hand != null && k < hand.size(); k++)
            cards[k] = hand.get(k);
        return cards;
    }

    private void robotTurn(long delay) {
        final int planned = ++moves;
        if (turn == -1 || !t.seats[turn].robot)
            return;
        final StubPlayer robot = t.seats[turn];
        t.server.later(() -> {
            if (planned != moves || !t.started)
                return;
            if (points(hands.get(turn)) < 16 && hands.get(turn).size() < 5)
                draw(robot);
            else
                stand(robot);
        }, delay);
    }
}
