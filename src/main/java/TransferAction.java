/**
 * "Chuyển tiền": starts the transfer chain with an empty name.
 */
final class TransferAction implements Action {
   public final void execute() {
      RoomListScreen.showTransferTo("");
   }
}
