import javax.microedition.io.Connector;
import javax.microedition.io.InputConnection;
import javax.microedition.io.OutputConnection;
import javax.microedition.io.SocketConnection;

/**
 * Opens the socket on its own thread, then starts the sender and reader threads and queues an
 * opening packet of type -27.
 */
final class SocketConnector implements Runnable {

   final Connection connection;
   private final String host;
   private final int port;

   SocketConnector(Connection connection, String host, int port) {
      this.connection = connection;
      this.host = host;
      this.port = port;
   }

   public final void run() {
      // Cleared before the timeout task starts, so an earlier cancel does not end this attempt.
      Connection.cancelled = false;
      System.out.println(new StringBuffer().append("Connect: ").append(this.host).append(":").append(this.port).toString());
      (new Thread(new ConnectionTimeoutTask(this))).start();
      this.connection.connecting = true;
      // Priority 1 is Thread.MIN_PRIORITY, so the connect work yields to the game loop.
      Thread.currentThread().setPriority(1);
      this.connection.running = true;

      try {
         String address = this.host;
         int portNumber = this.port;
         SocketConnector connector = this;
         Connection.setSocket(connector.connection, (SocketConnection)Connector.open(new StringBuffer().append("socket://").append(address).append(":").append(portNumber).toString()));
         Connection.setOutput(connector.connection, ((OutputConnection)Connection.getSocket(connector.connection)).openDataOutputStream());
         connector.connection.input = ((InputConnection)Connection.getSocket(connector.connection)).openDataInputStream();
         (new Thread(Connection.createSender(connector.connection))).start();
         connector.connection.reader = new Thread(new PacketReader(connector.connection));
         connector.connection.reader.start();
         Connection.sendPacket(connector.connection, new DataPacket((byte)-27));
         this.connection.connecting = false;
      } catch (Exception e) {
         try {
            // Waits half a second before checking the cancel flag, so a cancel raised in the
            // meantime ends quietly without the failure message.
            Thread.sleep(500L);
         } catch (InterruptedException ignored) { }
         if(Connection.cancelled) {
            return;
         }

         System.out.println(new StringBuffer().append("cannot connect to ").append(this.host).append(":").append(this.port).toString());
         // Disconnects only when a handler is attached.
         if(this.connection.handler != null) {
            this.connection.disconnect();
            PacketHandler handler = this.connection.handler;
            GameLogic.getInstance().onCannotConnect();
         }
      }

   }
}
