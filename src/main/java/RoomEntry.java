/**
 * A room of the room list (packet 6). roomId -1 marks the header row of a level.
 */
public final class RoomEntry {
   public byte roomId;
   /** occupancy: the row of the icon in /stat.png */
   public byte status;
   public byte level;

   public RoomEntry() {
   }

   /** The third byte is the one packet 6 skips; the list does not use it. */
   public RoomEntry(byte roomId, byte status, byte unused, byte level) {
      this.roomId = roomId;
      this.status = status;
      this.level = level;
   }
}
