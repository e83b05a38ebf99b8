/**
 * Ignores the screen argument; executing only returns to the previous screen.
 */
final class ResetAction2 implements Action {

   ResetAction2(PlayerInfoScreen screen) {
   }

   public final void execute() {
      Game.closeDialog();
   }
}
