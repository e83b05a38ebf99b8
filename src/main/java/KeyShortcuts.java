/**
 * Keys a table screen answers before its soft keys: '#' opens the table chat, '*' the table menu.
 */
public final class KeyShortcuts {

   private static KeyShortcuts instance;

   public static KeyShortcuts getInstance() {
      if (instance == null) {
         instance = new KeyShortcuts();
      }
      return instance;
   }

   public final void process(int key, RoomScreen room) {
      if (key == '#') {
         room.openChat();
      } else if (key == '*') {
         room.showSeatMenu();
      }
   }
}
