/*
 * Classifies and compares card combinations in which each card is a byte whose rank is value / 4,
 * from 0 lowest to 12 highest. Within a rank, ties go by the full value. sortCards orders an array
 * ascending in place, and getHandType and beats both rely on that order, reading the highest card
 * from the last index. getHandType returns a code from 0 to 6, or -1, and beats decides from those
 * codes whether a new combination tops the previous one. isWinningHand tests a whole sorted hand
 * against several fixed patterns.
 */
import java.util.Vector;

public final class HandRules {

    public static final String[] handNames = new String[] {
        "C\u00f3c", "S\u1ea3nh", "\u0110\u00f4i", "Ba l\u00e1", "Ba \u0111\u00f4i th\u00f4ng", "B\u1ed1n \u0111\u00f4i th\u00f4ng", "T\u1ee9 qu\u00fd"
    };

    static {
        final String[] rankNames = {
            "3", "4", "5", "6", "7", "8", "9", "10", "J", "Q",
            "K", "A", "Heo"
        };
    }

    /**
     * Needs at least 13 cards sorted ascending, since it reads up to index 12.
     */
    public static boolean isWinningHand(final Vector cards, final boolean checkFourThrees) {
        final byte[] values = new byte[cards.size()];
        for (int i = 0; i < values.length; ++i) {
            values[i] = ((Card)cards.elementAt(i)).value;
        }
        int index;
        // If the last four cards are all rank 12, all four cards of that rank are held.
        for (index = 9; index < 13 && values[index] / 4 == 12; ++index) {}
        if (index == 13) {
            return true;
        }
        // The first four cards being rank 0 counts only when checkFourThrees is set.
        for (index = 0; index < 4 && values[index] / 4 == 0; ++index) {}
        if (index == 4 && checkFourThrees) {
            return true;
        }
        int count = 0;
        // Counts rank steps from the lowest card, skipping equal ranks and stopping at the first
        // gap. A step onto rank 12 is not counted, so 11 steps means ranks 0 through 11 are all
        // present.
        for (int i = 0; i < 12; ++i) {
            if (values[i] / 4 == values[i + 1] / 4 - 1 && values[i + 1] / 4 != 12) {
                ++count;
            } else if (values[i] / 4 != values[i + 1] / 4) {
                break;
            }
        }
        if (count >= 11) {
            return true;
        }
        count = 0;
        // Counts adjacent equal-rank pairs, skipping the partner after each one; six pairs win.
        for (int i = 0; i < 12; ++i) {
            if (values[i] / 4 == values[i + 1] / 4) {
                ++count;
                ++i;
            }
        }
        if (count >= 6) {
            return true;
        }
        // Tracks the longest run of consecutive pairs. An odd run waits for a step to the next
        // rank, and an even one waits for that rank's second card. Ranks 0,0,1,1,2,2,3,3,4,4 end
        // with run 9, so count is 10 and 10 / 2 = 5 pairs win.
        int i = 0;
        int run = 0;
        int best = 0;
        while (i < values.length - 1 && values.length < 48) {
            if (run == 0 && values[i] / 4 == values[i + 1] / 4) {
                run = 1;
            } else if (run % 2 == 1) {
                if (values[i] / 4 == values[i + 1] / 4 - 1) {
                    ++run;
                } else if (values[i] / 4 != values[i + 1] / 4) {
                    if (run > best) {
                        best = run;
                    }
                    run = 0;
                }
            } else if (values[i] / 4 == values[i + 1] / 4) {
                ++run;
            } else {
                if (run > best) {
                    best = run;
                }
                run = 0;
            }
            ++i;
        }
        if (run > best) {
            best = run;
        }
        count = best + 1;
        if (count / 2 >= 5) {
            return true;
        }
        return false;
    }

    /**
     * Ascending exchange sort done in place.
     */
    public static void sortCards(final byte[] cards) {
        for (int i = 0; i < cards.length - 1; ++i) {
            for (int j = i + 1; j < cards.length; ++j) {
                if (cards[i] > cards[j]) {
                    byte tmp = cards[i];
                    cards[i] = cards[j];
                    cards[j] = tmp;
                }
            }
        }
    }

    /**
     * Expects cards sorted ascending. A three-card triple returns 3 before the straight test. Two
     * cards that are not a pair return -1, since a straight needs at least three cards.
     */
    public static byte getHandType(final byte[] cards) {
        if (cards.length == 1) {
            return 0;
        }
        if (cards.length == 2 && cards[0] / 4 == cards[1] / 4) {
            return 2;
        }
        if (cards.length == 3 && cards[0] / 4 == cards[1] / 4 && cards[1] / 4 == cards[2] / 4) {
            return 3;
        }
        boolean threePairs;
        if (cards.length == 6) {
            threePairs = true;
            // Odd positions must match the rank before them, and even positions must step up one
            // rank. Ranks 0,0,1,1,2,2 pass, while 0,0,1,1,3,3 fail at index 4.
            for (int i = 1; i < cards.length; ++i) {
                if (i % 2 == 1 && cards[i - 1] / 4 != cards[i] / 4) {
                    threePairs = false;
                    break;
                }
                if (i % 2 == 0 && cards[i - 1] / 4 != cards[i] / 4 - 1) {
                    threePairs = false;
                    break;
                }
            }
        } else {
            threePairs = false;
        }
        if (threePairs) {
            return 4;
        }
        boolean fourPairs;
        if (cards.length == 8) {
            fourPairs = true;
            for (int i = 1; i < cards.length; ++i) {
                if (i % 2 == 1 && cards[i - 1] / 4 != cards[i] / 4) {
                    fourPairs = false;
                    break;
                }
                if (i % 2 == 0 && cards[i - 1] / 4 != cards[i] / 4 - 1) {
                    fourPairs = false;
                    break;
                }
            }
        } else {
            fourPairs = false;
        }
        if (fourPairs) {
            return 5;
        }
        if (cards.length == 4 && cards[0] / 4 == cards[1] / 4 && cards[1] / 4 == cards[2] / 4 && cards[2] / 4 == cards[3] / 4) {
            return 6;
        }
        boolean straight;
        if (cards.length >= 3) {
            straight = true;
            for (int i = 1; i < cards.length; ++i) {
                if (cards[i - 1] / 4 != cards[i] / 4 - 1) {
                    straight = false;
                    break;
                }
            }
            // A straight may not end on rank 12, even when every step is one rank.
            if (cards[cards.length - 1] / 4 == 12) {
                straight = false;
            }
        } else {
            straight = false;
        }
        if (straight) {
            return 1;
        }
        return -1;
    }

    /**
     * Both arrays must be sorted ascending, because each combination's highest card is read from
     * its last index.
     */
    public static boolean beats(final byte[] cards, final byte type, final byte[] previous, final byte previousType) {
        switch (previousType) {
            // With nothing to beat, any recognised combination wins.
            case -1: {
                if (type != -1) {
                    return true;
                }
            }
            case 0: {
                // Singles compare full values, so between two cards of one rank the larger value
                // wins. A rank-12 single also loses to codes 4, 5 and 6.
                if (type == 0 && cards[0] > previous[0]) {
                    return true;
                }
                if (previous[0] / 4 == 12) {
                    if (type == 4 || type == 5 || type == 6) {
                        return true;
                    }
                    break;
                } else {
                    break;
                }
            }
            case 1: {
                if (type == 1 && cards.length == previous.length && cards[cards.length - 1] > previous[previous.length - 1]) {
                    return true;
                }
                break;
            }
            case 2: {
                // Pairs compare their higher card. A rank-12 pair also loses to codes 5 and 6, but
                // not to 4.
                if (type == 2 && cards[1] > previous[1]) {
                    return true;
                }
                if (previous[0] / 4 != 12) {
                    break;
                }
                if (type == 6 || type == 5) {
                    return true;
                }
                break;
            }
            case 3: {
                if (type == 3 && cards[2] > previous[2]) {
                    return true;
                }
                break;
            }
            case 4: {
                // Code 4 loses to a code 4 with a higher top card, or to any code 5 or 6.
                if ((type == 4 && cards[5] > previous[5]) || type == 6 || type == 5) {
                    return true;
                }
                break;
            }
            case 5: {
                if (type == 5 && cards[7] > previous[7]) {
                    return true;
                }
                break;
            }
            case 6: {
                // Code 6 loses to a higher code 6 or to any code 5, while code 5 above loses only
                // to a higher code 5.
                if ((type == 6 && cards[3] > previous[3]) || type == 5) {
                    return true;
                }
                break;
            }
        }
        return false;
    }
}
