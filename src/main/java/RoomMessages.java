/*
 * Static handlers that apply server events to the TableScreen singleton. The deal, score and
 * result handlers first compare the event's table and room numbers with the screen's and do
 * nothing on a mismatch. onHandDealt installs the local hand and queues a packet when HandRules
 * judges the hand winning. onScoreChanged adjusts money and shows the change. onTurn and
 * onPlayerResult reset the round and reveal the cards.
 */
import java.util.Vector;

public final class RoomMessages {

   public static void onHandDealt(byte tableNo, byte roomId, Vector hand, int turnId, byte option) {
      BaseScreen.reset();
      Game.closeDialog();
      // The screen and dialog are reset before the table check, so they are reset even for another
      // table's deal.
      if(TableScreen.getInstance().tableNo != tableNo || TableScreen.getInstance().roomId != roomId) {
         return;
      }

      // Every listed player's dirty flag is cleared before the new hand is set.
      for(int i = 0; i < TableScreen.getInstance().players.size(); ++i) {
         ((Player)TableScreen.getInstance().players.elementAt(i)).dirty = false;
      }

      TableScreen.getInstance().setHand(turnId, option, hand);
      // The winning check uses the screen's showdown flag. A hit queues a message carrying the
      // room and table numbers through the sender thread.
      if(HandRules.isWinningHand(hand, TableScreen.getInstance().showdown)) {
         DataPacket packet = new DataPacket(53);

         try {
            packet.getOutput().writeByte(roomId);
            packet.getOutput().writeByte(tableNo);
         } catch (Exception e) { }

         Connection.getInstance().sender.enqueue(packet);
      }
   }

   public static void onTurn(int playerId, byte[] cards) {
      TableScreen.getInstance().isPlaying = false;
      TableScreen.getInstance().showdown = false;
      TableScreen.getInstance().resetRound();
      // A player id of -1 resets the round but reveals no cards.
      if(playerId != -1) {
         TableScreen.getInstance().setCards(playerId, cards);
      }

   }

   public static void onScoreChanged(byte tableNo, byte roomId, int playerId, int delta, String message) {
      if(delta != 0) {
         if(TableScreen.getInstance().roomId != roomId || TableScreen.getInstance().tableNo != tableNo) {
            return;
         }

         // Applied only while the table screen is showing, or when the change is the local
         // player's own.
         if(Game.currentScreen == TableScreen.getInstance() || playerId == GameMidlet.localPlayer.id) {
            String name = "";
            if(GameMidlet.localPlayer.id == playerId) {
               GameMidlet.localPlayer.money += delta;
            }

            for(int i = 0; i < TableScreen.getInstance().players.size(); ++i) {
               Player player = (Player)TableScreen.getInstance().players.elementAt(i);
               // Every listed entry with this id gets the delta; the name of the last match is
               // kept for the check below.
               if(player.id == playerId) {
                  player.money += delta;
                  name = player.name;
               }
            }

            if(!name.equals("")) {
               TableScreen.getInstance().showChatBubble(playerId, message);
               // Positive amounts get a plus sign, so 50 shows as "+50" and -50 as "-50".
               TableScreen.getInstance().showFloatingText(playerId, delta > 0?"+" + delta:String.valueOf(delta));
            }

         }
      }
   }

   public static void onPlayerResult(byte tableNo, byte roomId, PlayerEvent event) {
      Game.closeDialog();
      if(TableScreen.getInstance().tableNo == tableNo && TableScreen.getInstance().roomId == roomId) {
         TableScreen.getInstance().resetRound();
         // With no cards in the event, only the bubble and the statuses change.
         if(event.cards != null) {
            TableScreen.getInstance().setCards(event.playerId, event.cards);
         }

         TableScreen.getInstance().showChatBubble(event.playerId, "Tới trắng");

         // The event's player gets state 4 and every other player gets 3.
         for(int i = 0; i < TableScreen.getInstance().players.size(); ++i) {
            Player player = (Player)TableScreen.getInstance().players.elementAt(i);
            if(player.id == event.playerId) {
               player.status = 4;
            } else {
               player.status = 3;
            }
         }
      }

   }
}
