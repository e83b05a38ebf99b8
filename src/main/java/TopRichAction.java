/**
 * "Top đại gia": stateless; only asks AppController for the first page of the list.
 */
final class TopRichAction implements Action {
   public final void execute() {
      AppController.getInstance().requestTopRich(0);
   }
}
