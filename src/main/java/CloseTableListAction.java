/**
 * Goes back from the table list to the shared room list screen.
 */
final class CloseTableListAction implements Action {

   public final void execute() {
      RoomListScreen.getInstance().show();
   }
}
