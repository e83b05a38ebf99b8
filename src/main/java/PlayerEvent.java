/**
 * A player's hand at the end of a Tien len round (packet 53); cards is null when it was short.
 */
public final class PlayerEvent {
   public int playerId;
   public byte[] cards;
}
