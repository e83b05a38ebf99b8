/**
 * Executing this action makes the owning MainMenu run activateSelected.
 */
final class ActivateSelectedAction implements Action {
   private MainMenu owner;

   ActivateSelectedAction(MainMenu owner) {
      this.owner = owner;
   }

   public final void execute() {
      this.owner.activateSelected();
   }
}
