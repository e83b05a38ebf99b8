import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ProfileTest {

    /**
     * Set again by each openProfile call.
     */
    static StubPlayer me;

    /** What the main menu's BẢN THÂN item runs; waits for the profile. */
    static PlayerInfoScreen openProfile() throws Exception {
        Harness.home();
        me = Harness.server.find(GameMidlet.localPlayer.id);
        synchronized (Game.lock) {
            AppController.getInstance().requestProfile();
            // Shows the waiting text. The wait below ends once that text is cleared and the
            // profile screen is current.
            Game.showWaiting();
        }
        Harness.waitFor(new Harness.Condition() {
            public boolean holds() {
                return Game.currentScreen instanceof PlayerInfoScreen && Game.waitingText == null;
            }
        });
        return (PlayerInfoScreen) Game.currentScreen;
    }

    static void selectRow(PlayerInfoScreen screen, int row) throws Exception {
        // Steps down with key 8 until the wanted row is selected.
        while (screen.selectedRow != row) {
            Harness.press(8);
        }
    }

    /** A birth year outside 1930..2000 is refused; "Đóng" sends the edited profile. */
    @Test
    public void editsBirthYearAndGender() throws Exception {
        PlayerInfoScreen screen = openProfile();
        selectRow(screen, 5);
        Harness.press(10);
        // 1900 is outside 1930..2000, so the input dialog stays open for another try.
        Game.inputDialog.textField.setText("1900");
        Harness.press(10);
        assertTrue(Game.activeDialog == Game.inputDialog);
        Game.inputDialog.textField.setText("1985");
        Harness.press(10);
        selectRow(screen, 4);
        // Row 4 opens a choice. One step down and key 5 pick gender 2, which the wait below
        // checks.
        Harness.press(10);
        Harness.press(8);
        Harness.press(5);
        // Key 11 is "Đóng". It sends the edited profile and returns to the main menu.
        Harness.press(11);
        Harness.waitFor(new Harness.Condition() {
            public boolean holds() {
                synchronized (Harness.server) {
                    return me.birthYear == 1985 && me.gender == 2;
                }
            }
        });
        assertTrue(Game.currentScreen == Game.mainMenu);
    }

    /** "Đóng" with nothing edited sends nothing: a change made on the server meanwhile stays. */
    @Test
    public void closeWithoutEditSendsNothing() throws Exception {
        openProfile();
        synchronized (Harness.server) {
            me.address = "Huế";
        }
        Harness.press(11);
        openProfile();
        assertEquals("Huế", ((PlayerInfoScreen) Game.currentScreen).profile.address);
    }

    /** The avatar row opens the shop; too dear says so, else confirm, buy, pay. */
    @Test
    public void buysAnAvatar() throws Exception {
        PlayerInfoScreen screen = openProfile();
        synchronized (Harness.server) {
            // Server and client both get 12000, so the client's price check and the server's
            // payment start from the same money.
            me.money = 12000;
        }
        GameMidlet.localPlayer.setMoney(12000);
        selectRow(screen, 0);
        Harness.press(10);
        Harness.waitFor(new Harness.Condition() {
            public boolean holds() {
                return Game.currentScreen instanceof AvatarShopScreen;
            }
        });
        // The avatar three rows down costs more than 12000, so choosing it gives the "Bạn chỉ có
        // 12000" message.
        for (int i = 0; i < 3; i++) {
            Harness.press(8);
        }
        Harness.press(10);
        assertTrue(Game.messageDialog.lines[0].startsWith("Bạn chỉ có 12000"));
        // Closes the message, steps up with key 2, and chooses and confirms avatar 2. It ends at
        // 2000, so its price is 10000.
        Harness.press(10);
        Harness.press(2);
        Harness.press(10);
        Harness.press(5);
        Harness.waitFor(new Harness.Condition() {
            public boolean holds() {
                return GameMidlet.localPlayer.avatarId == 2 && GameMidlet.localPlayer.money == 2000;
            }
        });
        assertEquals(2, me.avatar);
    }
}
