import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;
import javax.imageio.ImageIO;

/**
 * Stand-in for the game server, which can't be had: a plain server for trying the MIDlet on
 * this machine. It accepts the MIDlet on a loopback port, reads its requests in frames of
 * [byte command][int length][length bytes], answers each with the packets the client reads,
 * keeps players, friends, messages, rooms and tables in memory only, and seats robots.
 *
 * Run: java -cp <classes> StubServer [port]   (or -Dserver.host=... -Dserver.port=...;
 * default 127.0.0.1:5000). Billing is not stood in for: a top-up offer is answered, never paid.
 */
public final class StubServer implements Runnable {

    /** Game numbers as the client's main menu sends them, and the seats of their tables (Phom's screen shows two). */
    static final int[] GAMES = {3, 2, 9, 10, 1, 5, 7};
    static final int[] SEATS = {4, 4, 4, 5, 2, 2, 2};
    static final String[] LEVELS = {"Phòng sơ cấp", "Phòng trung cấp", "Phòng cao thủ"};
    static final int ROOMS = 6, TABLES = 8;
    static final String[] AVATARS = {"Cơ bản", "Cao bồi", "Thủy thủ", "Hiệp sĩ", "Công chúa", "Vua"};
    /** The limits sent after login (packets 32 and 33); the client keeps them. */
    static final int POT_LIMIT = 4, AUTO_JOIN_LIMIT = 3;

    final ServerSocket socket;
    final List<StubPlayer> players = new ArrayList<>();
    final Map<Integer, StubTable[][]> rooms = new HashMap<>();
    private final Timer timer = new Timer("robots", true);
    private final Random random = new Random();

    public StubServer(String host, int port) throws IOException {
        socket = new ServerSocket(port, 5, InetAddress.getByName(host));
        for (int g = 0; g < GAMES.length; g++) {
            StubTable[][] tables = new StubTable[ROOMS][TABLES];
            for (int r = 0; r < ROOMS; r++)
                for (int t = 0; t < TABLES; t++) {
                    StubTable table = new StubTable(this, GAMES[g], r + 1, t + 1, bet(r), SEATS[g]);
                    table.rules = rules(table);
                    tables[r][t] = table;
                }
            rooms.put(GAMES[g], tables);
        }
    }

    public static void main(String[] args) throws IOException {
        String host = System.getProperty("server.host", "127.0.0.1");
        int port = Integer.parseInt(args.length > 0 ? args[0] : System.getProperty("server.port", "5000"));
        StubServer server = new StubServer(host, port);
        System.out.println("Stand-in game server on " + host + ":" + server.socket.getLocalPort());
        server.run();
    }

    /** Starts accepting on a thread of its own (for tests) and returns at once. */
    public StubServer start() {
        Thread t = new Thread(this, "stub-server");
        t.setDaemon(true);
        t.start();
        return this;
    }

    public void run() {
        while (!socket.isClosed()) {
            try {
                final Socket s = socket.accept();
                Thread t = new Thread(() -> serve(s));
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    /** The rules a table plays by: one class a game; the games left out have none yet. */
    static StubTable.Rules rules(StubTable t) {
        switch (t.game) {
        case 3:
            return new StubTienLen(t);
        case 9:
            return new StubCao(t);
        case 10: return new StubXiDach(t);
        case 2:
            return new StubBinh(t);
        default:
            return null;
        }
    }

    static int bet(int room) {
        return room < 2 ? 100 : room < 4 ? 1000 : 10000;
    }

    /** Milliseconds a robot takes over a move. */
    static final int MOVE_MILLIS = 800;

    /** Runs a robot's move the given milliseconds later, under the same lock as the requests. */
    void later(final Runnable move, long delay) {
        timer.schedule(new TimerTask() {
            public void run() {
                synchronized (StubServer.this) {
                    try {
                        move.run();
                    } catch (RuntimeException e) {
                        e.printStackTrace();
                    }
                }
            }
        }, delay);
    }

    StubPlayer robot() {
        for (StubPlayer p : players)
            if (p.robot && p.table == null)
                return p;
        StubPlayer r = new StubPlayer(players.size() + 1, "Robot" + (players.size() + 1), true);
        r.money = 1000000;
        r.avatar = (short) (r.id % AVATARS.length);
        r.exp = 1000 * (r.id % 7);
        players.add(r);
        return r;
    }

    StubPlayer find(String name) {
        for (StubPlayer p : players)
            if (p.name.equalsIgnoreCase(name.trim()))
                return p;
        return null;
    }

    StubPlayer find(int id) {
        return id >= 1 && id <= players.size() ? players.get(id - 1) : null;
    }

    /** What one connection has chosen so far. */
    static final class Session {
        StubPlayer me;
        DataOutputStream out;
        int game;
    }

    private void serve(Socket s) {
        Session session = new Session();
        try {
            DataInputStream in = new DataInputStream(s.getInputStream());
            session.out = new DataOutputStream(s.getOutputStream());
            while (true) {
                int command = in.readByte();
                byte[] data = new byte[in.readInt()];
                in.readFully(data);
                synchronized (this) {
                    try {
                        handle(session, command, new DataInputStream(new ByteArrayInputStream(data)));
                    } catch (EOFException e) {
                        System.out.println("short request " + command);
                    } catch (RuntimeException e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (IOException e) {
            // the client closed the connection
        } finally {
            synchronized (this) {
                if (session.me != null && session.me.out == session.out) {
                    if (session.me.table != null)
                        session.me.table.leave(session.me);
                    session.me.out = null;
                }
            }
            try { s.close(); } catch (IOException e) { }
        }
    }

    private void reply(Session s, StubPacket p) {
        try {
            p.writeTo(s.out);
        } catch (IOException e) {
            System.out.println("reply lost: " + e);
        }
    }

    /** The requests, numbered and laid out as the client's AppController sends them. */
    private void handle(Session s, int command, DataInputStream in) throws IOException {
        StubPlayer me = s.me;
        if (command == -27) {
            StubPlayer p = new StubPlayer(players.size() + 1, "", false);
            p.name = "khach" + p.id;
            p.password = String.valueOf(1000 + random.nextInt(9000));
            p.money = 50000;
            players.add(p);
            reply(s, new StubPacket(5).i(p.id).s(p.name).s(p.password));
            return;
        }
        if (command == 3) {
            login(s, in.readUTF(), in.readUTF());
            return;
        }
        if (me == null) {
            reply(s, new StubPacket(4).s("Bạn chưa đăng nhập"));
            return;
        }
        switch (command) {
        case 6:
            rooms(s, in.readByte());
            break;
        case 71: {
            int room = in.readByte();
            reply(s, tables(s.game, room));
            invite(s, room);
            break;
        }
        case 17: {
            StubPlayer to = find(in.readInt());
            String text = in.readUTF();
            if (to != null)
                message(me, to, text);
            break;
        }
        case 29:
            friends(s);
            break;
        case 37:
            addFriend(s, find(in.readInt()));
            break;
        case 30:
        case 31:
            top(s, command, in.readByte());
            break;
        case 34:
            record(s, find(in.readInt()));
            break;
        case 35:
            transfer(s, in.readUTF(), in.readInt());
            break;
        case 40:
            reply(s, new StubPacket(40).s(me.fullName).b(me.gender).sh(me.birthYear).s(me.address).s(me.idCard));
            break;
        case 41:
            me.fullName = in.readUTF();
            me.gender = in.readByte();
            me.birthYear = in.readShort();
            me.address = in.readUTF();
            me.idCard = in.readUTF();
            reply(s, new StubPacket(4).s("Đã lưu thông tin"));
            break;
        case 39:
            avatarShop(s);
            break;
        case 42:
            buyAvatar(s, in.readShort());
            break;
        case 38:
            avatarImage(s, in.readShort());
            break;
        case 73:
            reply(s, new StubPacket(73).s("Nạp tiền bằng tin nhắn (máy chủ thử: không thu tiền, không cộng tiền).")
                    .s("8000").s("NAP " + me.name));
            break;
        case 26: {
            String password = in.readUTF();
            if (password.trim().equals(""))
                reply(s, new StubPacket(4).s("Mật khẩu không được trống"));
            else {
                me.password = password;
                reply(s, new StubPacket(4).s("Đã đổi mật khẩu"));
            }
            break;
        }
        case 27:
            register(s, in.readUTF());
            break;
        default: {
            // every other request is about a table: room, table, then its own fields
            int room = in.readByte(), table = in.readByte();
            StubTable t = me.table;
            if (command == 8)
                joinTable(me, table(s.game, room, table), in.readUTF());
            else if (t != null && t.room == room && t.id == table)
                tableRequest(me, t, command, in);
        }
        }
    }

    private void tableRequest(StubPlayer me, StubTable t, int command, DataInputStream in) throws IOException {
        switch (command) {
        case 11:
            t.leave(me);
            break;
        case 15:
            t.kick(me, in.readInt());
            break;
        case 16:
            t.ready(me, in.readBoolean());
            break;
        case 18:
            t.start(me);
            break;
        case 9:
            t.chat(me, in.readUTF());
            break;
        case 19:
            t.setBet(me, in.readInt());
            break;
        case 22:
            t.setPassword(me, in.readUTF());
            break;
        case 23:
            t.setSeats(me, in.readByte());
            break;
        default:
            if (t.rules == null || !t.started || !t.rules.request(me, command, in))
                System.out.println("unknown request " + command);
        }
    }

    void login(Session s, String name, String password) {
        StubPlayer p = find(name);
        if (p == null || p.robot || !p.password.equals(password)) {
            reply(s, new StubPacket(4).s("Sai tên hoặc mật khẩu"));
            return;
        }
        if (p.table != null)
            p.table.leave(p);
        p.out = s.out;
        s.me = p;
        p.send(new StubPacket(3).i(p.id).i(p.money).sh(p.avatar).i(p.exp));
        String address = "http://" + socket.getInetAddress().getHostAddress() + ":" + socket.getLocalPort();
        p.send(new StubPacket(45).s(address + "/games"));
        p.send(new StubPacket(46).s(address + "/help"));
        p.send(new StubPacket(32).b(POT_LIMIT));
        p.send(new StubPacket(33).b(AUTO_JOIN_LIMIT));
        for (StubPacket m : p.inbox)
            p.send(m);
        p.inbox.clear();
        p.send(ranks());
    }

    /** Packet 44, the last notice after login: the five richest players, their money and wins. */
    StubPacket ranks() {
        List<StubPlayer> all = new ArrayList<>(players);
        all.sort((a, b) -> b.money - a.money);
        StubPacket list = new StubPacket(44);
        for (int k = 0; k < all.size() && k < 5; k++)
            list.s(all.get(k).name).s(all.get(k).money + " xu").s("thắng " + all.get(k).won);
        return list;
    }

    /**
     * "Tặng game cho..": the game is given to a phone by an account made for it, told to the giver
     * (48: name, password). The SMS to that phone is not sent (no billing here).
     */
    void register(Session s, String phone) {
        if (find(phone) != null) {
            reply(s, new StubPacket(4).s(phone + " đã có tài khoản"));
            return;
        }
        StubPlayer p = new StubPlayer(players.size() + 1, phone.trim(), false);
        p.password = String.valueOf(1000 + random.nextInt(9000));
        p.money = 50000;
        players.add(p);
        reply(s, new StubPacket(48).s(p.name).s(p.password));
    }

    /**
     * Packets 36 and 14: the owner (online) of a table of this room, with a seat a robot holds or
     * nobody, invites the player who looks at the room.
     */
    void invite(Session s, int room) {
        StubTable[][] tables = rooms.get(s.game);
        if (tables == null || room < 1 || room > ROOMS)
            return;
        for (StubTable t : tables[room - 1])
            if (t.owner != null && t.owner.out != null && t.seatOf(s.me) == -1 && !t.started && t.password.equals("")
                    && t.humans() < t.seats.length && s.me.money >= t.bet) {
                reply(s, new StubPacket(36).i(t.owner.id).s(t.owner.name));
                reply(s, new StubPacket(14).i(t.owner.id).i(t.id));
                return;
            }
    }

    /** Packets 55 (level names) and 6 (rooms: id, occupancy 0..2, a spare byte, level). */
    void rooms(Session s, int game) {
        StubTable[][] tables = rooms.get(game);
        if (tables == null)
            return;
        s.game = game;
        StubPacket names = new StubPacket(55).b(LEVELS.length);
        for (String n : LEVELS)
            names.s(n);
        reply(s, names);
        StubPacket list = new StubPacket(6);
        for (int r = 0; r < ROOMS; r++) {
            int used = 0, all = 0;
            for (StubTable t : tables[r]) {
                used += t.humans();
                all += t.seats.length;
            }
            list.b(r + 1).b(used == 0 ? 0 : used * 4 < all ? 1 : 2).b(0).b(r / 2);
        }
        reply(s, list);
    }

    static int seats(int game) {
        for (int g = 0; g < GAMES.length; g++)
            if (GAMES[g] == game)
                return SEATS[g];
        return 0;
    }

    /** Packet 71: room id, then each table: id, players + seats * 16, locked 1 | started 2, bet. */
    StubPacket tables(int game, int room) {
        StubPacket list = new StubPacket(71).b(room);
        StubTable[][] tables = rooms.get(game);
        if (tables != null && room >= 1 && room <= ROOMS)
            for (StubTable t : tables[room - 1])
                list.b(t.id).b(t.count() + t.seats.length * 16).b((t.password.equals("") ? 0 : 1) | (t.started ? 2 : 0)).i(t.bet);
        return list;
    }

    StubTable table(int game, int room, int table) {
        StubTable[][] tables = rooms.get(game);
        if (tables == null || room < 1 || room > ROOMS || table < 1 || table > TABLES)
            return null;
        return tables[room - 1][table - 1];
    }

    void joinTable(StubPlayer me, StubTable t, String password) {
        if (t == null || t == me.table)
            return;
        if (me.table != null)
            me.table.leave(me);
        String refused = t.join(me, password);
        if (refused != null)
            me.send(new StubPacket(10).s(refused));
    }

    /** Packet 29: friends (id, name, money, avatar, online byte). */
    void friends(Session s) {
        StubPacket list = new StubPacket(29);
        for (StubPlayer f : s.me.friends)
            list.i(f.id).s(f.name).i(f.money).sh(f.avatar).b(f.online() ? 1 : 0);
        reply(s, list);
    }

    void addFriend(Session s, StubPlayer f) {
        String answer;
        if (f == null || f == s.me)
            answer = "Không tìm thấy người chơi";
        else if (s.me.friends.contains(f))
            answer = f.name + " đã là bạn của bạn";
        else {
            s.me.friends.add(f);
            answer = "Đã thêm " + f.name + " vào danh sách bạn bè";
        }
        reply(s, new StubPacket(4).s(answer));
    }

    /** Packets 30 (richest) and 31 (highest level): the page, then ten player records. */
    void top(Session s, int command, int page) {
        List<StubPlayer> all = new ArrayList<>(players);
        all.sort((a, b) -> command == 30 ? b.money - a.money : b.exp - a.exp);
        StubPacket list = new StubPacket(command).b(page);
        for (int k = page * 10; k < all.size() && k < page * 10 + 10; k++)
            list.player(all.get(k));
        reply(s, list);
    }

    /** Packets 36 (the sender's id and name) and 17 (sender id, text), kept while he is away. */
    void message(StubPlayer from, StubPlayer to, String text) {
        List<StubPacket> m = new ArrayList<>();
        m.add(new StubPacket(36).i(from.id).s(from.name));
        m.add(new StubPacket(17).i(from.id).s(text));
        for (StubPacket p : m)
            if (to.out != null)
                to.send(p);
            else if (!to.robot)
                to.inbox.add(p);
    }

    /** Packet 34: the record of one player. */
    void record(Session s, StubPlayer p) {
        if (p == null)
            reply(s, new StubPacket(34).i(-1));
        else
            reply(s, new StubPacket(34).player(p).i(p.won).i(p.lost).i(p.drawn).i(p.quit));
    }

    /** Packet 38: an avatar's image, a small PNG in a colour of its own. */
    void avatarImage(Session s, int id) throws IOException {
        BufferedImage img = new BufferedImage(24, 24, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.getHSBColor((id % AVATARS.length) / (float) AVATARS.length, 0.6f, 0.9f));
        g.fillRect(0, 0, 24, 24);
        g.setColor(Color.BLACK);
        g.drawString(String.valueOf(id), 6, 17);
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(img, "png", png);
        reply(s, new StubPacket(38).sh(id).sh(png.size()).bytes(png.toByteArray()));
    }

    /** Packet 39: avatars for sale (id, name, price). */
    void avatarShop(Session s) {
        StubPacket list = new StubPacket(39);
        for (int a = 0; a < AVATARS.length; a++)
            list.sh(a).s(AVATARS[a]).i(price(a));
        reply(s, list);
    }

    static int price(int avatar) {
        return avatar * 5000;
    }

    void buyAvatar(Session s, int id) throws IOException {
        StubPlayer me = s.me;
        if (id < 0 || id >= AVATARS.length)
            return;
        if (me.money < price(id)) {
            reply(s, new StubPacket(4).s("Bạn không đủ tiền mua hình này"));
            return;
        }
        me.money -= price(id);
        me.avatar = (short) id;
        reply(s, new StubPacket(43).sh(id));
        avatarImage(s, id);
    }

    /** Packet 35: the name, whether it was done, the message, the balance left. */
    void transfer(Session s, String name, int amount) {
        StubPlayer to = find(name);
        boolean done = false;
        String answer;
        if (to == null || to == s.me)
            answer = "Không tìm thấy " + name + ".";
        else if (amount <= 0 || amount > s.me.money)
            answer = "Bạn không đủ tiền.";
        else {
            s.me.money -= amount;
            to.money += amount;
            done = true;
            answer = "Đã chuyển " + amount + " cho " + to.name + ".";
            message(s.me, to, "Đã chuyển cho bạn " + amount);
        }
        reply(s, new StubPacket(35).s(name).bool(done).s(answer).s("Bạn còn " + s.me.money + "."));
    }
}
