/**
 * Cancel on "Gửi đến ...:": closes the dialog and sends nothing.
 */
final class SendMessageCancelAction implements Action {
   SendMessageCancelAction(FriendListScreen friends) {
   }

   public final void execute() {
      Game.closeDialog();
   }
}
