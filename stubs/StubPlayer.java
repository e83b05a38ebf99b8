import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Part of the stand-in game server (see StubServer): the real game server can't be had.
 * An account, and while its owner is online the connection packets go out on. Robots have
 * no connection.
 */
final class StubPlayer {

    final int id;
    final boolean robot;
    String name;
    String password;
    int money;
    short avatar;
    int exp;
    // profile (packet 40)
    String fullName = "";
    byte gender;
    short birthYear = 1990;
    String address = "";
    String idCard = "";
    int won, lost, drawn, quit;
    final List<StubPlayer> friends = new ArrayList<>();
    /** Messages (packet 17) that came while offline. */
    final List<StubPacket> inbox = new ArrayList<>();
    DataOutputStream out;
    StubTable table;
    boolean ready;

    StubPlayer(int id, String name, boolean robot) {
        this.id = id;
        this.name = name;
        this.robot = robot;
    }

    boolean online() {
        return robot || out != null;
    }

    void send(StubPacket p) {
        if (out == null)
            return;
        try {
            p.writeTo(out);
        } catch (IOException e) {
            out = null;
        }
    }
}
