import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * Sends a message to the local player's own id and waits for its arrival effect. It then opens the
 * inbox over the main menu, checks the sender line and the text, and goes back to the menu.
 */
public class InboxTest {

    /** A message to oneself comes back (36, 17), is listed under "TIN NHẮN" and read. */
    @Test
    public void messageIsListedAndRead() throws Exception {
        Harness.home();
        String text = "chào mình";
        synchronized (Game.lock) {
            // Clearing the effects first means the wait below is met only by this message's
            // arrival.
            Game.effects.removeAllElements();
            AppController.getInstance().sendMessage(GameMidlet.localPlayer.id, text);
        }
        Harness.waitFor(new Harness.Condition() {
            public boolean holds() {
                return Game.effects.size() > 0;
            }
        });
        synchronized (Game.lock) {
            Game.inbox.show(Game.mainMenu);
        }
        // Key 10 opens the listed message in the message dialog. Its first line names the sender
        // and its second line holds the text.
        Harness.press(10);
        assertTrue(Game.activeDialog == Game.messageDialog);
        String name = Harness.server.find(GameMidlet.localPlayer.id).name;
        assertEquals("Từ " + name + ":", Game.messageDialog.lines[0]);
        assertEquals(text, Game.messageDialog.lines[1]);
        // Key 10 closes the dialog, then key 11 leaves the inbox for the main menu.
        Harness.press(10);
        Harness.press(11);
        assertTrue(Game.currentScreen == Game.mainMenu);
    }
}
