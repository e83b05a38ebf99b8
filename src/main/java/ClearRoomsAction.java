/**
 * Empties the room list through RoomListScreen.clearRooms; the owner argument is ignored.
 */
final class ClearRoomsAction implements Action {
   ClearRoomsAction(MainMenu owner) {
   }

   public final void execute() {
      RoomListScreen.clearRooms();
   }
}
