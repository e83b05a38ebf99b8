/**
 * Confirms leaving the table through the room screen's confirmLeave.
 */
final class ConfirmLeaveAction implements Action {

   private RoomScreen room;

   ConfirmLeaveAction(RoomScreen room) {
      this.room = room;
   }

   public final void execute() {
      this.room.confirmLeave();
   }
}
