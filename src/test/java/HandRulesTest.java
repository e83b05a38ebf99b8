/*
 * Checks the card rules against hands built from rank and suit: sorting, sorting a set of cards
 * into a numbered hand type, whether a play beats the previous one, and which thirteen-card deals
 * win at once. The helpers encode cards, pack int arguments into byte arrays, and compute both
 * hand types before calling beats. deal sorts a deal and wraps it as Card objects for
 * isWinningHand. The asserts give these types: -1 for no hand, 0 single, 1 run, 2 pair, 3 triple,
 * 4 three consecutive pairs, 5 four consecutive pairs and 6 four of a kind.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import org.junit.Test;

/**
 * Tien len rules. A card is rank * 4 + suit, rank 0 the "3" up to 12 the "2".
 */
public class HandRulesTest {

    private static byte c(int rank, int suit) {
        // For example, the "2" of suit 3 is 12 * 4 + 3 = 51, the highest value, and the "3" of
        // suit 0 is 0. Every value fits in a byte.
        return (byte) (rank * 4 + suit);
    }

    private static byte[] hand(int... values) {
        byte[] cards = new byte[values.length];
        for (int i = 0; i < values.length; i++) {
            cards[i] = (byte) values[i];
        }
        return cards;
    }

    /**
     * A null previous hand stands for leading a trick and is passed with type -1.
     */
    private static boolean beats(byte[] cards, byte[] previous) {
        return HandRules.beats(cards, HandRules.getHandType(cards), previous,
                previous == null ? (byte) -1 : HandRules.getHandType(previous));
    }

    private static Vector deal(byte[] values) {
        // Sorts the array in place before wrapping it, so the Card vector given to isWinningHand
        // is in rank order.
        HandRules.sortCards(values);
        Vector cards = new Vector();
        for (int i = 0; i < values.length; i++) {
            cards.addElement(new Card(values[i]));
        }
        return cards;
    }

    @Test
    public void sortCardsOrdersByRankThenSuit() {
        byte[] cards = {c(12, 0), c(0, 3), c(5, 1), c(0, 0)};
        HandRules.sortCards(cards);
        // Because a value is rank * 4 + suit, ordering by value orders by rank and then suit: c(0,
        // 3) = 3 comes before c(5, 1) = 21.
        assertArrayEquals(new byte[] {c(0, 0), c(0, 3), c(5, 1), c(12, 0)}, cards);
    }

    @Test
    public void handTypesOfSetsOfOneRank() {
        assertEquals(0, HandRules.getHandType(hand(c(7, 2))));
        assertEquals(2, HandRules.getHandType(hand(c(4, 0), c(4, 3))));
        // Two cards of different ranks make no hand.
        assertEquals(-1, HandRules.getHandType(hand(c(4, 0), c(5, 0))));
        assertEquals(3, HandRules.getHandType(hand(c(9, 0), c(9, 1), c(9, 2))));
        assertEquals(6, HandRules.getHandType(hand(c(2, 0), c(2, 1), c(2, 2), c(2, 3))));
    }

    @Test
    public void runsAndConsecutivePairs() {
        assertEquals(1, HandRules.getHandType(hand(c(3, 0), c(4, 2), c(5, 1))));
        // a run may not end with a "2", nor skip a rank
        assertEquals(-1, HandRules.getHandType(hand(c(10, 0), c(11, 0), c(12, 0))));
        assertEquals(-1, HandRules.getHandType(hand(c(3, 0), c(4, 0), c(6, 0))));
        // Pairs of the consecutive ranks 0, 1 and 2 make type 4. The next line skips rank 2 and
        // gets -1.
        assertEquals(4, HandRules.getHandType(hand(c(0, 0), c(0, 1), c(1, 0), c(1, 1), c(2, 0), c(2, 1))));
        assertEquals(-1, HandRules.getHandType(hand(c(0, 0), c(0, 1), c(1, 0), c(1, 1), c(3, 0), c(3, 1))));
        assertEquals(5, HandRules.getHandType(hand(c(5, 0), c(5, 1), c(6, 0), c(6, 1), c(7, 0), c(7, 1), c(8, 0), c(8, 1))));
    }

    @Test
    public void anyHandLeadsATrick() {
        assertTrue(beats(hand(c(0, 0)), null));
        assertTrue(beats(hand(c(3, 0), c(4, 0), c(5, 0)), null));
    }

    @Test
    public void sameTypeBeatsOnlyAHigherCard() {
        // Between singles of one rank the higher suit wins: c(5, 1) = 21 beats c(5, 0) = 20.
        assertTrue(beats(hand(c(5, 1)), hand(c(5, 0))));
        assertFalse(beats(hand(c(5, 0)), hand(c(5, 1))));
        // A pair cannot answer a single.
        assertFalse(beats(hand(c(6, 0), c(6, 1)), hand(c(5, 0))));
        assertTrue(beats(hand(c(6, 0), c(6, 3)), hand(c(6, 1), c(6, 2))));
        assertFalse(beats(hand(c(6, 0), c(6, 1)), hand(c(6, 2), c(6, 3))));
        // The run ending in c(6, 0) = 24 beats the run whose top card is c(5, 1) = 21.
        assertTrue(beats(hand(c(4, 0), c(5, 0), c(6, 0)), hand(c(3, 0), c(4, 1), c(5, 1))));
        // runs must be as long as the one they beat
        assertFalse(beats(hand(c(4, 0), c(5, 0), c(6, 0), c(7, 0)), hand(c(3, 0), c(4, 1), c(5, 1))));
    }

    @Test
    public void twosAreCutBySetsOfPairsAndFours() {
        byte[] two = hand(c(12, 3));
        byte[] threePairs = hand(c(0, 0), c(0, 1), c(1, 0), c(1, 1), c(2, 0), c(2, 1));
        byte[] four = hand(c(2, 0), c(2, 1), c(2, 2), c(2, 3));
        byte[] fourPairs = hand(c(5, 0), c(5, 1), c(6, 0), c(6, 1), c(7, 0), c(7, 1), c(8, 0), c(8, 1));
        // Three consecutive pairs and four of a kind both cut a single "2", but three pairs cannot
        // cut a single that is not a "2". Against a pair of "2"s only four of a kind and four
        // consecutive pairs win. Four pairs also beat four of a kind, and four of a kind does not
        // beat four pairs.
        assertTrue(beats(threePairs, two));
        assertTrue(beats(four, two));
        assertFalse(beats(threePairs, hand(c(11, 3))));
        byte[] pairOfTwos = hand(c(12, 0), c(12, 1));
        assertFalse(beats(threePairs, pairOfTwos));
        assertTrue(beats(four, pairOfTwos));
        assertTrue(beats(fourPairs, pairOfTwos));
        assertTrue(beats(fourPairs, four));
        assertFalse(beats(four, fourPairs));
    }

    @Test
    public void winningDeals() {
        byte[] fourTwos = {c(12, 0), c(12, 1), c(12, 2), c(12, 3), c(0, 0), c(1, 0), c(2, 0), c(3, 0), c(4, 0), c(5, 0), c(6, 0), c(8, 0), c(9, 0)};
        // All four "2"s win whatever the flag is.
        assertTrue(HandRules.isWinningHand(deal(fourTwos), false));
        byte[] fourThrees = {c(0, 0), c(0, 1), c(0, 2), c(0, 3), c(2, 0), c(3, 0), c(5, 0), c(6, 0), c(8, 0), c(9, 0), c(10, 1), c(11, 0), c(12, 0)};
        // Four "3"s win only when the second argument is true.
        assertTrue(HandRules.isWinningHand(deal(fourThrees), true));
        assertFalse(HandRules.isWinningHand(deal(fourThrees), false));
        // One card of each rank from 0 to 12.
        byte[] dragon = {c(0, 0), c(1, 0), c(2, 0), c(3, 0), c(4, 0), c(5, 0), c(6, 0), c(7, 0), c(8, 0), c(9, 0), c(10, 0), c(11, 0), c(12, 1)};
        assertTrue(HandRules.isWinningHand(deal(dragon), false));
        // Six pairs plus one odd card.
        byte[] sixPairs = {c(0, 0), c(0, 1), c(2, 0), c(2, 1), c(4, 0), c(4, 1), c(6, 0), c(6, 1), c(8, 0), c(8, 1), c(10, 0), c(10, 1), c(12, 0)};
        assertTrue(HandRules.isWinningHand(deal(sixPairs), false));
        // Consecutive pairs of ranks 1 to 5, with three single cards.
        byte[] fivePairsRun = {c(0, 0), c(1, 0), c(1, 1), c(2, 0), c(2, 1), c(3, 0), c(3, 1), c(4, 0), c(4, 1), c(5, 0), c(5, 1), c(9, 0), c(11, 0)};
        assertTrue(HandRules.isWinningHand(deal(fivePairsRun), false));
        // No pattern: a deal with three pairs and no long run of pairs.
        byte[] plain = {c(0, 0), c(1, 0), c(1, 1), c(3, 0), c(4, 0), c(4, 1), c(6, 0), c(7, 0), c(8, 0), c(8, 1), c(10, 0), c(11, 0), c(12, 0)};
        assertFalse(HandRules.isWinningHand(deal(plain), false));
    }
}
