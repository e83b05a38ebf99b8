/**
 * Closes the open dialog without sending anything; the room screen argument is ignored.
 */
final class CancelPasswordAction implements Action {

   CancelPasswordAction(RoomScreen room) {
   }

   public final void execute() {
      Game.closeDialog();
   }
}
