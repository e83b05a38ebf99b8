/**
 * Asks the owning main menu to show its exit confirmation.
 */
final class EndGameAction implements Action {
   private MainMenu owner;

   EndGameAction(MainMenu owner) {
      this.owner = owner;
   }

   public final void execute() {
      this.owner.showExitConfirm();
   }
}
