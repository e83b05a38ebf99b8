/**
 * "Đóng": the room list goes back to the main menu, the friends list to the screen that opened it.
 */
final class CloseAction implements Action {
   private FriendListScreen friends;

   CloseAction(RoomListScreen screen) {
   }

   CloseAction(FriendListScreen friends) {
      this.friends = friends;
   }

   public final void execute() {
      if(this.friends != null) {
         FriendListScreen.goBack(this.friends);
      } else {
         Game.mainMenu.show();
      }
   }
}
