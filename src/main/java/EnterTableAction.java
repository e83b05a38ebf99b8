/**
 * Asks the table list screen it was given to join its selected table.
 */
final class EnterTableAction implements Action {

   private TableListScreen screen;

   EnterTableAction(TableListScreen screen) {
      this.screen = screen;
   }

   public final void execute() {
      this.screen.joinSelected();
   }
}
