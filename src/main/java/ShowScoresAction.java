final class ShowScoresAction implements Action {
    private RoomScreen screen;

    ShowScoresAction(RoomScreen screen) {
        this.screen = screen;
    }

    /**
     * Opens the chat of the screen it was built with.
     */
    public final void execute() {
        this.screen.openChat();
    }
}
