/**
 * "Nam" in the gender menu: sets gender 1 and marks the profile edited.
 */
final class MaleAction implements Action {
   private PlayerInfoScreen screen;

   MaleAction(PlayerInfoScreen screen) {
      this.screen = screen;
   }

   public final void execute() {
      this.screen.editable = true;
      this.screen.profile.gender = 1;
      Game.closeDialog();
   }
}
