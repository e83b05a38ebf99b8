import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.io.SocketConnection;

/**
 * The one connection to the game server. connect starts a SocketConnector on its own thread,
 * which opens the socket and starts the sender and the reader; send queues a packet on the
 * sender. Frames are [byte command][int length][length bytes of data] both ways.
 */
public final class Connection {

	private static Connection instance;

	/** Set when a connect attempt is given up (timeout), so its failure stays quiet. */
	static boolean cancelled;

	private SocketConnection socket;
	private DataOutputStream output;
	DataInputStream input;
	/** The sender and reader threads run while this is set. */
	boolean running;
	/** Queued packets go out once the server has answered the opening packet. */
	boolean ready;
	/** Set while the socket is being opened; the timeout task checks it. */
	boolean connecting;
	PacketSender sender;
	Thread reader;
	PacketHandler handler;

	public static Connection getInstance() {
		if (instance == null)
			instance = new Connection();
		return instance;
	}

	public final void connect(String host, int port) {
		handler = PacketHandler.getInstance();
		ready = false;
		new Thread(new SocketConnector(this, host, port)).start();
	}

	public final void send(DataPacket packet) {
		if (sender != null)
			sender.enqueue(packet);
	}

	/** Stops the threads and closes the streams and the socket; errors on close are dropped. */
	public final void disconnect() {
		running = false;
		ready = false;
		connecting = false;
		try {
			if (input != null)
				input.close();
			if (output != null)
				output.close();
			if (socket != null)
				socket.close();
		} catch (IOException e) {
		}
	}

	static void setSocket(Connection connection, SocketConnection socket) {
		connection.socket = socket;
	}

	static SocketConnection getSocket(Connection connection) {
		return connection.socket;
	}

	static void setOutput(Connection connection, DataOutputStream output) {
		connection.output = output;
	}

	static PacketSender createSender(Connection connection) {
		connection.sender = new PacketSender(connection);
		return connection.sender;
	}

	static void sendPacket(Connection connection, DataPacket packet) throws IOException {
		byte[] data = packet.toByteArray();
		synchronized (connection) {
			connection.output.writeByte(packet.command);
			connection.output.writeInt(data.length);
			connection.output.write(data);
			connection.output.flush();
		}
		packet.close();
	}
}
