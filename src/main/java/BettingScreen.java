/*
 * Runs the result phase of a betting table on top of RoomScreen. setRoom clears the per-seat card
 * queues and old results, then seats the players. readyUp lets a player ready only with at least
 * betAmount money. setResults credits each payout, builds the dealt cards for every occupied seat
 * with a fly-in start and a target spot, and locks the table. tick animates the face-up cards
 * while locked, paint draws them while waiting, and each onContinue turns one more card per seat,
 * showing bets and payouts on its second call.
 */
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class BettingScreen extends RoomScreen {

   private static BettingScreen instance;
   /**
    * Bet index per player slot, set by setResults and shown by onContinue as bets[seat] + 1.
    */
   private byte[] bets;
   /**
    * Money change per player slot; setResults credits it and onContinue shows it as a floating
    * score.
    */
   private int[] payouts;
   /** The card index the next pause turns over in every queue. */
   private int round;

   /**
    * Lazily creates the one shared instance on the first call.
    */
   public static BettingScreen getInstance() {
      if(instance == null) {
         instance = new BettingScreen();
      }

      return instance;
   }

   /**
    * Puts seat 0 back at the horizontal centre, 40 px down with its label at 57 px, and drops the
    * previous results before the base class empties the queues.
    */
   public final void clearSeatQueues() {
      this.seatPositions[0].x = Game.centerX;
      this.seatPositions[0].y = 40;
      this.seatLabelPositions[0].x = Game.centerX;
      this.seatLabelPositions[0].y = 57;
      this.bets = null;
      this.payouts = null;
      super.clearSeatQueues();
   }

   public final void setRoom(byte roomId, byte tableNo, int ownerId, int bet, Vector players) {
      // Cleared first so that cards and results from an earlier game never carry into the new
      // room.
      this.clearSeatQueues();
      super.setRoom(roomId, tableNo, ownerId, bet, players);
      this.arrangeSeats();
      GameMidlet.localPlayer.dirty = false;
   }

   protected final void readyUp() {
      // With less money than the table's bet, only a message is shown and the base readyUp is
      // skipped.
      if(GameMidlet.localPlayer.money < this.betAmount) {
         Game.showMessage("Bạn không đủ tiền cược.");
      } else {
         super.readyUp();
      }
   }

   public final void onContinue() {
      // Turns card index round in each non-empty queue. setResults leaves round at 1 with card 0
      // already face-up, so the first call shows card 1 and the second shows card 2.
      for(byte seat = 0; seat < 4; ++seat) {
         if(this.seatQueues[seat].size() > 0) {
            ((Card)this.seatQueues[seat].elementAt(this.round)).state = 1;
         }
      }

      // On the pass that shows card 2, the centre command becomes the new-round item and every
      // occupied seat gets its bet bubble and its payout.
      if(this.round == 2) {
         this.centerCommand = this.newRoundItem;

         for(byte seat = 0; seat < 4; ++seat) {
            Player player = (Player)this.players.elementAt(seat);
            if(player.id != -1) {
               // bets and payouts are indexed by player slot, but the bubble goes to that slot's
               // screen position seatOrder[seat]; a stored bet of 0 shows as 1.
               RoomScreen.showBubbleAt(this.seatOrder[seat], String.valueOf(this.bets[seat] + 1));
               this.showFloatingScore(player.id, this.payouts[seat]);
            }
         }
      }

      ++this.round;
   }

   public final void paint(Graphics g) {
      super.paint(g);
      this.paintSeats(g);
      // Only face-up cards (state 1) are drawn, and only in the waiting phase; seats without a
      // player are skipped.
      if(this.isWaiting) {
         for(byte seat = 0; seat < 4; ++seat) {
            Player player = (Player)this.players.elementAt(seat);
            if(player.id != -1) {
               for(byte i = 0; i < this.seatQueues[seat].size(); ++i) {
                  this.paintedCard = (Card)this.seatQueues[seat].elementAt(i);
                  if(this.paintedCard.state == 1) {
                     if(Game.screenWidth > 200) {
                        this.paintedCard.drawLarge(g);
                     } else {
                        this.paintedCard.drawSmall(g);
                     }
                  }
               }
            }
         }
      }

      super.paintContent(g);
   }

   public final void tick() {
      super.tick();
      // Face-up cards are advanced only while setResults has the table locked; face-down cards get
      // no update.
      if(this.isLocked) {
         for(int seat = 0; seat < this.seatQueues.length; ++seat) {
            if(this.seatQueues[seat] != null) {
               for(int i = 0; i < this.seatQueues[seat].size(); ++i) {
                  Card card = (Card)this.seatQueues[seat].elementAt(i);
                  if(card.state == 1) {
                     card.update();
                  }
               }
            }
         }

      }
   }

   public final void setResults(Vector[] hands, byte[] bets, int[] payouts) {
      for(int i = 0; i < 4; ++i) {
         System.out.println(bets[i]);
      }

      this.bets = bets;
      this.payouts = payouts;

      for(byte seat = 0; seat < 4; ++seat) {
         Player player = (Player)this.players.elementAt(seat);
         if(player.id != -1) {
            // The row of cards shifts by +26 px at screen position 1 and by -44 px at position 3;
            // other positions get no shift.
            int offset = 0;
            if(this.seatOrder[seat] == 1) {
               offset += 26;
            } else if(this.seatOrder[seat] == 3) {
               offset -= 44;
            }

            // Set to 1 because card 0 of every hand starts face-up, so onContinue begins at index
            // 1.
            this.round = 1;
            // The payout goes to the slot's player entry and, when the ids match, also to the
            // local player's money.
            player.money += payouts[seat];
            if(GameMidlet.localPlayer.id == player.id) {
               GameMidlet.localPlayer.money += payouts[seat];
            }

            for(byte i = 0; i < hands[seat].size(); ++i) {
               Card card = new Card(((Card)hands[seat].elementAt(i)).value, true);
               // Cards step right by cardStep per index. For example, with cardStep 12 at position
               // 1, card 2 lands 2*12 + 26 = 50 px right of the seat point.
               card.x = this.seatPositions[this.seatOrder[seat]].x + i * this.cardStep + offset;
               card.y = this.seatPositions[this.seatOrder[seat]].y;
               // On screens narrower than 200 px, positions 1 to 3 drop 20 px, and position 3 also
               // moves 30 px right.
               if(Game.screenWidth < 200) {
                  if(this.seatOrder[seat] == 1) {
                     card.y = this.seatPositions[this.seatOrder[seat]].y + 20;
                  } else if(this.seatOrder[seat] == 2) {
                     card.y = this.seatPositions[this.seatOrder[seat]].y + 20;
                  } else if(this.seatOrder[seat] == 3) {
                     card.y = this.seatPositions[this.seatOrder[seat]].y + 20;
                     card.x += 30;
                  }
               }

               if(i == 0) {
                  card.state = 1;
               }

               // Each card flies into its place from a point 30 px out from the seat (40 px
               // below it for seat 2).
               card.targetX = card.x;
               card.targetY = card.y;
               if(this.seatOrder[seat] == 0) {
                  card.x = this.seatPositions[this.seatOrder[seat]].x;
                  card.y = this.seatPositions[this.seatOrder[seat]].y - 30;
               } else if(this.seatOrder[seat] == 1) {
                  card.x = this.seatPositions[this.seatOrder[seat]].x - 30;
                  card.y = this.seatPositions[this.seatOrder[seat]].y;
               } else if(this.seatOrder[seat] == 2) {
                  card.x = this.seatPositions[this.seatOrder[seat]].x;
                  card.y = this.seatPositions[this.seatOrder[seat]].y + 40;
               } else {
                  card.x = this.seatPositions[this.seatOrder[seat]].x + 30;
                  card.y = this.seatPositions[this.seatOrder[seat]].y;
               }

               // Each card is queued under its player slot, in deal order; onContinue indexes this
               // order by round.
               this.seatQueues[seat].addElement(card);
            }
         }
      }

      // Locks the table and removes close. Enter becomes skip until round 2 offers to clear it.
      this.isWaiting = true;
      this.isLocked = true;
      this.rightCommand = null;
      this.centerCommand = this.nextItem;
      this.clearReady();
   }
}
