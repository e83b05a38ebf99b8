/**
 * OK on the address input: keeps the address and marks the profile edited.
 */
final class AddressInputAction implements Action {
   private PlayerInfoScreen screen;

   AddressInputAction(PlayerInfoScreen screen) {
      this.screen = screen;
   }

   public final void execute() {
      this.screen.editable = true;
      this.screen.profile.address = Game.inputDialog.textField.getText();
      Game.closeDialog();
   }
}
