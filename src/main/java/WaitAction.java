/**
 * "Xin chờ": the answer to the last request has not come yet.
 */
final class WaitAction implements Action {

   WaitAction(RoomScreen room) {
   }

   public final void execute() {
      Game.showWaiting();
   }
}
