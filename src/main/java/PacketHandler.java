/*
 * Decodes server packets by command number and passes the parsed values to GameLogic, either to
 * its static handlers or to the held instance, or opens dialogs itself. Commands it does not
 * recognise go to the network field, which must be set before such a packet arrives. Each case
 * reads fields in a fixed order, so that order must match the server's byte layout exactly. List
 * packets read entries until available() reaches zero, so the entries must fill the rest of the
 * payload. Any exception is printed and the rest of the packet is dropped, even if some state has
 * already changed.
 */
import java.util.Vector;

public final class PacketHandler
{
        /**
         * Created on the first getInstance call and reused afterwards.
         */
        private static PacketHandler instance;
        /**
         * Receives the table-related callbacks, such as join, leave, ready and bet. The other
         * callbacks are static methods on GameLogic.
         */
        private GameLogic logic = new GameLogic();
        public NetworkHandler network;

        public static PacketHandler getInstance()
        {
                if(instance == null)
                        instance = new PacketHandler();
                return instance;
        }

        public final void handlePacket(DataPacket packet)
        {
            try
            {
                switch(packet.command)
                {
                case 3:
                        // Login result: localPlayer is replaced before any field is read. The
                        // fields then follow as int id, int money, short avatar id and int
                        // experience.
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
                        // Account data is read as int id, then username and password as UTF
                        // strings.
                        Account account = new Account();
                        account.id = packet.getInput().readInt();
                        account.username = packet.getInput().readUTF();
                        account.password = packet.getInput().readUTF();
                        GameLogic.onAccount(account);
                        return;
                }
                case 6:
                {
                        Vector boards = new Vector();
                        // Each room entry takes four bytes: id, status, one unused byte and level.
                        while(packet.getInput().available() > 0)
                        {
                                RoomEntry board = new RoomEntry();
                                board.roomId = packet.getInput().readByte();
                                board.status = packet.getInput().readByte();
                                // skipped byte
                                packet.getInput().readByte();
                                board.level = packet.getInput().readByte();
                                System.out.println("Board lv=" + board.level);
                                boards.addElement(board);
                        }
                        GameLogic.onBoardList(boards);
                        return;
                }
                case 10:
                {
                    String message = packet.getInput().readUTF();
                	GameLogic.onRoomMessage(message);
                }
                return;  
                case 30:
                {
                	// Rich-ranking page: a page byte is followed by player records until the
                	// payload ends. Every ranked entry is marked ready.
                	byte page = packet.getInput().readByte();
                	Vector players = new Vector();
                	while(packet.getInput().available() > 0){
                		Player player = new Player();
                		player.id = packet.getInput().readInt();
                        player.setName(packet.getInput().readUTF());
                        player.money = packet.getInput().readInt();
                        player.moneyText = Game.formatMoney(player.money);
                        player.avatarId = packet.getInput().readShort();
                        player.setExperience(packet.getInput().readInt());
                        player.ready = true;
                        players.addElement(player);
                	}
                	GameLogic.onTopRich(page, players);
                	return;
                }
                case 8:
                {
                    // Table snapshot: a header of room, table, owner id and bet is followed by one
                    // record per seat.
                    byte roomId = packet.getInput().readByte();
                    byte tableId = packet.getInput().readByte();
                    int ownerId = packet.getInput().readInt();
                    int betAmount = packet.getInput().readInt();
                    Vector players = new Vector();
                    Player player;
                    // In this for loop, addElement runs after each body, so every parsed seat,
                    // including an empty one, ends up in the list.
                    for(; packet.getInput().available() > 0; players.addElement(player))
                    {
                        player = new Player();
                        player.id = packet.getInput().readInt();
                        // An id of -1 marks an empty seat. Only the id is present on the wire for
                        // it, and its name is set to empty.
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
                            // When the local player's own seat appears, the fresh money and
                            // experience are copied into localPlayer. This needs a logged-in
                            // localPlayer, because a null one throws and the packet is dropped.
                            if(player.id == GameMidlet.localPlayer.id)
                            {
                                GameMidlet.localPlayer.setExperience(player.getExperience());
                                GameMidlet.localPlayer.money = player.money;
                            }
                        }
                    }

                    logic.onJoinTable(roomId, tableId, ownerId, betAmount, players);
                    return;
                }
                case 9:
                {
                    byte roomId = packet.getInput().readByte();
                    byte tableId = packet.getInput().readByte();
                    int playerId = packet.getInput().readInt();
                    String text = packet.getInput().readUTF();
                    // Table chat: the room and table bytes come first, then the sender id, then
                    // the text.
                    logic.onTableText(roomId, tableId, text, playerId);
                    return;
                }
                case 14:
                {
                    int playerId = packet.getInput().readInt();
                    // Invite: unlike the other table packets, the table id is read here as a full
                    // int.
                    int tableId = packet.getInput().readInt();
                    logic.onInvite(playerId, tableId);
                    return;
                }
                case 11:
                {
                    byte roomId = packet.getInput().readByte();
                    byte tableId = packet.getInput().readByte();
                    int playerId = packet.getInput().readInt();
                    // Player leaving a table, identified by room byte, table byte and player id.
                    logic.onPlayerLeft(roomId, tableId, playerId);
                    return;
                }
                case 16:
                {
                    int playerId = packet.getInput().readInt();
                    boolean ready = packet.getInput().readBoolean();
		    // The ready flag is sent as a boolean after the player id.
		    logic.onReadyChanged(playerId, ready);
		    return;
                }
                case 17:
                    // Java evaluates arguments from left to right, so the int id is read before
                    // the UTF text.
                    GameLogic.onPlayerMessage(packet.getInput().readInt(), packet.getInput().readUTF());
                    return;
                case 31:
                {
                    // Level ranking uses the same record layout as the rich ranking in case 30.
                    byte page = packet.getInput().readByte();
                    Vector players;
                    Player player;
                    for(players = new Vector(); packet.getInput().available() > 0; players.addElement(player))
                    {
                        player = new Player();
                        player.id = packet.getInput().readInt();
                        player.setName(packet.getInput().readUTF());
                        player.money = packet.getInput().readInt();
                        player.moneyText = Game.formatMoney(player.money);
                        player.avatarId = packet.getInput().readShort();
                        player.setExperience(packet.getInput().readInt());
                        player.ready = true;
                    }
                    GameLogic.onTopLevel(page, players);
                    return;
                }
                case 29:
                {
                    Vector players;
                    Player player;
                    for(players = new Vector(); packet.getInput().available() > 0; players.addElement(player))
                    {
                        player = new Player();
                        player.id = packet.getInput().readInt();
                        player.setName(packet.getInput().readUTF());
                        player.money = packet.getInput().readInt();
                        player.moneyText = Game.formatMoney(player.money);
                        player.avatarId = packet.getInput().readShort();
                        // Friend records have no experience field. Here the ready flag holds the
                        // byte sent last, with any nonzero value counting as true.
                        player.ready = packet.getInput().readByte() != 0;
                    }
                    GameLogic.onFriendList(players);
                    return;
                }
                case 12:
                {
                        Player player = new Player();
                        // In this packet the seat byte comes before the player id.
                        byte seat = packet.getInput().readByte();
                        player.id = packet.getInput().readInt();
                        player.setName(packet.getInput().readUTF());
                        player.money = packet.getInput().readInt();
                        player.moneyText = Game.formatMoney(player.money);
                        player.avatarId = packet.getInput().readShort();
                        player.setExperience(packet.getInput().readInt());
                        player.ready = false;
                        // A newly seated player starts not ready, with status -1.
                        player.status = -1;
                        logic.onPlayerJoined(seat, player);
                        return;
                }   
                case 61:
                        logic.onStartState(packet.getInput().readByte());
                        return;
                case 19:
                {
                    byte roomId = packet.getInput().readByte();
                    byte tableId = packet.getInput().readByte();
                    int bet = packet.getInput().readInt();
                    logic.onBetChanged(roomId, tableId, bet);
                    return;
                }
                case 32:
                {
                    // The limit is a single signed byte passed straight to GameLogic.
                    byte limit = packet.getInput().readByte();
                    GameLogic.setPotLimit(limit);
                    return;
                }
                case 33:
                {
                    byte limit = packet.getInput().readByte();
                    GameLogic.setAutoJoinLimit(limit);
                    return;
                }
                case 34:
                {
                    int playerId = packet.getInput().readInt();

                    // A player id of -1 means no information is available, and nothing else
                    // follows on the wire.
                    if(playerId != -1)
                    {

                    String name = packet.getInput().readUTF();
                    int money = packet.getInput().readInt();
                    // The avatar id is read and discarded, which keeps the experience read after
                    // it in position.
                    packet.getInput().readShort();
                    int experience = packet.getInput().readInt();
                    int wins = packet.getInput().readInt();
                    int losses = packet.getInput().readInt();
                    int draws = packet.getInput().readInt();
                    int quits = packet.getInput().readInt();
                    // A temporary Player is used only to derive the level and percent from the
                    // experience value.
                    Player player = new Player();
                    player.setExperience(experience);
                    Game.showMessage("Tên: " + name + ". Tiền: " + money + "$. Level: " + player.levelInfo.level + "+" + player.levelInfo.percent + "%. Thắng: " + wins + ". Thua: " + losses + ". Hòa: " + draws + ". Bỏ cuộc: " + quits);
                    }
                    else
                        Game.showMessage("Không thể xem thông tin");
                    return;
                }
                case 35:
                {
                    // Transfer result: the target name, a success flag, a message and the new
                    // balance as text.
                    String playerName = packet.getInput().readUTF();
                    boolean done = packet.getInput().readBoolean();
                    String message = packet.getInput().readUTF();
                    String balance = packet.getInput().readUTF();
                    logic.onTransferResult(playerName, done, message, balance);
                    return;
                }
                case 36:
                {
                    Vector names = new Vector();
                    while(packet.getInput().available() > 0)
                    {
                        // Id-and-name pairs, read until the payload ends.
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
                    PlayerProfile profile = new PlayerProfile();
                    profile.fullName = packet.getInput().readUTF();
                    profile.gender = packet.getInput().readByte();
                    // The birth year is a short, read between the gender byte and the address
                    // string.
                    profile.birthYear = packet.getInput().readShort();

                    profile.address = packet.getInput().readUTF();
                    profile.idCard = packet.getInput().readUTF();
                    GameLogic.onProfile(profile);
                    return;
                }
                case 38:
                {
                    Item item = new Item();
                    item.id = packet.getInput().readShort();

                    // Avatar image data is prefixed with its length as a short. A negative length
                    // makes the array allocation throw, and the catch below reports it.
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
                    // Shop entries: short id, UTF name and int price, repeated until the payload
                    // ends.
                    while(packet.getInput().available() > 0)
                    {
                        Item item = new Item();
                        item.id = packet.getInput().readShort();
                        item.name = packet.getInput().readUTF();
                        item.price = packet.getInput().readInt();
                        avatars.addElement(item);
                    }
                    GameLogic.onAvatarShop(avatars);
                    return;
                }
                case 43:
                {
                    short avatarId = packet.getInput().readShort();
                    // Only the new avatar id is sent after a purchase.
                    GameLogic.onAvatarBought(avatarId);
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
                    // Cases 45 and 46 each carry a single UTF string that is stored in GameLogic.
                    GameLogic.setAppUrl(packet.getInput().readUTF());
                    return;
                case 46:
		    GameLogic.setHelpUrl(packet.getInput().readUTF());
		    return;

                case 47:
                    // The string is read and then ignored.
                    packet.getInput().readUTF();
                    return;
                case 48:
                    // Both UTF strings are read left to right, in the order the arguments are
                    // passed.
                    logic.onRegister(packet.getInput().readUTF(), packet.getInput().readUTF());
                    return;
                case 73:
                {
                    String text = packet.getInput().readUTF();
                    String smsNumber = packet.getInput().readUTF();
                    String smsBody = packet.getInput().readUTF();
                    // SMS offer: the left and centre commands share one SendSmsAction with the
                    // number and body received here, and the right command closes the offer.
                    SendSmsAction sendSms = new SendSmsAction(this, smsNumber, smsBody);
                    MenuItem okItem = new MenuItem("OK", sendSms);
                    MenuItem centerItem = new MenuItem("", sendSms);
                    MenuItem closeItem = new MenuItem("Đóng", new CloseOfferAction(this));
                    Game.messageDialog.setContent(text, okItem, centerItem, closeItem);
                    // Setting activeDialog is what makes the dialog appear. setContent alone only
                    // fills it.
                    Game.activeDialog = Game.messageDialog;
                    return;
                }
                case 55:
                {
                	// The count is a signed byte, so a value above 127 reads as negative and the
                	// array allocation throws.
                	byte count = packet.getInput().readByte();
                	String[] names = new String[count];
                	for(int i = 0; i < count; i++)
                    	  names[i] = packet.getInput().readUTF();
                	// Replaces the level names held by the RoomListScreen singleton.
                	RoomListScreen.getInstance().levelNames = names;
                	return;
                }
                case 71:
                {
                    Vector tables = new Vector();
                    byte roomId = packet.getInput().readByte();
                    while(packet.getInput().available() > 0)
                    {
                        TableEntry table = new TableEntry();
                        table.id = packet.getInput().readByte();
                        // low nibble and high nibble of one byte
                        int counts = packet.getInput().readUnsignedByte();
                        // For example, a byte of 0x53 (83) gives a playerCount of 83 % 16 = 3 and
                        // a maxPlayers of 83 / 16 = 5.
                        table.playerCount = (byte)(counts % 16);
                        table.maxPlayers = (byte)(counts / 16);
                        int flags = packet.getInput().readUnsignedByte();
                        // Bit 0 marks the table locked and bit 1 marks it started, so a flags
                        // value of 3 sets both.
                        table.locked = (flags & 1) != 0;
                        table.started = (flags & 2) != 0;
                        table.bet = packet.getInput().readInt();
                        table.betText = Game.formatMoney(table.bet);

                        tables.addElement(table);
                    }
                    GameLogic.onRoomList(roomId, tables);
                    return;
                }
                default:
                        // Falls through to the network handler for every command not listed above.
                        network.handlePacket(packet);
                        break;
                }
            }
            catch(Exception ex)
            {
                    // A parse or handler failure is only printed. Anything assigned before the
                    // failure is kept.
                    ex.printStackTrace();
            }
        }
}
