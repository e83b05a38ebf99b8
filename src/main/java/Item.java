/**
 * An avatar: for sale in the shop (packet 39: id, name, price) or its image data (packet 38).
 */
public final class Item {
   public short id;
   public String name;
   public int price;
   public byte[] data;
}
