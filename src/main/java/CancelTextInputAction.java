/**
 * Cancel on the profile's name and address inputs: closes the dialog.
 * The screen argument is ignored.
 */
final class CancelTextInputAction implements Action {

   CancelTextInputAction(PlayerInfoScreen screen) {
   }

   public final void execute() {
      Game.closeDialog();
   }
}
