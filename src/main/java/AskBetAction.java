/**
 * Executing this action asks the menu's owner for the bet amount, through askBetAmount.
 */
final class AskBetAction implements Action {

   private TableSettingsAction menu;

   AskBetAction(TableSettingsAction menu) {
      this.menu = menu;
   }

   public final void execute() {
      this.menu.owner.askBetAmount();
   }
}
