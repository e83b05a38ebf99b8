/**
 * Executing this action makes the owning MainMenu show its exit confirmation.
 */
final class AskExitAction implements Action {
   private MainMenu owner;

   AskExitAction(MainMenu owner) {
      this.owner = owner;
   }

   public final void execute() {
      this.owner.showExitConfirm();
   }
}
