/**
 * "Xet hết": the dealer checks every player's hand at once.
 */
final class CheckAllAction implements Action {

   private CardTableScreen screen;

   CheckAllAction(CardTableScreen screen) {
      this.screen = screen;
   }

   public final void execute() {
      this.screen.checkPlayer(-1);
   }
}
