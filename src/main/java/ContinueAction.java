/**
 * Hands the continue choice to the room screen given at construction.
 */
final class ContinueAction implements Action {

   private RoomScreen room;

   ContinueAction(RoomScreen room) {
      this.room = room;
   }

   public final void execute() {
      this.room.onContinue();
   }
}
