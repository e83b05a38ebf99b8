/**
 * "Nữ" in the gender menu: sets gender 2 and marks the profile edited.
 */
final class FemaleAction implements Action {
   private PlayerInfoScreen screen;

   FemaleAction(PlayerInfoScreen screen) {
      this.screen = screen;
   }

   public final void execute() {
      this.screen.editable = true;
      this.screen.profile.gender = 2;
      Game.closeDialog();
   }
}
