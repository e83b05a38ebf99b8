final class ShowHelpAction implements Action {
    private RoomScreen screen;

    ShowHelpAction(RoomScreen screen) {
        this.screen = screen;
    }

    /**
     * Opens the seat menu of the screen it was built with.
     */
    public final void execute() {
        this.screen.showSeatMenu();
    }
}
