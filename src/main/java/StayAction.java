/**
 * Only closes the open dialog; the room screen argument is not kept.
 */
final class StayAction implements Action {

   StayAction(RoomScreen room) {
   }

   public final void execute() {
      Game.closeDialog();
   }
}
