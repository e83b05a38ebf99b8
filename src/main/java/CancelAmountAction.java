/**
 * Cancel on "Số tiền:": drops the transfer.
 */
final class CancelAmountAction implements Action {
   public final void execute() {
      Game.closeDialog();
   }
}
