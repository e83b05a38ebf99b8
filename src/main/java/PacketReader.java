import java.io.DataInputStream;

/**
 * Reads frames [byte command][int length][data] while the connection runs and hands each packet
 * to PacketHandler. The first frame marks the connection ready, so queued packets go out.
 */
final class PacketReader implements Runnable {

	private Connection connection;

	PacketReader(Connection connection) {
		this.connection = connection;
	}

	public final void run() {
		try {
			DataInputStream in = connection.input;
			while (connection.running) {
				byte command = in.readByte();
				byte[] data = new byte[in.readInt()];
				in.readFully(data);
				connection.ready = true;
				synchronized (Game.lock) {
					connection.handler.handlePacket(new DataPacket(command, data));
				}
			}
		} catch (Exception e) {
			// The server closed the connection or the stream broke.
			if (connection.running) {
				connection.disconnect();
				GameLogic.getInstance().onDisconnect();
			}
		}
	}
}
