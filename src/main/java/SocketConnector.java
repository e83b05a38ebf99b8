/*
 * Opens a TCP socket connection on a thread of its own. It starts a timeout task first, marks the
 * connection as connecting and running, then opens the socket and its two streams. With the
 * streams in place it starts the packet sender and reader threads and sends an opening packet
 * directly. If any step throws, it waits 500 ms. Unless the attempt was cancelled and a handler is
 * set, it then disconnects and tells GameLogic that the connection failed.
 */
import javax.microedition.io.Connector;
import javax.microedition.io.SocketConnection;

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
      // Cleared so that a cancel left from an earlier attempt does not silence this attempt's
      // failure.
      Connection.cancelled = false;
      System.out.println("Connect: " + this.host + ":" + this.port);
      (new Thread(new ConnectionTimeoutTask(this))).start();
      this.connection.connecting = true;
      Thread.currentThread().setPriority(Thread.MIN_PRIORITY);
      // Set before the sender thread starts, because the sender's loop ends as soon as running is
      // false.
      this.connection.running = true;

      try {
         // The output stream is set before the sender starts, and the input stream before the
         // reader, since those threads use them.
         Connection.setSocket(this.connection, (SocketConnection)Connector.open("socket://" + this.host + ":" + this.port));
         Connection.setOutput(this.connection, Connection.getSocket(this.connection).openDataOutputStream());
         this.connection.input = Connection.getSocket(this.connection).openDataInputStream();
         (new Thread(Connection.createSender(this.connection))).start();
         this.connection.reader = new Thread(new PacketReader(this.connection));
         this.connection.reader.start();
         Connection.sendPacket(this.connection, new DataPacket((byte)-27));
         // Cleared only after every step has succeeded.
         this.connection.connecting = false;
      } catch (Exception e) {
         try {
            Thread.sleep(500L);
         } catch (InterruptedException ignored) { }
         // A cancel made during the 500 ms wait suppresses the failure report.
         if(Connection.cancelled) {
            return;
         }

         System.out.println("cannot connect to " + this.host + ":" + this.port);
         // Without a handler there is no disconnect and no report to GameLogic.
         if(this.connection.handler != null) {
            this.connection.disconnect();
            GameLogic.getInstance().onCannotConnect();
         }
      }

   }
}
