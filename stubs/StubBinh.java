import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Part of the stand-in game server (see StubServer): the real game server can't be had.
 * Binh (Mậu binh) by the simplest rules. A card byte is rank * 4 + suit, rank 0 the "2" and 12
 * the "A". Each seat gets 13 cards and arranges them in three groups: cards 0-2 the front,
 * 3-7 the middle, 8-12 the back. A group's hand is its type (high card, pair, two pairs, three,
 * straight, flush, full house, four, straight flush), then its ranks, the most repeated first.
 * A seat whose back is below its middle, or middle below its front, has fouled ("Lủng") and loses
 * every group to a seat that has not. Every pair of seats compares group by group: the lower
 * hand pays the bet to the higher. Robots send their cards as dealt (sorted).
 */
final class StubBinh implements StubTable.Rules {

    /** Seconds to arrange in; the client sends by itself when they run out. */
    static final int TIME = 60;

    private final StubTable t;
    private byte[][] hands;
    private boolean[] done;

    StubBinh(StubTable t) {
        this.t = t;
    }

    /** Packet 56 to each player: room, table, the seconds, his 13 cards; 57 for each robot. */
    public void start() {
        List<Byte> deck = StubTable.deck();
        hands = new byte[t.seats.length][];
        done = new boolean[t.seats.length];
        for (int s = 0; s < t.seats.length; s++)
            if (t.seats[s] != null) {
                List<Byte> hand = new ArrayList<>(deck.subList(0, 13));
                deck.subList(0, 13).clear();
                Collections.sort(hand);
                hands[s] = new byte[13];
                for (int k = 0; k < 13; k++)
                    hands[s][k] = hand.get(k);
                t.seats[s].send(t.header(56).b(TIME).bytes(hands[s]));
            }
        for (int s = 0; s < t.seats.length; s++)
            if (t.seats[s] != null && t.seats[s].robot)
                arranged(s, hands[s]);
    }

    /** Request 56: the player's 13 cards in his order (only the cards he was dealt). */
    public boolean request(StubPlayer p, int command, DataInputStream in) throws IOException {
        if (command != 56)
            return false;
        byte[] cards = new byte[13];
        in.readFully(cards);
        int s = t.seatOf(p);
        byte[] sorted = cards.clone();
        Arrays.sort(sorted);
        if (s >= 0 && !done[s] && Arrays.equals(sorted, hands[s]))
            arranged(s, cards);
        return true;
    }

    /** Packet 57 to all: the player is done; the last one ends the round. */
    private void arranged(int s, byte[] cards) {
        hands[s] = cards;
        done[s] = true;
        t.broadcast(t.header(57).i(t.seats[s].id));
        finishIfDone();
    }

    public void left(int seat) {
        hands[seat] = null;
        finishIfDone();
    }

    private void finishIfDone() {
        for (int s = 0; s < hands.length; s++)
            if (hands[s] != null && !done[s])
                return;
        finish();
    }

    /**
     * Packet 58: room, table, revealed (never here), then four seats: 13 cards (all -1 for an
     * empty seat), fouled, the hand codes of the three groups (type + 1), their results (groups
     * won less groups lost) and the money each group moved.
     */
    private void finish() {
        int[][] value = new int[4][3];
        boolean[] fouled = new boolean[4];
        byte[][] results = new byte[4][3];
        int[][] money = new int[4][3];
        for (int s = 0; s < hands.length; s++)
            if (hands[s] != null) {
                for (int g = 0; g < 3; g++)
                    value[s][g] = value(hands[s], g == 0 ? 0 : g * 5 - 2, g == 0 ? 3 : 5);
                fouled[s] = value[s][2] < value[s][1] || value[s][1] < value[s][0];
            }
        for (int a = 0; a < hands.length; a++)
            for (int b = a + 1; b < hands.length; b++)
                for (int g = 0; hands[a] != null && hands[b] != null && g < 3; g++) {
                    int cmp = fouled[a] != fouled[b] ? (fouled[a] ? -1 : 1)
                            : fouled[a] ? 0 : Integer.compare(value[a][g], value[b][g]);
                    if (cmp == 0)
                        continue;
                    int w = cmp > 0 ? a : b, l = cmp > 0 ? b : a;
                    int paid = -t.pay(t.seats[l], -t.bet);
                    t.pay(t.seats[w], paid);
                    results[w][g]++;
                    results[l][g]--;
                    money[w][g] += paid;
                    money[l][g] -= paid;
                }
        StubPacket out = t.header(58).bool(false);
        for (int s = 0; s < 4; s++) {
            boolean seated = s < hands.length && hands[s] != null;
            for (int k = 0; k < 13; k++)
                out.b(seated ? hands[s][k] : -1);
            out.bool(fouled[s]);
            for (int g = 0; g < 3; g++)
                out.b(seated ? value[s][g] / POWER + 1 : 0);
            out.bytes(results[s]);
            for (int g = 0; g < 3; g++)
                out.i(money[s][g]);
            if (seated) {
                int sum = money[s][0] + money[s][1] + money[s][2];
                t.seats[s].won += sum > 0 ? 1 : 0;
                t.seats[s].lost += sum < 0 ? 1 : 0;
            }
        }
        t.broadcast(out);
        t.end();
    }

    /** 13 to the fifth: a hand's type is its value / POWER. */
    static final int POWER = 371293;

    /**
     * A group of n cards from `from`: type * POWER plus its ranks in base 13, the ranks held most
     * often first, then the higher; a three-card group counts as five with two lowest ranks.
     */
    static int value(byte[] hand, int from, int n) {
        int[] count = new int[13];
        boolean flush = n == 5;
        for (int k = from; k < from + n; k++) {
            count[hand[k] / 4]++;
            flush &= hand[k] % 4 == hand[from] % 4;
        }
        int ranks = 0, most = 0, pairs = 0, low = 13, high = 0;
        for (int times = 4; times >= 1; times--)
            for (int r = 12; r >= 0; r--)
                if (count[r] == times) {
                    for (int k = 0; k < times; k++)
                        ranks = ranks * 13 + r;
                    most = Math.max(most, times);
                    pairs += times == 2 ? 1 : 0;
                    low = Math.min(low, r);
                    high = Math.max(high, r);
                }
        for (int k = n; k < 5; k++)
            ranks *= 13;
        boolean straight = n == 5 && most == 1 && high - low == 4;
        int type = straight && flush ? 8 : most == 4 ? 7 : most == 3 && pairs == 1 ? 6 : flush ? 5
                : straight ? 4 : most == 3 ? 3 : pairs == 2 ? 2 : pairs == 1 ? 1 : 0;
        return type * POWER + ranks;
    }
}
