/*
 * Runs a five-seat card table on top of RoomScreen. The player list is rotated so the local player
 * sits in the bottom slot, and each slot has fixed avatar, name and card anchors plus one animated
 * Card that flies in to show a dealt card. Server events (startRound, onPlayerCard, onTurn,
 * onHandChecked, onRoundEnd, onRestore) fill cardValues and set the soft-key commands. Local
 * actions (onPlay, onPass, checkPlayer, sendChat) close the dialog or send requests through
 * AppController. tick advances the turn countdown and the deal animation, and paintTable draws
 * seats, money, the countdown and, during a round, the cards. setRoom must run first, because
 * seatIndex drives every seat lookup.
 */
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class CardTableScreen extends RoomScreen {

    /**
     * Created lazily by getInstance; the public constructor can still build other instances.
     */
    private static CardTableScreen instance;

    /**
     * Maps a player-list index to a screen slot 0..4. The Slot coordinates put slots 0 and 1 on
     * the left, 2 at bottom centre, and 3 and 4 on the right.
     */
    public int[] seatIndex;

    /**
     * Avatar anchors per slot. They are also where each flying card is sent and where payment text
     * starts and ends.
     */
    private Slot[] imageSlots;
    private Slot[] nameSlots;
    private Slot[] cardSlots;

    /**
     * One animated card per screen slot, not per player. Its count field is how many cards that
     * slot shows, and tick caps it at 5.
     */
    Card[] hands;
    private boolean[][] revealed;
    /**
     * Card values indexed by player-list index and column. A value of -1 means unknown and is
     * drawn as a card back on narrow screens.
     */
    private byte[][] cardValues;

    private MenuItem checkItem;

    public static CardTableScreen getInstance() {
        if (instance == null) {
            instance = new CardTableScreen();
        }
        return instance;
    }

    /**
     * Slot positions are computed once here from Game's screen size and centre.
     */
    public CardTableScreen() {
        cardValues = new byte[5][5];
        seatIndex = new int[5];
        checkItem = new MenuItem("X\u00e9t b\u00e0i", new ShowCheckMenuAction(this));

        imageSlots = new Slot[] {
            new Slot(2, 35, Graphics.LEFT | Graphics.VCENTER), new Slot(2, Game.centerY + 20, Graphics.LEFT | Graphics.VCENTER), new Slot(Game.centerX, Game.screenHeight - 50, Graphics.HCENTER | Graphics.BOTTOM), new Slot(Game.screenWidth - 2, Game.centerY + 20, Graphics.RIGHT | Graphics.VCENTER), new Slot(Game.screenWidth - 2, 35, Graphics.RIGHT | Graphics.VCENTER)
        };
        nameSlots = new Slot[] {
            new Slot(2, 55, 0), new Slot(5, Game.centerY + 40, 0), new Slot(Game.centerX, Game.screenHeight - 50, 2), new Slot(Game.screenWidth - 5, Game.centerY + 40, 1), new Slot(Game.screenWidth - 5, 55, 1)
        };

        // Screens wider than 200 px get their own card anchors, matching the large card images
        // painted for them.
        if (Game.screenWidth > 200) {
            cardSlots = new Slot[] {
                new Slot(cardWidth / 2, cardHeight / 2, 0), new Slot(cardWidth / 2, Game.centerY + 20, 0), new Slot(Game.centerX, Game.screenHeight - 28, 0), new Slot(Game.screenWidth - cardWidth / 2, Game.centerY + 20, 0), new Slot(Game.screenWidth - cardWidth / 2, cardHeight / 2, 0)
            };
        } else {
            cardSlots = new Slot[] {
                new Slot(cardWidth, cardHeight + 5, 0), new Slot(cardWidth, Game.centerY + 20, 0), new Slot(Game.centerX + 5, Game.screenHeight - 10, 0), new Slot(Game.screenWidth, Game.centerY + 20, 0), new Slot(Game.screenWidth, cardHeight + 5, 0)
            };
        }

        hands = new Card[5];
        revealed = new boolean[5][5];
        resetRound();
    }

    /**
     * Parks every slot's flying card at the top centre, where it stands still and paintHands skips
     * it, and marks all 25 values unknown.
     */
    public final void resetRound() {
        for (int seat = 0; seat < 5; ++seat) {
            hands[seat] = new Card((byte)-1, true);
            clearSeat(seat);

            for (int card = 0; card < 5; ++card) {
                revealed[seat][card] = false;
                cardValues[seat][card] = -1;
            }
        }
        updateTimestamp();
    }

    /**
     * Reuses the base class's playItem and passItem and overwrites their labels, so those labels
     * stay on the shared items after this call.
     */
    private void applyLabels() {
        centerCommand = playItem;
        centerCommand.label = "R\u00fat";
        rightCommand = passItem;
        rightCommand.label = "D\u1eb1ng";
    }

    protected final void showCheckMenu() {
        Vector items = new Vector();
        for (int i = 0; i < players.size(); ++i) {
            Player player = (Player)players.elementAt(i);
            // Offers only opponents other than ownerId who hold cards and whose first card is
            // still unknown.
            if (player.id != -1 && player.id != ownerId && hands[seatIndex[i]].count > 0 && cardValues[i][0] == -1) {
                items.addElement(new MenuItem(player.name, new CheckPlayerAction(this, player.id)));
            }
        }
        items.addElement(new MenuItem("Xet h\u1ebft", new CheckAllAction(this)));
        Game.popupMenu.setItems(items, 1);
    }

    protected final void checkPlayer(final int playerId) {
        System.out.println("set bai");
        Game.closeDialog();
        AppController.getInstance().checkPlayer(roomId, tableNo, playerId);
    }

    public final void onPlay() {
        Game.closeDialog();
        AppController.getInstance().drawCard(roomId, tableNo);
    }

    protected final void onPass() {
        Game.closeDialog();
        AppController.getInstance().stand(roomId, tableNo);
    }

    public final void setRoom(byte room, byte table, int owner, int stake, Vector playerList) {
        super.setRoom(room, table, owner, stake, playerList);
        // Rotate seats so the local player is always drawn at the bottom (slot 2)
        seatIndex[myIndex] = 2;
        // Every case equals seatIndex[i] = (i - myIndex + 7) % 5. For example, with myIndex 3,
        // index 0 gives 4 and index 1 gives 0, so players keep their order around the table.
        switch (myIndex) {
            case 0: {
                seatIndex[1] = 3;
                seatIndex[2] = 4;
                seatIndex[3] = 0;
                seatIndex[4] = 1;
                break;
            }
            case 1: {
                seatIndex[0] = 1;
                seatIndex[2] = 3;
                seatIndex[3] = 4;
                seatIndex[4] = 0;
                break;
            }
            case 2: {
                seatIndex[0] = 0;
                seatIndex[1] = 1;
                seatIndex[3] = 3;
                seatIndex[4] = 4;
                break;
            }
            case 3: {
                seatIndex[0] = 4;
                seatIndex[1] = 0;
                seatIndex[2] = 1;
                seatIndex[4] = 3;
                break;
            }
            case 4: {
                seatIndex[0] = 3;
                seatIndex[1] = 4;
                seatIndex[2] = 0;
                seatIndex[3] = 1;
                break;
            }
        }
    }

    public final void tick() {
        super.tick();
        if (!this.isWaiting && !this.isPlaying) {
            return;
        }
        // Seconds elapsed since turnStart; turnLimit minus this is the countdown drawn in
        // paintTable.
        elapsedSeconds = (int)(System.currentTimeMillis() / 1000L - turnStart);
        // The automatic stand fires only for a non-owner whose turn it is, while waiting, not
        // locked, with time run out, and only while rightCommand is still set.
        if (isWaiting && !isLocked && !isPlaying && turnLimit - elapsedSeconds < 0L && rightCommand != null && GameMidlet.localPlayer.id != ownerId && GameMidlet.localPlayer.id == currentTurnPlayer) {
            // Sent once: the command is taken until the next turn gives it back.
            rightCommand = null;
            onPass();
        }
        // elementAt is called for indices 0..4, so players must hold five entries here. When a
        // slot's card update() returns 0, the card is parked at the top centre. If count was 0 it
        // is sent back to the seat at once, and count then grows by one, up to 5.
        for (int i = 0; i < 5; ++i) {
            Player player = (Player)players.elementAt(i);
            if (player.id != -1 && hands[seatIndex[i]].update() == 0) {
                clearSeat(seatIndex[i]);
                if (hands[seatIndex[i]].count == 0) {
                    resetSeat(seatIndex[i]);
                }
                if (hands[seatIndex[i]].count < 5) {
                    ++hands[seatIndex[i]].count;
                }
            }
        }
    }

    /**
     * Only the target changes and the position stays, so the card travels from the top centre to
     * the seat's avatar anchor.
     */
    private void resetSeat(int seat) {
        hands[seat].targetX = imageSlots[seat].x;
        hands[seat].targetY = imageSlots[seat].y;
    }

    /**
     * Sets position and target to the same top-centre point, so paintHands stops drawing this
     * card.
     */
    private void clearSeat(int seat) {
        hands[seat].x = hands[seat].targetX = Game.centerX;
        hands[seat].y = hands[seat].targetY = 0;
    }

    public final void paintTable(Graphics g) {
        super.paintTable(g);
        for (int i = 0; i < players.size(); ++i) {
            Player player = (Player)players.elementAt(i);
            if (player.id == -1) {
                continue;
            }
            int yShift = 0;
            int nameShift = 0;

            // On screens narrower than 150 px, side seats are drawn 10 px higher and the bottom
            // seat 10 px lower, because every y below subtracts yShift.
            if (Game.screenWidth < 150) {
                if (seatIndex[i] != 2) {
                    yShift = 10;
                } else {
                    yShift = -10;
                }
            }

            Image avatar = AvatarCache.get(player.avatarId).image;
            if (avatar != null && !isWaiting && !isPlaying) {
                g.drawImage(avatar, imageSlots[seatIndex[i]].x, imageSlots[seatIndex[i]].y - yShift, imageSlots[seatIndex[i]].anchor);
            }

            // Outside the waiting phase, each seat gets a status icon 32 px above its avatar
            // anchor. The owner gets index 6, a ready player gets index 5, and anyone else gets
            // none.
            if (!isWaiting) {
                if (player.id == ownerId) {
                    g.drawImage(RoomScreen.statusIcons[6], imageSlots[seatIndex[i]].x, imageSlots[seatIndex[i]].y - 32, imageSlots[seatIndex[i]].anchor);
                } else if (player.ready) {
                    g.drawImage(RoomScreen.statusIcons[5], imageSlots[seatIndex[i]].x, imageSlots[seatIndex[i]].y - 32, imageSlots[seatIndex[i]].anchor);
                }
            }

            // During a round, names move: side seats go 15 px down on wide screens and 15 px up on
            // narrow ones, and the bottom seat goes 40 px up.
            if (isWaiting || isPlaying) {
                if (seatIndex[i] != 2) {
                    if (Game.screenWidth > 200) {
                        nameShift = 15;
                    } else {
                        nameShift = -15;
                    }
                } else {
                    nameShift = -40;
                }
            }

            TextRenderer.normal.drawString(g, player.displayName, nameSlots[seatIndex[i]].x, nameSlots[seatIndex[i]].y + nameShift - yShift, nameSlots[seatIndex[i]].anchor);
            // The money of the player whose turn it is blinks while waiting
            if (player.id != currentTurnPlayer || Game.tickCount % 20 > 10 || !isWaiting) {
                // The player whose id equals ownerId has money drawn in bold; everyone else
                // uses the money font.
                if (player.id != ownerId) {
                    TextRenderer.highlight.drawString(g, Game.formatMoney(player.money), nameSlots[seatIndex[i]].x, nameSlots[seatIndex[i]].y + 14 + nameShift - yShift, nameSlots[seatIndex[i]].anchor);
                } else {
                    TextRenderer.titleFont.drawString(g, Game.formatMoney(player.money), nameSlots[seatIndex[i]].x, nameSlots[seatIndex[i]].y + 14 + nameShift - yShift, nameSlots[seatIndex[i]].anchor);
                }
            }

            // The countdown is turnLimit minus the elapsedSeconds set in tick. It is drawn at the
            // table centre only while it is positive and the table is not locked.
            int secondsLeft = (int)(turnLimit - elapsedSeconds);
            if ((isWaiting || isPlaying) && secondsLeft > 0 && !isLocked) {
                TextRenderer.titleFont.drawString(g, String.valueOf(secondsLeft), Game.centerX, Game.centerY + 10, 2);
            }
        }

        // Card fans and flying cards are painted after all seat text, and paintContent is painted
        // last so it lies on top.
        if (isWaiting || isPlaying) {
            paintCards(g);
            paintHands(g);
        }
        super.paintContent(g);
    }

    private void paintCards(Graphics g) {
        for (int i = 0; i < players.size(); ++i) {
            Player player = (Player)players.elementAt(i);
            if (player.id == -1) {
                continue;
            }
            int offset = 0;
            if (seatIndex[i] > 2) {
                offset = Game.screenWidth;
                // Fans for the right-hand slots are shifted left by half their width. With 4 cards
                // the offset is -4 * cardStep / 2 = -2 * cardStep.
                offset = -cardStep * hands[seatIndex[i]].count / 2;
            }
            for (int k = 0; k < hands[seatIndex[i]].count; ++k) {
                // A fresh Card is built for each value on every paint. Wide screens use drawLarge
                // even for unknown values, while narrow screens draw a back for -1.
                Card card = new Card(cardValues[i][k], true);
                card.x = cardSlots[seatIndex[i]].x + cardStep * k + offset;
                card.y = cardSlots[seatIndex[i]].y;
                if (Game.screenWidth > 200) {
                    card.drawLarge(g);
                } else if (card.value == -1) {
                    card.drawBack(g);
                } else {
                    card.drawSmall(g);
                }
            }
        }
    }

    private void paintHands(Graphics g) {
        for (int seat = 0; seat < 5; ++seat) {
            // A slot's card is drawn only while its position differs from its target, that is,
            // while it is flying.
            if (hands[seat].x != hands[seat].targetX || hands[seat].y != hands[seat].targetY) {
                if (Game.screenWidth > 200) {
                    hands[seat].drawLarge(g);
                } else {
                    hands[seat].drawBack(g);
                }
            }
        }
    }

    /**
     * myCards is stored in hand and must hold at least two Cards; their values fill the
     * local player's first two columns.
     */
    public final void startRound(final byte timeLimit, final Vector myCards, final int playerId) {
        // resetRound clears values and parks the cards before the new hand is stored, so nothing
        // from the previous round stays on screen.
        resetRound();
        clearReady();
        this.hand = myCards;
        this.turnLimit = timeLimit;
        currentTurnPlayer = playerId;
        if (GameMidlet.localPlayer.id == playerId) {
            applyLabels();
        } else {
            centerCommand = null;
        }
        isWaiting = true;
        // Only the local player's first two values are known here. Every other column stays -1
        // until onPlayerCard, onHandChecked or onRoundEnd fills it.
        cardValues[myIndex][0] = ((Card)this.hand.elementAt(0)).value;
        cardValues[myIndex][1] = ((Card)this.hand.elementAt(1)).value;
        for (int i = 0; i < players.size(); ++i) {
            Player player = (Player)players.elementAt(i);
            if (player.id != -1) {
                // Each seated player's card is sent to its seat with count 0, which starts the
                // deal animation in tick.
                resetSeat(seatIndex[i]);
                hands[seatIndex[i]].count = 0;
            }
        }
    }

    public final void onPlayerCard(final byte cardValue, final int playerId) {
        if (playerId == GameMidlet.localPlayer.id) {
            // For the local player, -1 means no card was given. Only the pass command stays, and
            // the method returns before anything is recorded or animated.
            if (cardValue == -1) {
                rightCommand = passItem;
                centerCommand = null;
                return;
            }
            hand.addElement(new Card(cardValue, true));
            applyLabels();
            // The owner gets checkItem on the right key in place of the pass command that
            // applyLabels set.
            if (playerId == ownerId) {
                rightCommand = checkItem;
            }
        } else {
            centerCommand = null;
        }
        final int index = indexOfPlayer(playerId);
        if (index != -1) {
            // The value goes into the column equal to the slot's current count, which tick raises
            // later. With count 2, the value fills column 2. count must be below 5, or the index
            // runs past the row.
            cardValues[index][hands[seatIndex[index]].count] = cardValue;
            resetSeat(seatIndex[index]);
        }
    }

    /**
     * Only the player whose turn it is gets commands, and an owner's right key becomes checkItem.
     * Every other client loses both its centre and right commands.
     */
    public final void onTurn(final int playerId, final int timeLimit) {
        updateTimestamp();
        turnLimit = timeLimit;
        currentTurnPlayer = playerId;
        if (playerId == GameMidlet.localPlayer.id) {
            applyLabels();
            if (playerId == ownerId) {
                rightCommand = checkItem;
            }
        } else {
            centerCommand = null;
            rightCommand = null;
        }
    }

    /**
     * cards must hold at least five values. A negative amount moves money from the player to
     * ownerId, a positive one the other way.
     */
    public final void onHandChecked(final byte[] cards, final int playerId, final int amount) {
        // When the local player is the owner, the check commands come back after each result, so
        // further hands can be checked.
        if (GameMidlet.localPlayer.id == ownerId) {
            applyLabels();
            rightCommand = checkItem;
        }
        for (int i = 0; i < players.size(); ++i) {
            final Player player = (Player)players.elementAt(i);
            if (player.id == playerId) {
                // The owner's own hand shows no payment. For others, amount -300 calls
                // showPayment(player, owner, -300), which floats +300 from the player's seat to
                // the owner's.
                if (player.id != ownerId) {
                    if (amount < 0) {
                        this.showPayment(playerId, ownerId, amount);
                    } else {
                        this.showPayment(ownerId, playerId, amount);
                    }
                }
                // Copies as many values as a cardValues row holds, five, so cards must have at
                // least that many.
                for (int k = 0; k < cardValues[i].length; ++k) {
                    cardValues[i][k] = cards[k];
                }
            }
        }
    }

    public final void onRoundEnd(final byte[][] cards, final byte[] points, final int[] chips) {
        // Locking stops both the countdown drawn in paintTable and the automatic stand in tick;
        // only the new-round command remains.
        isLocked = true;
        isPlaying = false;
        centerCommand = newRoundItem;
        rightCommand = null;
        for (int i = 0; i < players.size(); ++i) {
            Player player = (Player)players.elementAt(i);
            // Seats whose points are -1 get no bubble and keep their money and card values.
            if (player.id != -1 && points[i] != -1) {
                ChatBubble bubble = new ChatBubble();
                bubble.setText("\u0110i\u1ec3m" + points[i]);
                bubble.showAtSeat(100, seatIndex[i]);
                player.money = chips[i];
                // The loop test re-reads cards[i][0] on every pass, so a row starting with -1 is
                // skipped whole and the shown values stay.
                for (int k = 0; k < cardValues[i].length && cards[i][0] != -1; ++k) {
                    cardValues[i][k] = cards[i][k];
                }
            }
        }
    }

    private void showPayment(final int fromId, final int toId, final int amount) {
        // A zero amount shows nothing. Both ids must be found by indexOfPlayer, since an index of
        // -1 would fail the seatIndex lookup.
        if (amount == 0) {
            return;
        }
        final int value = Math.abs(amount);
        final int fromIndex = indexOfPlayer(fromId);
        final int toIndex = this.indexOfPlayer(toId);
        int fromShift = 0;
        int toShift = 0;
        // Start and end points move 30 px toward the middle: rightward for the left slots,
        // leftward for the right slots, and not at all for the bottom slot. From slot 0 at x 2,
        // the text starts at x 32.
        if (seatIndex[fromIndex] < 2) {
            fromShift = 30;
        } else if (seatIndex[fromIndex] > 2) {
            fromShift = -30;
        }
        if (seatIndex[toIndex] < 2) {
            toShift = 30;
        } else if (seatIndex[toIndex] > 2) {
            toShift = -30;
        }
        Game.addFloatingText("+" + value, imageSlots[seatIndex[fromIndex]].x + fromShift, imageSlots[seatIndex[fromIndex]].y, imageSlots[seatIndex[toIndex]].x + toShift, imageSlots[seatIndex[toIndex]].y);
    }

    public final void onRestore(final int playerId, final int timeLimit, final byte[][] cards, final byte[] counts) {
        resetRound();
        isPlaying = true;
        // The given array becomes the live cardValues, so later writes go into it. No card flies
        // in here, because counts are set directly.
        this.cardValues = cards;
        turnLimit = timeLimit;
        currentTurnPlayer = playerId;
        for (int i = 0; i < players.size(); ++i) {
            // counts is indexed by player list and written into each player's rotated slot.
            hands[seatIndex[i]].count = counts[i];
        }
    }

    public final void sendChat(final String text) {
        // Blank or whitespace-only text is dropped. Other text is sent and also shown at once as
        // the local player's emote.
        if (text.trim().equals("")) {
            return;
        }
        AppController.getInstance().sendChat(roomId, tableNo, text);
        showEmote(GameMidlet.localPlayer.id, text);
    }

    /**
     * Returns the live array, not a copy, so changes made by callers show on the table.
     */
    static byte[][] cardsOf(CardTableScreen s) {
        return s.cardValues;
    }

}
