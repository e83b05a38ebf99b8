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
      int firstIndex = -1;
      for (int i = 0; i < hand.size(); ++i) {
         if (((Card)hand.elementAt(i)).selected) {
            if (firstIndex == -1) {
               firstIndex = i;
            } else {
               Card firstCard = (Card)hand.elementAt(firstIndex);
               Card secondCard = (Card)hand.elementAt(i);
               hand.setElementAt(secondCard, firstIndex);
               hand.setElementAt(firstCard, i);
               int targetX = firstCard.targetX;
               int targetY = firstCard.targetY;
               firstCard.targetX = secondCard.targetX;
               firstCard.targetY = secondCard.targetY;
               secondCard.targetX = targetX;
               secondCard.targetY = targetY;
               break;
            }
         }
      }
      this.screen.centerCommand = null;
   }
}
