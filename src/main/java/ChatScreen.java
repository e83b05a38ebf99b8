/**
 * Table chat: the input dialog, whose text goes to the screen that opened it.
 */
public final class ChatScreen implements Action {
    private ChatListener listener;

    public final void open(ChatListener listener) {
        this.listener = listener;
        Game.inputDialog.show("Tin nhắn:", this, new DismissAction(null), 0);
        Game.activeDialog = Game.inputDialog;
    }

    /** OK: closes the dialog and hands its text on. */
    public final void execute() {
        Game.closeDialog();
        listener.sendChat(Game.inputDialog.textField.getText());
    }
}
