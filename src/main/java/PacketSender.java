/*
 * Sends queued packets on a thread of their own. enqueue appends to a FIFO. While the connection's
 * running flag holds, run sends every queued packet whenever the ready flag is set, then polls
 * again after 10 ms.
 */
import java.io.IOException;
import java.util.Vector;

final class PacketSender implements Runnable {

   private final Vector queue;
   private Connection connection;


   public PacketSender(Connection connection) {
      this.connection = connection;
      this.queue = new Vector();
   }

   public final void enqueue(DataPacket packet) {
      this.queue.addElement(packet);
   }

   public final void run() {
      try {
         if(false) {
            throw new IOException();
         }

         while(this.connection.running) {
            if(this.connection.ready) {
               // Taking from the head keeps the send order equal to the enqueue order. Packets
               // queued while the connection is not ready wait for the next ready pass.
               while(this.queue.size() > 0) {
                  DataPacket packet = (DataPacket)this.queue.elementAt(0);
                  this.queue.removeElementAt(0);
                  Connection.sendPacket(this.connection, packet);
               }
            }

            try {
               Thread.sleep(10L);
            } catch (InterruptedException e) { }
         }

      } catch (IOException e) {
         e.printStackTrace();
      }
   }
}
