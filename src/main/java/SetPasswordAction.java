/**
 * Sends the input dialog's text as the current table's password, reading it before closing the
 * dialog.
 */
final class SetPasswordAction implements Action {

   private RoomScreen room;

   SetPasswordAction(RoomScreen room) {
      this.room = room;
   }

   public final void execute() {
      AppController.getInstance().setPassword(this.room.roomId, this.room.tableNo, Game.inputDialog.textField.getText());
      Game.closeDialog();
   }
}
