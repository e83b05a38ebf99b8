/**
 * OK on the name input: keeps the name and marks the profile edited.
 */
final class NameInputAction implements Action {
   private PlayerInfoScreen screen;

   NameInputAction(PlayerInfoScreen screen) {
      this.screen = screen;
   }

   public final void execute() {
      this.screen.editable = true;
      this.screen.profile.fullName = Game.inputDialog.textField.getText();
      Game.closeDialog();
   }
}
