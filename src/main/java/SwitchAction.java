/**
 * "Đổi": the two picked cards of the hand change places and slide to their new spots; the
 * screen drops the picks once they arrive.
 */
final class SwitchAction implements Action {

   private CardGameScreen screen;

   SwitchAction(CardGameScreen screen) {
      this.screen = screen;
   }

   public final void execute() {
      java.util.Vector hand = this.screen.hand;
      int first = -1;
      for (int i = 0; i < hand.size(); ++i) {
         if (((Card)hand.elementAt(i)).selected) {
            if (first == -1) {
               first = i;
            } else {
               Card a = (Card)hand.elementAt(first);
               Card b = (Card)hand.elementAt(i);
               hand.setElementAt(b, first);
               hand.setElementAt(a, i);
               int x = a.targetX;
               int y = a.targetY;
               a.targetX = b.targetX;
               a.targetY = b.targetY;
               b.targetX = x;
               b.targetY = y;
               break;
            }
         }
      }
      this.screen.centerCommand = null;
   }
}
