
/**
 * Waits 20 seconds, then, if the owner's connection is still connecting, closes its socket, sets
 * the cancelled flag, clears the connecting and running flags and calls GameLogic.onTimeout.
 */
final class ConnectionTimeoutTask implements Runnable {

	private SocketConnector owner;

	ConnectionTimeoutTask(SocketConnector owner) {
		this.owner = owner;
	}

	public final void run() {
		try {
			Thread.sleep(20000L);
		} catch (InterruptedException ex) {
		}
		if (owner.connection.connecting) {
			try {
				Connection.getSocket(owner.connection).close();
			} catch (Exception ex) {
			}
			System.out.println("TIMEOUT");
			Connection.cancelled = true;
			owner.connection.connecting = false;
			owner.connection.running = false;
			GameLogic.onTimeout();
		}
	}
}
