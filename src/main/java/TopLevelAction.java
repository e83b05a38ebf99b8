/**
 * "Top cao thủ": closes the menu first, then asks for the first page of the list.
 */
final class TopLevelAction implements Action {
   public final void execute() {
      Game.closeDialog();
      AppController.getInstance().requestTopLevel(0);
   }
}
