/**
 * A table in a room, as listed by packet 71.
 */
public final class TableEntry {
   public byte id;
   public byte playerCount;
   public byte maxPlayers;
   public boolean locked;
   public boolean started;
   public int bet;
   public String betText;
}
