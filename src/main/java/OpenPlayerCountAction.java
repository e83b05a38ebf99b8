/**
 * Opens the player-count menu on the owning menu's owner when executed.
 */
final class OpenPlayerCountAction implements Action {

   private TableSettingsAction menu;

   OpenPlayerCountAction(TableSettingsAction menu) {
      this.menu = menu;
   }

   public final void execute() {
      this.menu.owner.showPlayerCountMenu();
   }
}
