/**
 * Stateless; only forwards a cancel request through AppController.
 */
final class CancelAction implements Action {
   public final void execute() {
      AppController.getInstance().sendCancel(0);
   }
}
