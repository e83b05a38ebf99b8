import java.util.Vector;

/**
 * Decodes incoming packets by type and hands their fields to GameLogic; types it does not handle
 * go on to the network handler.
 */
public final class PacketHandler
{
        private static PacketHandler instance;
        private GameLogic logic = new GameLogic();
        public NetworkHandler network;

        /**
         * Creates the handler on the first call; every later call returns that same instance.
         */
        public static PacketHandler getInstance()
        {
                if(instance == null)
                        instance = new PacketHandler();
                return instance;
        }

        /**
         * Each case reads fields in the exact order the packet carries them, so adding, dropping
         * or reordering a read shifts every later field. Any exception, including a failed read,
         * is caught below, and that case's callback is then not reached.
         */
        public final void handlePacket(DataPacket packet)
        {
            try
            {
                switch(packet.command)
                {
                case 3:
                        // The local player is replaced outright, and onLoginSuccess runs only
                        // after all four fields are read. Case 8 reads GameMidlet.player.id, so it
                        // needs this packet to have arrived first.
                        GameMidlet.localPlayer = new Player();
                        GameMidlet.localPlayer.id = packet.getInput().readInt();
                        GameMidlet.localPlayer.money = packet.getInput().readInt();
                        GameMidlet.localPlayer.avatarId = packet.getInput().readShort();
                        GameMidlet.localPlayer.setExperience(packet.getInput().readInt());
                        GameLogic.onLoginSuccess();
                        return;
                case 4:
                        GameLogic.onServerText(packet.getInput().readUTF());
                        return;
                case 5:
                {
                        Account account = new Account();
                        account.id = packet.getInput().readInt();
                        account.username = packet.getInput().readUTF();
                        account.password = packet.getInput().readUTF();
                        GameLogic.onAccount(account);
                        return;
                }
                case 6:
                {
                        Vector vector = new Vector();
                        RoomEntry board = null;
                        // Board records fill the rest of the packet, four bytes each. If any read
                        // fails, the whole list is dropped, because onBoardList runs only after
                        // the loop.
                        while(packet.getInput().available() > 0)
                        {
                                board = new RoomEntry();
                                board.roomId = packet.getInput().readByte();
                                board.status = packet.getInput().readByte();
                                // skipped byte
                                packet.getInput().readByte();
                                board.level = packet.getInput().readByte();
                                System.out.println("Board lv=" + board.level);
                                vector.addElement(board);
                        }
                        GameLogic.onBoardList(vector);
                        return;
                }
                case 10:
                {
                    String s = packet.getInput().readUTF();
                	GameLogic.onRoomMessage(s);
                }
                return;  
                case 30:
                {
                	// One category byte comes first, then player records until no bytes remain.
                	// Every listed player is marked ready.
                	byte category = packet.getInput().readByte();
                	Vector v = new Vector();
                	while(packet.getInput().available() > 0){
                		Player p = new Player();
                		p.id = packet.getInput().readInt();
                        p.setName(packet.getInput().readUTF());
                        p.money = packet.getInput().readInt();
                        p.moneyText = Game.formatMoney(p.money);
                        p.avatarId = packet.getInput().readShort();
                        p.setExperience(packet.getInput().readInt());
                        p.ready = true;
                        v.addElement(p);
                	}
                	GameLogic.onTablePlayers(category, v);
                	return;
                }
                case 8:
                {
                    byte roomId = packet.getInput().readByte();
                    byte tableId = packet.getInput().readByte();
                    int bet = packet.getInput().readInt();
                    int timeLimit = packet.getInput().readInt();
                    Vector vector1 = new Vector();
                    Player player;
                    // Seats repeat until the packet is used up, and each seat is added after its
                    // body runs, empty seats included.
                    for(; packet.getInput().available() > 0; vector1.addElement(player))
                    {
                        player = new Player();
                        player.id = packet.getInput().readInt();
                        // Id -1 marks an empty seat: only the id is present, and the next seat
                        // starts right after it.
                        if(player.id == -1)
                            player.setName("");
                        else
                        {
                            player.setName(packet.getInput().readUTF());
                            player.money = packet.getInput().readInt();
                            player.moneyText = Game.formatMoney(player.money);
                            player.avatarId = packet.getInput().readShort();
                            player.setExperience(packet.getInput().readInt());
                            player.ready = packet.getInput().readBoolean();
                            // The local player's money and experience are refreshed from its own
                            // seat record.
                            if(player.id == GameMidlet.localPlayer.id)
                            {
                                GameMidlet.localPlayer.setExperience(player.getExperience());
                                GameMidlet.localPlayer.money = player.money;
                            }
                        }
                    }

                    logic.onJoinTable(roomId, tableId, bet, timeLimit, vector1);
                    return;
                }
                case 9:
                {
                    byte roomId = packet.getInput().readByte();
                    byte tableId = packet.getInput().readByte();
                    int playerId = packet.getInput().readInt();
                    String text = packet.getInput().readUTF();
                    logic.onTableText(roomId, tableId, text, playerId);
                    return;
                }
                case 14:
                {
                    int playerId = packet.getInput().readInt();
                    // The table id is four bytes here, but one byte in types 8, 9 and 11.
                    int tableId = packet.getInput().readInt();
                    logic.onInvite(playerId, tableId);
                    return;
                }
                case 11:
                {
                    byte roomId = packet.getInput().readByte();
                    byte tableId = packet.getInput().readByte();
                    int playerId = packet.getInput().readInt();
                    logic.onNextTurn(roomId, tableId, playerId);
                    return;
                }
                case 16:
                {
                    int playerId = packet.getInput().readInt();
                    boolean flag = packet.getInput().readBoolean();
		    logic.onGameStart(playerId, flag);
		    return;
                }
                case 17:
                    // Java evaluates arguments left to right, so the int is read before the
                    // string, matching the packet order.
                    GameLogic.onPlayerMessage(packet.getInput().readInt(), packet.getInput().readUTF());
                    return;
                case 31:
                {
                    byte category = packet.getInput().readByte();
                    Vector vector2;
                    Player player1;
                    for(vector2 = new Vector(); packet.getInput().available() > 0; vector2.addElement(player1))
                    {
                        player1 = new Player();
                        player1.id = packet.getInput().readInt();
                        player1.setName(packet.getInput().readUTF());
                        player1.money = packet.getInput().readInt();
                        player1.moneyText = Game.formatMoney(player1.money);
                        player1.avatarId = packet.getInput().readShort();
                        player1.setExperience(packet.getInput().readInt());
                        player1.ready = true;
                    }
                    GameLogic.onSeatedPlayers((int) category, vector2);
                    return;
                }
                case 29:
                {
                    Vector vector3;
                    Player player2;
                    for(vector3 = new Vector(); packet.getInput().available() > 0; vector3.addElement(player2))
                    {
                        player2 = new Player();
                        player2.id = packet.getInput().readInt();
                        player2.setName(packet.getInput().readUTF());
                        player2.money = packet.getInput().readInt();
                        player2.moneyText = Game.formatMoney(player2.money);
                        player2.avatarId = packet.getInput().readShort();
                        // This list carries the ready flag as a byte, where non-zero means ready,
                        // and has no experience field.
                        player2.ready = packet.getInput().readByte() != 0;
                    }
                    GameLogic.onPlayerList(vector3);
                    return;
                }
                case 12:
                {
                        Player player3 = new Player();
                        byte kind = packet.getInput().readByte();
                        player3.id = packet.getInput().readInt();
                        player3.setName(packet.getInput().readUTF());
                        player3.money = packet.getInput().readInt();
                        player3.moneyText = Game.formatMoney(player3.money);
                        player3.avatarId = packet.getInput().readShort();
                        player3.setExperience(packet.getInput().readInt());
                        // A newly joined player starts not ready, with status -1.
                        player3.ready = false;
                        player3.status = -1;
                        logic.onPlayerJoined(kind, player3);
                        return;
                }   
                case 61:
                        logic.onStartState(packet.getInput().readByte());
                        return;
                case 19:
                {
                    byte c1 = packet.getInput().readByte();
                    byte c2 = packet.getInput().readByte();
                    int c3 = packet.getInput().readInt();
                    logic.onCard(c1, c2, c3);
                    return;
                }
                case 32:
                {
                    byte classic = packet.getInput().readByte();
                    GameLogic.setPotLimit(classic);
                    return;
                }
                case 33:
                {
                    byte autojoin = packet.getInput().readByte();
                    GameLogic.setAutoJoinLimit(autojoin);
                    return;
                }
                case 34:
                {
                    int uid = packet.getInput().readInt();

                    // Id -1 means the info is not available, and nothing more is read.
                    if(uid != -1)
                    {

                    String uname = packet.getInput().readUTF();
                    int money = packet.getInput().readInt();
                    // Avatar id, read only to skip past it.
                    packet.getInput().readShort();
                    int exp = packet.getInput().readInt();
                    int first = packet.getInput().readInt();
                    int second = packet.getInput().readInt();
                    int third = packet.getInput().readInt();
                    int outLeft = packet.getInput().readInt();
                    // Temporary player, used only to turn the experience into the level and
                    // percent shown in the message.
                    Player pl = new Player();
                    pl.setExperience(exp);
                    Game.showMessage("Tên: " + uname + ". Tiền: " + money + "$. Level: " + pl.levelInfo.level + "+" + pl.levelInfo.percent + "%. Thắng: " + first + ". Thua: " + second + ". Hòa: " + third + ". Bỏ cuộc: " + outLeft);
                    }
                    else
                        Game.showMessage("Không thể xem thông tin");
                    return;
                }
                case 35:
                {
                    String playerName = packet.getInput().readUTF();
                    boolean correct = packet.getInput().readBoolean();
                    String txtSir = packet.getInput().readUTF();
                    String txtExpet = packet.getInput().readUTF();
                    logic.onAnswer(playerName, correct, txtSir, txtExpet);
                    return;
                }
                case 36:
                {
                    Vector names = new Vector();
                    while(packet.getInput().available() > 0)
                    {
                        Player entry = new Player();
                        entry.id = packet.getInput().readInt();
                        entry.setName(packet.getInput().readUTF());
                        names.addElement(entry);
                    }
                    GameLogic.onPlayerNames(names);
                    return;
                }
                case 40:
                {
                    PlayerProfile pp = new PlayerProfile();
                    pp.fullName = packet.getInput().readUTF();
                    pp.gender = packet.getInput().readByte();
                    pp.birthYear = packet.getInput().readShort();

                    pp.address = packet.getInput().readUTF();
                    pp.idCard = packet.getInput().readUTF();
                    GameLogic.onProfile(pp);
                    return;
                }
                case 38:
                {
                    Item item = new Item();
                    item.id = packet.getInput().readShort();

                    // Length-prefixed image data. The signed short allows at most 32767 bytes, and
                    // a negative length throws, which drops the packet.
                    short size = packet.getInput().readShort();
                    byte[] avatar = new byte[size];
                    packet.getInput().read(avatar);
                    item.data = avatar;
                    GameLogic.onAvatarData(item);
                    return;
                }
                case 39:
                {
                    Vector avatars = new Vector();
                    while(packet.getInput().available() > 0)
                    {
                        Item item2 = new Item();
                        item2.id = packet.getInput().readShort();
                        item2.name = packet.getInput().readUTF();
                        item2.price = packet.getInput().readInt();
                        avatars.addElement(item2);
                    }
                    GameLogic.onAvatarShop(avatars);
                    return;
                }
                case 43:
                {
                    short avatarId = packet.getInput().readShort();
                    GameLogic.onAvatarId(avatarId);
                    return;
                }
                case 44:
                {
                    Vector ranks = new Vector();
                    while(packet.getInput().available() > 0)
                    {
                        RankEntry entry = new RankEntry();
                        entry.name = packet.getInput().readUTF();
                        entry.score = packet.getInput().readUTF();
                        entry.description = packet.getInput().readUTF();
                        ranks.addElement(entry);
                    }
                    GameLogic.onRankList(ranks);
                    return;
                }
                case 45:
                    GameLogic.setAppUrl(packet.getInput().readUTF());
                    return;
                case 46:
		    GameLogic.setHelpUrl(packet.getInput().readUTF());
		    return;

                case 47:
                    // The string is read and then discarded.
                    packet.getInput().readUTF();
                    return;
                case 48:
                    // Arguments are read left to right, so the first string in the packet is the
                    // first argument.
                    logic.onRegister(packet.getInput().readUTF(), packet.getInput().readUTF());
                    return;
                case 73:
                {
                    MenuItem selectAction;
                    MenuItem dismissAction;
                    MessageDialog notification;
                    String text2 = packet.getInput().readUTF();
                    String payload1 = packet.getInput().readUTF();
                    String payload2 = packet.getInput().readUTF();
                    // OK and the centre item share one listener that carries both payloads.
                    SendSmsAction okPayload = new SendSmsAction(this, payload1, payload2);
                    selectAction = new MenuItem("OK", okPayload);
                    dismissAction = new MenuItem("", okPayload);
                    notification = Game.messageDialog;
                    MenuItem closeAction = new MenuItem("Đóng", new CloseOfferAction(this));
                    notification.setContent(text2, selectAction, dismissAction, closeAction);
                    Game.activeDialog = Game.messageDialog;
                    return;
                }
                case 55:
                {
                	// A count byte comes first. A count of 0 gives an empty array, and a negative
                	// count throws, which leaves levelNames unchanged.
                	byte c = packet.getInput().readByte();
                	String[] cs = new String[c];
                	for(int i = 0; i < c; i++)
                    	  cs[i] = packet.getInput().readUTF();
                	// Replaces the whole array rather than merging with the old one.
                	RoomListScreen.getInstance().levelNames = cs;
                	return;
                }
                case 71:
                {
                    Vector vectors = new Vector();
                    byte catId = packet.getInput().readByte();
                    while(packet.getInput().available() > 0)
                    {
                        TableEntry room = new TableEntry();
                        room.id = packet.getInput().readByte();
                        // low nibble and high nibble of one byte
                        int p = packet.getInput().readUnsignedByte();
                        // Example: byte 0x42 (66) gives playerCount 2 and maxPlayers 4.
                        room.playerCount = (byte)(p % 16);
                        room.maxPlayers = (byte)(p / 16);
                        // Bit 0 marks a locked room and bit 1 a started one; other bits are
                        // ignored.
                        int mask = packet.getInput().readUnsignedByte();
                        room.locked = (mask & 1) != 0;
                        room.started = (mask & 2) != 0;
                        room.bet = packet.getInput().readInt();
                        room.betText = Game.formatMoney(room.bet);

                        vectors.addElement(room);
                    }
                    GameLogic.onRoomList(catId, vectors);
                    return;
                }
                default:
                        // If network was never assigned, the resulting exception lands in the
                        // catch below.
                        network.handlePacket(packet);
                        break;
                }
            }
            catch(Exception ex)
            {
                    // Errors are only logged; the packet is dropped and nothing reaches the user.
                    ex.printStackTrace();
            }
        }
}
