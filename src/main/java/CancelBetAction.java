/**
 * Closes the open dialog and sends no request; the room screen passed in is ignored.
 */
final class CancelBetAction implements Action {

   CancelBetAction(RoomScreen room) {
   }

   public final void execute() {
      Game.closeDialog();
   }
}
