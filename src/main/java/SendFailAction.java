/**
 * Cancel on "Gửi đến ...:": closes the dialog and sends nothing.
 */
final class SendFailAction implements Action {
   SendFailAction(FriendListScreen friends) {
   }

   public final void execute() {
      Game.closeDialog();
   }
}
