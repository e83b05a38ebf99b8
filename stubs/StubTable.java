import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Part of the stand-in game server (see StubServer): the real game server can't be had.
 * A table in a room: seats, owner, bet, password, ready flags, and the rules of its game for a
 * round. The first player to sit down owns the table; the seats left are filled with robots,
 * who are always ready and give up their seat to the next player who comes.
 */
final class StubTable {

    /** One game's round at a table; one class a game. */
    interface Rules {
        /** Deals and sends the round's opening packets; every seated player is ready. */
        void start();

        /** The player in this seat left while the round runs (he has paid the bet). */
        void left(int seat);

        /** A request of this game during a round, after its room and table bytes; false if unknown. */
        default boolean request(StubPlayer p, int command, DataInputStream in) throws IOException {
            return false;
        }
    }

    final StubServer server;
    final int game, room, id;
    int bet;
    String password = "";
    StubPlayer[] seats;
    StubPlayer owner;
    boolean started;
    Rules rules;

    StubTable(StubServer server, int game, int room, int id, int bet, int size) {
        this.server = server;
        this.game = game;
        this.room = room;
        this.id = id;
        this.bet = bet;
        this.seats = new StubPlayer[size];
    }

    static List<Byte> deck() {
        List<Byte> deck = new ArrayList<>();
        for (int c = 0; c < 52; c++)
            deck.add((byte) c);
        Collections.shuffle(deck);
        return deck;
    }

    StubPacket header(int command) {
        return new StubPacket(command).b(room).b(id);
    }

    int seatOf(StubPlayer p) {
        for (int s = 0; s < seats.length; s++)
            if (seats[s] == p)
                return s;
        return -1;
    }

    int count() {
        int n = 0;
        for (StubPlayer p : seats)
            if (p != null)
                n++;
        return n;
    }

    int humans() {
        int n = 0;
        for (StubPlayer p : seats)
            if (p != null && !p.robot)
                n++;
        return n;
    }

    void broadcast(StubPacket p) {
        for (StubPlayer s : seats)
            if (s != null)
                s.send(p);
    }

    /** Packet 10: a notice about the table. */
    void notice(StubPlayer p, String text) {
        p.send(new StubPacket(10).s(text));
    }

    /** Moves money, a loss no more than the player has; returns the change made. */
    int pay(StubPlayer p, int delta) {
        if (delta < -p.money)
            delta = -p.money;
        p.money += delta;
        p.exp += 10;
        return delta;
    }

    /** Packet 8: room, table, owner id, bet, then each seat: -1, or the player and his ready flag. */
    StubPacket state() {
        StubPacket out = header(8).i(owner == null ? -1 : owner.id).i(bet);
        for (StubPlayer p : seats)
            if (p == null)
                out.i(-1);
            else
                out.player(p).bool(p.ready);
        // the Xi dach screen reads five seats whatever the player count: those past it are empty
        for (int s = seats.length; game == 10 && s < 5; s++)
            out.i(-1);
        return out;
    }

    /** Returns why the player can't sit here, or null once he sits (8 to him, 12 to the others). */
    String join(StubPlayer p, String pass) {
        if (started)
            return "Bàn đang chơi";
        if (!password.equals("") && !password.equals(pass))
            return "Sai mật khẩu";
        if (p.money < bet)
            return "Bạn không đủ tiền cược";
        int s = seatOf(null);
        if (s == -1) {
            for (s = 0; s < seats.length && !seats[s].robot; s++)
                ;
            if (s == seats.length)
                return "Bàn đã đầy";
            leave(seats[s]);
        }
        if (humans() == 0)
            owner = p;
        sit(s, p, false);
        fillRobots();
        return null;
    }

    private void sit(int s, StubPlayer p, boolean ready) {
        seats[s] = p;
        p.table = this;
        p.ready = ready;
        for (StubPlayer o : seats)
            if (o != null && o != p) {
                o.send(new StubPacket(12).b(s).player(p));
                // 12 seats a player as not ready
                if (ready)
                    o.send(new StubPacket(16).i(p.id).bool(true));
            }
        p.send(state());
    }

    void fillRobots() {
        for (int s = 0; s < seats.length; s++)
            if (seats[s] == null)
                sit(s, server.robot(), true);
    }

    /** Packet 11 to all and the leaver, 71 to the leaver, 8 to the others when the owner left. */
    void leave(StubPlayer p) {
        int s = seatOf(p);
        if (s == -1)
            return;
        seats[s] = null;
        p.table = null;
        p.ready = false;
        if (started && !p.robot) {
            p.quit++;
            pay(p, -bet);
            rules.left(s);
        }
        StubPacket left = header(11).i(p.id);
        broadcast(left);
        p.send(left);
        if (humans() == 0) {
            for (StubPlayer o : seats)
                if (o != null)
                    o.table = null;
            seats = new StubPlayer[seats.length];
            owner = null;
            password = "";
            bet = StubServer.bet(room - 1);
            started = false;
        } else if (owner == p) {
            for (StubPlayer o : seats)
                if (o != null && !o.robot)
                    owner = o;
            broadcast(state());
        }
        if (!p.robot && humans() > 0 && !started)
            fillRobots();
        p.send(server.tables(game, room));
    }

    /** Packet 16 to all: the player and his ready flag (kept as it was when refused: 10). */
    void ready(StubPlayer p, boolean ready) {
        if (started || ready && p.money < bet) {
            notice(p, started ? "Bàn đang chơi" : "Bạn không đủ tiền cược");
            return;
        }
        p.ready = ready;
        broadcast(new StubPacket(16).i(p.id).bool(ready));
    }

    void start(StubPlayer p) {
        if (p != owner || started)
            return;
        for (StubPlayer o : seats)
            if (o != null && o != owner && (!o.ready || o.money < bet)) {
                notice(p, "Đối thủ chưa sẵn sàng");
                return;
            }
        if (count() < 2 || owner.money < bet)
            notice(p, count() < 2 ? "Đối thủ chưa sẵn sàng" : "Bạn không đủ tiền cược");
        else if (rules == null)
            notice(p, "Máy chủ thử không có luật của trò chơi này");
        else {
            started = true;
            rules.start();
        }
    }

    /** The round is over: players get ready again (16), robots at once. */
    void end() {
        started = false;
        for (StubPlayer p : seats)
            if (p != null && p != owner) {
                p.ready = p.robot && p.money >= bet;
                broadcast(new StubPacket(16).i(p.id).bool(p.ready));
            }
    }

    void chat(StubPlayer p, String text) {
        for (StubPlayer o : seats)
            if (o != null && o != p)
                o.send(header(9).i(p.id).s(text));
    }

    void kick(StubPlayer p, int playerId) {
        for (StubPlayer o : seats)
            if (p == owner && !started && o != null && o.id == playerId && o != p) {
                o.send(new StubPacket(4).s("Bạn bị mời ra khỏi bàn"));
                leave(o);
                return;
            }
    }

    /** Packet 19 to all; the others must get ready again, robots are at once (16). A bet the
     *  owner's money does not cover is refused (10) and the old bet stays, as the client keeps it. */
    void setBet(StubPlayer p, int newBet) {
        if (p != owner || started || newBet <= 0)
            return;
        if (newBet > p.money) {
            notice(p, "Bạn không đủ tiền cược");
            return;
        }
        bet = newBet;
        broadcast(header(19).i(bet));
        for (StubPlayer o : seats)
            if (o != null && o != owner) {
                o.ready = o.robot && o.money >= bet;
                if (o.ready)
                    broadcast(new StubPacket(16).i(o.id).bool(true));
            }
    }

    void setPassword(StubPlayer p, String pass) {
        if (p != owner || started)
            return;
        password = pass;
        notice(p, pass.equals("") ? "Đã bỏ mật khẩu" : "Đã đặt mật khẩu");
    }

    /** Packet 8 to all; robots give up the seats that go, players keep theirs. */
    void setSeats(StubPlayer p, int n) {
        if (p != owner || started || n < 2 || n > StubServer.seats(game))
            return;
        if (humans() > n) {
            notice(p, "Bàn đang có nhiều người hơn");
            return;
        }
        List<StubPlayer> kept = new ArrayList<>();
        for (StubPlayer o : seats)
            if (o != null && !o.robot)
                kept.add(o);
        for (StubPlayer o : seats)
            if (o != null && o.robot) {
                if (kept.size() < n)
                    kept.add(o);
                else
                    o.table = null;
            }
        seats = kept.toArray(new StubPlayer[n]);
        for (int k = 0; k < n; k++)
            if (seats[k] == null) {
                seats[k] = server.robot();
                seats[k].table = this;
                seats[k].ready = true;
            }
        broadcast(state());
    }
}
