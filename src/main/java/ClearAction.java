/**
 * Clears the room list through RoomListScreen's static method.
 */
final class ClearAction implements Action {
   ClearAction(MainMenu owner) {
   }

   public final void execute() {
      RoomListScreen.clearRooms();
   }
}
