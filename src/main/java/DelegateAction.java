/**
 * Joins whichever room the given list screen has selected.
 */
final class DelegateAction implements Action {
   private RoomListScreen screen;

   DelegateAction(RoomListScreen screen) {
      this.screen = screen;
   }

   public final void execute() {
      this.screen.joinSelectedRoom();
   }
}
