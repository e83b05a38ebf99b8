/**
 * "Không" on the transfer confirmation: drops the transfer.
 */
final class CancelConfirmAction implements Action {
   public final void execute() {
      Game.closeDialog();
   }
}
