/**
 * Runs the owning menu owner's password prompt when executed.
 */
final class OpenPasswordAction implements Action {

   private TableSettingsAction menu;

   OpenPasswordAction(TableSettingsAction menu) {
      this.menu = menu;
   }

   public final void execute() {
      this.menu.owner.askPassword();
   }
}
