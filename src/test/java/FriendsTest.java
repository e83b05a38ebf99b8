import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class FriendsTest {

    /** An offline friend of the local player, then the room list's "Bạn bè". */
    static StubPlayer openFriends() throws Exception {
        Harness.start();
        StubPlayer friend;
        // The server lock is held so that the player list and the friend list change together,
        // while the server thread may be reading them.
        synchronized (Harness.server) {
            // The id is one past the current player count and the name ends in that count, so each
            // call adds a player distinct from the earlier ones.
            friend = new StubPlayer(Harness.server.players.size() + 1, "ban" + Harness.server.players.size(), false);
            Harness.server.players.add(friend);
            StubPlayer me = Harness.server.find(GameMidlet.localPlayer.id);
            // Clearing the list first means each call leaves exactly one friend, which the wait
            // below checks with size() == 1.
            me.friends.clear();
            me.friends.add(friend);
        }
        RoomListTest.openRooms();
        // Key 10, three presses of key 8 and then key 5 open the room list's menu and choose its
        // fourth entry.
        Harness.press(10);
        for (int i = 0; i < 3; i++) {
            Harness.press(8);
        }
        Harness.press(5);
        Harness.waitFor(new Harness.Condition() {
            public boolean holds() {
                return Game.currentScreen instanceof FriendListScreen && ((FriendListScreen) Game.currentScreen).tab == 2
                        && ((FriendListScreen) Game.currentScreen).friends.size() == 1;
            }
        });
        return friend;
    }

    /** "Nhắn tin" sends to the friend; a second message too soon gets the wait message. */
    @Test
    public void sendsMessageThenAsksToWait() throws Exception {
        final StubPlayer friend = openFriends();
        FriendListScreen list = (FriendListScreen) Game.currentScreen;
        assertFalse(((Player) list.friends.elementAt(0)).ready);
        // Zeroing the cooldown lets the first message go out whatever earlier tests sent.
        Game.sendCooldown = 0;
        Harness.press(10);
        Game.inputDialog.textField.setText("chào bạn");
        Harness.press(10);
        Harness.waitFor(new Harness.Condition() {
            public boolean holds() {
                synchronized (Harness.server) {
                    return friend.inbox.size() == 2;
                }
            }
        });
        // This second send comes straight after the first, so it must get the wait message instead
        // of being sent.
        Harness.press(10);
        assertTrue(Game.activeDialog == Game.messageDialog);
        assertTrue(Game.messageDialog.lines[0].startsWith("Bạn vừa gửi tin"));
    }

    /** "Menu", "Xóa" takes the selected friend off the list. */
    @Test
    public void deleteRemovesTheSelectedFriend() throws Exception {
        openFriends();
        FriendListScreen list = (FriendListScreen) Game.currentScreen;
        // The two presses of key 5 open the options for the selected friend and choose deletion.
        // The size is read from the same list object, so the screen edits its vector in place.
        Harness.press(5);
        Harness.press(5);
        assertEquals(0, list.friends.size());
    }
}
