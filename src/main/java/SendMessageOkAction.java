/**
 * OK on "Gửi đến ...:": sends the text to the selected player, then no further message may be
 * sent until Game.sendCooldown has run down.
 */
final class SendMessageOkAction implements Action {
   private FriendListScreen friends;

   SendMessageOkAction(FriendListScreen friends) {
      this.friends = friends;
   }

   public final void execute() {
      // The list may have been replaced while the dialog was open.
      if(friends.selected >= 0 && friends.selected < friends.friends.size()) {
         Player player = (Player)friends.friends.elementAt(friends.selected);
         AppController.getInstance().sendMessage(player.id, Game.inputDialog.textField.getText());
         Game.sendCooldown = 100;
      }

      Game.closeDialog();
   }
}
