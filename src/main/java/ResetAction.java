/**
 * Activates the main menu's currently selected entry when executed.
 */
final class ResetAction implements Action {
   private MainMenu owner;

   ResetAction(MainMenu owner) {
      this.owner = owner;
   }

   public final void execute() {
      this.owner.activateSelected();
   }
}
