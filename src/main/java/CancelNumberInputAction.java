/**
 * Cancel on the profile's birth year and ID number inputs: closes the dialog.
 * The screen argument is ignored.
 */
final class CancelNumberInputAction implements Action {

   CancelNumberInputAction(PlayerInfoScreen screen) {
   }

   public final void execute() {
      Game.closeDialog();
   }
}
