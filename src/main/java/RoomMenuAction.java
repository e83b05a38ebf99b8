/**
 * The room list's "Menu": opens its popup (records, top lists, friends, transfer).
 */
final class RoomMenuAction implements Action {
   public final void execute() {
      RoomListScreen.showRoomMenu();
   }
}
