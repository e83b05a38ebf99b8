/**
 * Ignores the screen argument; executing just goes back one screen.
 */
final class ResetAction22 implements Action {

   ResetAction22(PlayerInfoScreen screen) {
   }

   public final void execute() {
      Game.closeDialog();
   }
}
