/**
 * "Tặng game cho..": from the settings popup it asks for the friend's phone number; the input
 * dialog's OK runs it again, and then it sends the gift.
 */
final class GiftGameCommand implements Action {
    /**
     * The owner argument is ignored.
     */
    GiftGameCommand(MainMenu owner) {
    }

    public final void execute() {
        if (Game.activeDialog == Game.inputDialog) {
            Game.closeDialog();
            AppController.getInstance().giftGame(Game.inputDialog.textField.getText());
        } else {
            Game.inputDialog.show("Số điện thoại:", this, new DismissAction(null), 1);
            Game.activeDialog = Game.inputDialog;
        }
    }
}
