/**
 * Receives text the user typed, to be sent as chat.
 */
public interface ChatListener {
   void sendChat(String message);
}
