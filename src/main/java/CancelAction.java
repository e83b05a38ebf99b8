/**
 * "Top đại gia": stateless; only asks AppController for the first page of the list.
 */
final class CancelAction implements Action {
   public final void execute() {
      AppController.getInstance().requestTopRich(0);
   }
}
