/**
 * Joins whichever room is selected on the room list screen it was built with.
 */
final class JoinRoomAction implements Action {
   private RoomListScreen screen;

   JoinRoomAction(RoomListScreen screen) {
      this.screen = screen;
   }

   public final void execute() {
      this.screen.joinSelectedRoom();
   }
}
