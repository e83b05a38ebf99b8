/**
 * "Xem thêm": asks for the selected player's record, which arrives as packet 34.
 */
final class ShowPlayerInfoAction implements Action {
   private FriendListScreen friends;

   ShowPlayerInfoAction(FriendListScreen friends) {
      this.friends = friends;
   }

   public final void execute() {
      if(friends.selected >= 0 && friends.selected < friends.friends.size()) {
         AppController.getInstance().requestPlayerInfo(((Player)friends.friends.elementAt(friends.selected)).id);
         Game.showWaiting();
      }
   }
}
