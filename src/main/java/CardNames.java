/**
 * Names of Binh hands, looked up by the 1-based codes of the round result (0 means none).
 */
public final class CardNames {

   /** Whole-hand wins, shown when a hand is revealed at once. */
   public static final String[] names = {
      "Rồng cuốn", "Sảnh rồng", "Đồng màu", "Lục phé bôn", "Ba thùng", "Ba sảnh"
   };

   /** The hand of one group (chi) of 3 or 5 cards. */
   public static final String[] shortNames = {
      "Mậu thầu", "Đôi", "Thú", "Sám", "Sảnh", "Thùng", "Cù lũ", "Tứ quý", "Thùng phá sảnh"
   };
}
