/**
 * Stores the input dialog's text as the profile's ID card, marks the profile edited, then closes
 * the dialog.
 */
final class IdCardInputAction implements Action {

   private PlayerInfoScreen screen;

   IdCardInputAction(PlayerInfoScreen screen) {
      this.screen = screen;
   }

   public final void execute() {
      this.screen.editable = true;
      this.screen.profile.idCard = Game.inputDialog.textField.getText();
      Game.closeDialog();
   }
}
