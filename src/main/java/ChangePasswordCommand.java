/**
 * "Đổi mật khẩu": from the settings popup it asks for the new password; the input dialog's OK
 * runs it again, and then it sends the request.
 */
final class ChangePasswordCommand implements Action {
    /**
     * The owner argument is ignored.
     */
    ChangePasswordCommand(MainMenu owner) {
    }

    public final void execute() {
        if (Game.activeDialog == Game.inputDialog) {
            Game.closeDialog();
            AppController.getInstance().changePassword(Game.inputDialog.textField.getText());
        } else {
            Game.inputDialog.show("Mật khẩu mới:", this, new DismissAction(null), 3);
            Game.activeDialog = Game.inputDialog;
        }
    }
}
