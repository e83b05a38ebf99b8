/**
 * Closes the dialog first, then asks the controller to exit.
 */
final class ExitGameAction implements Action {
   public final void execute() {
      Game.closeDialog();
      AppController.getInstance().requestExit(0);
   }
}
