/*
 * Reads the server's Tien len table packets and, by packet.command, hands each one to RoomMessages
 * or to the TableScreen singleton. Each case reads its fields from the packet's stream in the
 * order they are sent, so a read can't be moved or skipped without shifting every later field.
 * Several cases act on TableScreen only when the packet's room and table bytes match that
 * screen's. Any exception is printed, and the rest of that packet is dropped.
 */
import java.util.Vector;

public final class TienLenHandler implements NetworkHandler {

   /**
    * The single shared handler.
    */
   public static TienLenHandler instance = new TienLenHandler();
   private RoomMessages messages = new RoomMessages();

   public final void handlePacket(DataPacket packet) {
      try {
         switch(packet.command) {
         // The deal: room, table, an option byte, then 13 card bytes, then an int read after the
         // loop. RoomMessages.onHandDealt takes the table before the room.
         case 20: {
            byte roomId = packet.getInput().readByte();
            byte tableNo = packet.getInput().readByte();
            byte option = packet.getInput().readByte();
            Vector hand = new Vector();

            for(int i = 0; i < 13; ++i) {
               hand.addElement(new Card(packet.getInput().readByte()));
            }

            RoomMessages.onHandDealt(tableNo, roomId, hand, packet.getInput().readInt(), option);
            return;
         }
         // The count byte sets how many card bytes follow. With a count of 3, three bytes are read
         // and then the next player's int.
         case 21: {
            byte roomId = packet.getInput().readByte();
            byte tableNo = packet.getInput().readByte();
            int playerId = packet.getInput().readInt();
            byte count = packet.getInput().readByte();
            byte[] cards = new byte[count];

            for(int i = 0; i < count; ++i) {
               cards[i] = packet.getInput().readByte();
            }

            int nextId = packet.getInput().readInt();
            Game.waitingText = null;
            // Set before the table check, so it changes even for a packet from another table.
            TableScreen.getInstance().isPlaying = true;
            if(TableScreen.getInstance().tableNo == tableNo && TableScreen.getInstance().roomId == roomId) {
               TableScreen.getInstance().onCardsPlayed(playerId, cards, nextId);
            }

            return;
         }
         case 49: {
            byte roomId = packet.getInput().readByte();
            byte tableNo = packet.getInput().readByte();
            int playerId = packet.getInput().readInt();
            int nextId = packet.getInput().readInt();
            boolean newTrick = packet.getInput().readBoolean();
            Game.waitingText = null;
            if(TableScreen.getInstance().tableNo == tableNo && TableScreen.getInstance().roomId == roomId) {
               TableScreen.getInstance().onPlayerPassed(playerId, nextId, newTrick);
            }

            return;
         }
         // The room and table bytes are read only to skip them. If bytes remain, a player id and
         // that player's cards follow; with none left, onTurn gets -1 and null.
         case 50: {
            packet.getInput().readByte();
            packet.getInput().readByte();
            if(packet.getInput().available() > 0) {
               int playerId = packet.getInput().readInt();
               byte count = packet.getInput().readByte();
               byte[] cards = new byte[count];

               for(int i = 0; i < count; ++i) {
                  cards[i] = packet.getInput().readByte();
               }

               RoomMessages.onTurn(playerId, cards);
               return;
            }

            RoomMessages.onTurn(-1, null);
            return;
         }
         case 51: {
            byte roomId = packet.getInput().readByte();
            byte tableNo = packet.getInput().readByte();
            int playerId = packet.getInput().readInt();
            byte place = packet.getInput().readByte();
            int money = packet.getInput().readInt();
            int cardsLeft = packet.getInput().readInt();
            // Results apply only while the table screen is the current screen.
            if(Game.currentScreen == TableScreen.getInstance() && TableScreen.getInstance().roomId == roomId && TableScreen.getInstance().tableNo == tableNo) {
               TableScreen.getInstance().setResult(playerId, place, money, cardsLeft);
            }

            return;
         }
         case 52: {
            byte roomId = packet.getInput().readByte();
            // Java evaluates arguments left to right, so the stream order is room, table byte,
            // int, int, then the UTF string.
            RoomMessages.onScoreChanged(packet.getInput().readByte(), roomId, packet.getInput().readInt(), packet.getInput().readInt(), packet.getInput().readUTF());
            return;
         }
         case 53: {
            // Here the table byte comes before the room byte, unlike the other cases.
            byte tableNo = packet.getInput().readByte();
            byte roomId = packet.getInput().readByte();
            PlayerEvent event = new PlayerEvent();
            event.playerId = packet.getInput().readInt();
            event.cards = new byte[13];

            // If fewer than 13 card bytes arrive, the failed read leaves cards null, and
            // onPlayerResult still runs.
            try {
               for(int i = 0; i < 13; ++i) {
                  event.cards[i] = packet.getInput().readByte();
               }
            } catch (Exception e) {
               event.cards = null;
            }

            RoomMessages.onPlayerResult(tableNo, roomId, event);
            return;
         }
         case 54: {
            byte roomId = packet.getInput().readByte();
            byte tableNo = packet.getInput().readByte();
            String message = packet.getInput().readUTF();
            if(TableScreen.getInstance().tableNo == tableNo && TableScreen.getInstance().roomId == roomId) {
               TableScreen.getInstance().showSystemMessage(message);
            }
            break;
         }
         default:
            break;
         }
      } catch (Exception e) {
         e.printStackTrace();
      }

   }
}
