/**
 * Cancel on "Chuyển cho:": drops the transfer.
 */
final class CancelTransferAction implements Action {
   public final void execute() {
      Game.closeDialog();
   }
}
