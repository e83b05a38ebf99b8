
final class ConnectionTimeoutTask implements Runnable {

	private SocketConnector owner;

	ConnectionTimeoutTask(SocketConnector owner) {
		this.owner = owner;
	}

	/**
	 * Waits 20 s once. If the connection still reports connected, it closes it, sets the global
	 * timeout flag and marks the helper closed, and only then calls onTimeout.
	 */
	public final void run() {
		try {
			// An interrupt ends the wait early, but the check below still runs.
			Thread.sleep(20000L);
		} catch (InterruptedException ex) {
		}
		SocketConnector connector = owner;
		if (connector.connection.connecting) {
			try {
				connector = owner;
				((javax.microedition.io.Connection) Connection.getSocket(connector.connection))
						.close();
			} catch (Exception ex) {
			}
			System.out.println("TIMEOUT");
			Connection.cancelled = true;
			connector = owner;
			Connection conn = connector.connection;
			conn.connecting = false;
			connector = owner;
			conn = connector.connection;
			conn.running = false;
			connector = owner;
			PacketHandler handler = connector.connection.handler;
			GameLogic.onTimeout();
		}
	}
}
