import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Part of the stand-in game server (see StubServer): the real game server can't be had.
 * Tien len by the simplest rules. A card byte is rank * 4 + suit, rank 0 the "3" and 12 the "2".
 * The holder of the lowest card leads; a play must come from the hand on its owner's turn (the
 * client checks the hand type); a player who passes is out until the trick ends, which happens
 * when all others have passed; the round ends when a hand empties, and every other player pays
 * the bet to the winner. Robots lead their lowest card, beat a single with their lowest higher
 * card and pass on anything else.
 */
final class StubTienLen implements StubTable.Rules {

    private final StubTable t;
    private final List<List<Byte>> hands = new ArrayList<>();
    private boolean[] passed;
    private byte[] trick;
    private int turn = -1;
    private int last = -1;
    /** Counts moves, so a robot's move planned for an earlier one is dropped. */
    private int moves;

    StubTienLen(StubTable t) {
        this.t = t;
    }

    public void start() {
        List<Byte> deck = StubTable.deck();
        int n = t.seats.length;
        hands.clear();
        passed = new boolean[n];
        trick = null;
        last = -1;
        turn = -1;
        for (int s = 0; s < n; s++) {
            List<Byte> hand = new ArrayList<>();
            if (t.seats[s] != null) {
                hand.addAll(deck.subList(0, 13));
                deck.subList(0, 13).clear();
                Collections.sort(hand);
                if (turn == -1 || hand.get(0) < hands.get(turn).get(0))
                    turn = s;
            }
            hands.add(hand);
        }
        for (int s = 0; s < n; s++) {
            StubPlayer p = t.seats[s];
            if (p != null && !p.robot) {
                StubPacket deal = t.header(20).b(0);
                for (Byte c : hands.get(s))
                    deal.b(c);
                p.send(deal.i(t.seats[turn].id));
            }
        }
        robotTurn();
    }

    /** Requests 21 (count, cards: a play), 49 (a pass), 53 (a winning deal). */
    public boolean request(StubPlayer p, int command, DataInputStream in) throws IOException {
        if (command == 21) {
            byte[] cards = new byte[in.readByte()];
            in.readFully(cards);
            play(p, cards);
        } else if (command == 49)
            pass(p);
        else if (command == 53)
            claim(p);
        else
            return false;
        return true;
    }

    /** Packet 21: the cards, then the player on turn. */
    void play(StubPlayer p, byte[] cards) {
        int s = t.seatOf(p);
        if (s != turn || cards.length == 0) {
            refuse(p, "Chưa tới lượt bạn");
            return;
        }
        List<Byte> hand = hands.get(s);
        for (byte c : cards)
            if (!hand.contains(c)) {
                refuse(p, "Bạn không có lá bài này");
                return;
            }
        for (byte c : cards)
            hand.remove(Byte.valueOf(c));
        trick = cards;
        last = s;
        turn = hand.isEmpty() ? -1 : next(s);
        StubPacket out = t.header(21).i(p.id).b(cards.length).bytes(cards);
        t.broadcast(out.i(turn == -1 ? -1 : t.seats[turn].id));
        if (hand.isEmpty())
            finish(s);
        else
            robotTurn();
    }

    /** Packet 49: who passed, the player on turn, and whether a new trick starts. */
    void pass(StubPlayer p) {
        int s = t.seatOf(p);
        if (s != turn || trick == null) {
            refuse(p, trick == null ? "Bạn phải đánh" : "Chưa tới lượt bạn");
            return;
        }
        passed[s] = true;
        turn = next(s);
        boolean newTrick = turn == last;
        if (newTrick) {
            trick = null;
            passed = new boolean[passed.length];
        }
        t.broadcast(t.header(49).i(p.id).i(t.seats[turn].id).bool(newTrick));
        robotTurn();
    }

    /**
     * The client found a winning deal (13 cards the rules call "Tới trắng") and says so: the
     * round is settled, then 53 shows his cards (last, so its "Tới trắng" shows over the results).
     */
    void claim(StubPlayer p) {
        int s = t.seatOf(p);
        if (s < 0 || hands.get(s).size() != 13)
            return;
        StubPacket out = new StubPacket(53).b(t.id).b(t.room).i(p.id);
        for (Byte c : hands.get(s))
            out.b(c);
        finish(s);
        t.broadcast(out);
    }

    public void left(int seat) {
        hands.get(seat).clear();
        int holders = 0, holder = -1;
        for (int s = 0; s < hands.size(); s++)
            if (!hands.get(s).isEmpty()) {
                holders++;
                holder = s;
            }
        if (holders < 2) {
            if (holder >= 0)
                finish(holder);
            else
                t.end();
            return;
        }
        boolean moved = turn == seat;
        if (moved)
            turn = next(seat);
        boolean newTrick = last == seat || turn == last;
        if (newTrick) {
            trick = null;
            passed = new boolean[passed.length];
            last = -1;
        }
        if (moved || newTrick) {
            t.broadcast(t.header(49).i(-1).i(t.seats[turn].id).bool(newTrick));
            robotTurn();
        }
    }

    /** The next seat after s that holds cards and has not passed. */
    private int next(int s) {
        for (int i = 1; i <= hands.size(); i++) {
            int n = (s + i) % hands.size();
            if (!hands.get(n).isEmpty() && !passed[n] || n == last)
                return n;
        }
        return s;
    }

    private void robotTurn() {
        final int planned = ++moves;
        if (turn == -1 || !t.seats[turn].robot)
            return;
        final StubPlayer robot = t.seats[turn];
        t.server.later(() -> {
            if (planned != moves || !t.started)
                return;
            List<Byte> hand = hands.get(turn);
            if (trick == null)
                play(robot, new byte[] {hand.get(0)});
            else {
                for (Byte c : hand)
                    if (trick.length == 1 && c > trick[0]) {
                        play(robot, new byte[] {c});
                        return;
                    }
                pass(robot);
            }
        }, StubServer.MOVE_MILLIS);
    }

    /**
     * Seat w has won; every other player pays him the bet. 52 moves each one's money, 51 tells
     * each his place (1 the winner, then by cards left), money change and cards left, and 50
     * shows each loser's cards left and closes the round.
     */
    private void finish(int w) {
        StubPlayer winner = t.seats[w];
        List<Integer> order = new ArrayList<>();
        for (int s = 0; s < hands.size(); s++)
            if (s != w && t.seats[s] != null)
                order.add(s);
        order.sort((a, b) -> hands.get(a).size() - hands.get(b).size());
        int[] paid = new int[hands.size()];
        for (int s : order) {
            paid[s] = t.pay(t.seats[s], -t.bet);
            paid[w] -= paid[s];
            t.seats[s].lost++;
            t.broadcast(t.header(52).i(t.seats[s].id).i(paid[s]).s("Thua"));
        }
        winner.won++;
        t.broadcast(t.header(52).i(winner.id).i(t.pay(winner, paid[w])).s("Thắng"));
        t.broadcast(t.header(51).i(winner.id).b(1).i(paid[w]).i(0));
        for (int k = 0; k < order.size(); k++) {
            int s = order.get(k);
            t.broadcast(t.header(51).i(t.seats[s].id).b(k + 2).i(paid[s]).i(hands.get(s).size()));
        }
        for (int s : order) {
            StubPacket show = t.header(50).i(t.seats[s].id).b(hands.get(s).size());
            for (Byte c : hands.get(s))
                show.b(c);
            t.broadcast(show);
        }
        if (order.isEmpty())
            t.broadcast(t.header(50));
        turn = -1;
        hands.clear();
        t.end();
    }

    /** Packet 54: a refusal shown over the table. */
    private void refuse(StubPlayer p, String text) {
        p.send(t.header(54).s(text));
    }
}
