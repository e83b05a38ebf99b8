/**
 * "Xet hết": the dealer checks every player's hand at once.
 */
final class FinishAction implements Action {

   private CardTableScreen screen;

   FinishAction(CardTableScreen screen) {
      this.screen = screen;
   }

   public final void execute() {
      this.screen.onTurnStart(-1);
   }
}
