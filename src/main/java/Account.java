/**
 * The account the server hands out before login (packet 5).
 */
public final class Account {
   public int id;
   public String username;
   public String password;
}
