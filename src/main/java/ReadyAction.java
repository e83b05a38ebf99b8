/**
 * Tells the given room screen to ready up through readyUp.
 */
final class ReadyAction implements Action {

   private RoomScreen room;

   ReadyAction(RoomScreen room) {
      this.room = room;
   }

   public final void execute() {
      this.room.readyUp();
   }
}
