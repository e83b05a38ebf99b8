/**
 * "Có" on the transfer confirmation: sends the transfer and waits for the server's answer.
 */
final class ConfirmTransferAction implements Action {
   public final void execute() {
      Game.closeDialog();
      RoomListScreen.sendTransfer();
      Game.showWaiting();
   }
}
