/**
 * Shows the given screen.
 */
final class ShowScreenAction implements Action {
    private BaseScreen screen;

    ShowScreenAction(BaseScreen screen) {
        this.screen = screen;
    }

    /**
     * Shows the same screen on every run; Inbox builds one for its back key.
     */
    public final void execute() {
        screen.show();
    }
}
