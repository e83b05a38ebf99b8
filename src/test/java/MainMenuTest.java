/*
 * Exercises the main menu. The field helper reads its private fields by reflection, and turn waits
 * for the carousel to stop before stepping it. The tests cover wrapping between the last item and
 * the first, choosing a game, the exit question, changing the password from the popup menu, and
 * the top-up offer. Each test starts from Harness.home, so the menu has no dialog open.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import org.junit.Test;

public class MainMenuTest {

    /**
     * Reads a private MainMenu field under the game lock. A boolean comes back as 1 or 0, and any
     * other type goes through getInt.
     */
    static int field(String name) throws Exception {
        Field f = MainMenu.class.getDeclaredField(name);
        f.setAccessible(true);
        synchronized (Game.lock) {
            return f.getType() == boolean.class ? (f.getBoolean(Game.mainMenu) ? 1 : 0) : f.getInt(Game.mainMenu);
        }
    }

    /** Presses left (4) or right (6) once the carousel has stopped; returns the item under it. */
    static int turn(int key) throws Exception {
        // The press waits until moving reads 0, so it always acts on a stopped carousel.
        Harness.waitFor(new Harness.Condition() {
            public boolean holds() {
                try {
                    return field("moving") == 0;
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        });
        Harness.press(key);
        return field("selected");
    }

    /** The carousel wraps both ways; "Chọn" on XÌ DÁCH asks for its rooms. */
    @Test
    public void carouselWrapsAndChooses() throws Exception {
        Harness.home();
        // Steps right until item 11 is selected. One more step right gives 0 and one step left
        // gives 11 again, which shows 11 is the last item.
        while (field("selected") != 11) {
            turn(6);
        }
        assertEquals(0, turn(6));
        assertEquals(11, turn(4));
        // Key 5 chooses the item, and the wait expects the room list titled XÌ DÁCH.
        Harness.press(5);
        Harness.waitFor(new Harness.Condition() {
            public boolean holds() {
                return Game.currentScreen == RoomListScreen.getInstance() && "XÌ DÁCH".equals(RoomListScreen.getInstance().title);
            }
        });
    }

    /** "Thoát" asks; "Không" closes the question. */
    @Test
    public void exitQuestionNoCloses() throws Exception {
        Harness.home();
        // The first key 11 asks the exit question. The second answers "Không" and leaves the menu
        // with no dialog.
        Harness.press(11);
        assertTrue(Game.activeDialog == Game.messageDialog);
        assertEquals("Bạn có muốn thoát?", Game.messageDialog.lines[0]);
        Harness.press(11);
        assertTrue(Game.activeDialog == null && Game.currentScreen == Game.mainMenu);
    }

    /** "Menu", "Đổi mật khẩu": the new password reaches the stand-in, whose answer shows. */
    @Test
    public void settingsChangesPassword() throws Exception {
        Harness.home();
        Harness.press(10);
        assertTrue(Game.popupMenu.visible);
        // The popup holds three items, and key 5 chooses the first one, the password change.
        assertEquals(3, Game.popupMenu.items.size());
        Harness.press(5);
        assertTrue(Game.activeDialog == Game.inputDialog);
        Game.inputDialog.textField.setText("mk" + GameMidlet.localPlayer.id);
        Harness.press(10);
        Harness.waitFor(new Harness.Condition() {
            public boolean holds() {
                return Game.activeDialog == Game.messageDialog && "Đã đổi mật khẩu".equals(Game.messageDialog.lines[0]);
            }
        });
        assertEquals("mk" + GameMidlet.localPlayer.id, Harness.server.find(GameMidlet.localPlayer.id).password);
        // Goes back to the plain menu so the next test starts from there.
        Harness.home();
    }

    /** The offer (73); "OK" hands the SMS on and closes the offer. */
    @Test
    public void topUpOkClosesOffer() throws Exception {
        Harness.home();
        synchronized (Game.lock) {
            // Asks for the offer directly, under the lock, instead of using menu keys.
            MainMenu.requestTopUp();
        }
        Harness.waitFor(new Harness.Condition() {
            public boolean holds() {
                return Game.activeDialog == Game.messageDialog && Game.messageDialog.rightItem != null
                        && "Đóng".equals(Game.messageDialog.rightItem.label);
            }
        });
        // Key 10 is "OK". It closes the offer and leaves no dialog.
        Harness.press(10);
        assertTrue(Game.activeDialog == null);
        Harness.home();
    }
}
