/**
 * The local player's profile (packet 40). Gender 1 is male, 2 female, 0 not entered.
 */
public final class PlayerProfile {
   public String fullName = "";
   public byte gender;
   public short birthYear;
   public String address = "";
   public String idCard = "";
}
