/*
 * Checks notices the server pushes: the values kept after a login, an invitation that moves the
 * client to a table, and a gift that makes an account for a phone number. dialogText joins the
 * message dialog's lines with spaces so a test can match text that spans lines. Each test ends at
 * Harness.home so the next one starts at the main menu.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;

import org.junit.Test;

public class NoticesTest {

    /**
     * Joins the lines with single spaces. A one-line dialog gives back just that line.
     */
    static String dialogText() {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < Game.messageDialog.lines.length; i++) {
            sb.append(i > 0 ? " " : "").append(Game.messageDialog.lines[i]);
        }
        return sb.toString();
    }

    /** After login come 45, 46, 32, 33 (kept) and 44 (the rank list, shown). */
    @Test
    public void loginNotices() throws Exception {
        Harness.home();
        StubPlayer me = Harness.server.find(GameMidlet.localPlayer.id);
        synchronized (Game.lock) {
            // The kept values are cleared first, so the asserts show that this login's notices set
            // them again.
            GameLogic.appUrl = GameLogic.helpUrl = null;
            GameLogic.potLimit = GameLogic.autoJoinLimit = 0;
            AppController.getInstance().login(me.name, me.password);
        }
        Harness.waitFor(new Harness.Condition() {
            public boolean holds() {
                // The rank list, whose text starts with "1. ", is the last notice, so the values
                // are kept by the time it shows.
                return Game.activeDialog == Game.messageDialog && dialogText().startsWith("1. ");
            }
        });
        assertTrue(GameLogic.appUrl.endsWith("/games") && GameLogic.helpUrl.endsWith("/help"));
        assertEquals(StubServer.POT_LIMIT, GameLogic.potLimit);
        assertEquals(StubServer.AUTO_JOIN_LIMIT, GameLogic.autoJoinLimit);
        Harness.home();
    }

    /** 14 asks; "Có" joins that table; there 10 is a bubble, not a dialog. */
    @Test
    public void invitationJoinsOnYes() throws Exception {
        Harness.start();
        final StubPlayer host;
        final StubTable table;
        synchronized (Harness.server) {
            host = new StubPlayer(Harness.server.players.size() + 1, "chu" + Harness.server.players.size(), false);
            host.money = 50000;
            host.out = new DataOutputStream(new ByteArrayOutputStream());
            Harness.server.players.add(host);
            // The arguments match game 3 chosen by openRooms, room 2 joined below, and table 7
            // named in the invitation.
            table = Harness.server.table(3, 2, 7);
            table.join(host, "");
        }
        RoomListTest.openRooms();
        synchronized (Game.lock) {
            AppController.getInstance().joinRoom(2);
        }
        Harness.waitFor(new Harness.Condition() {
            public boolean holds() {
                return Game.activeDialog == Game.messageDialog && dialogText().startsWith(host.name + " mời bạn vào bàn 7");
            }
        });
        // Key 10 answers "Có", and the client moves to table 7.
        Harness.press(10);
        Harness.waitFor(new Harness.Condition() {
            public boolean holds() {
                return Game.currentScreen == TableScreen.getInstance() && TableScreen.getInstance().tableNo == 7;
            }
        });
        synchronized (Harness.server) {
            table.leave(host);
        }
        synchronized (Game.lock) {
            Game.messages.removeAllElements();
            // At the table, the answer to setting the password comes as one bubble in
            // Game.messages and opens no dialog.
            AppController.getInstance().setPassword(2, 7, "");
        }
        Harness.waitFor(new Harness.Condition() {
            public boolean holds() {
                return Game.messages.size() == 1 && Game.activeDialog == null;
            }
        });
        synchronized (Game.lock) {
            AppController.getInstance().leaveTable(2, 7);
        }
        Harness.waitFor(new Harness.Condition() {
            public boolean holds() {
                return Game.currentScreen == TableListScreen.getInstance();
            }
        });
        Harness.home();
    }

    /** "Tặng game cho..": the stand-in makes the phone's account; 48 shows its name and password. */
    @Test
    public void giftShowsTheNewAccount() throws Exception {
        Harness.home();
        // The number comes from the clock, so each run asks for a different account. Modulo
        // 100000000 leaves at most eight digits after "09".
        final String phone = "09" + (System.currentTimeMillis() % 100000000);
        // Key 10, one step down and key 5 choose the gift entry from the menu.
        Harness.press(10);
        Harness.press(8);
        Harness.press(5);
        Game.inputDialog.textField.setText(phone);
        Harness.press(10);
        Harness.waitFor(new Harness.Condition() {
            public boolean holds() {
                return Game.activeDialog == Game.messageDialog && dialogText().startsWith("Tài khoản: " + phone);
            }
        });
        assertEquals("Tài khoản: " + phone + ". Mật khẩu: " + Harness.server.find(phone).password, dialogText());
        Harness.home();
    }
}
