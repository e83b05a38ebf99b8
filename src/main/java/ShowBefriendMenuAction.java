final class ShowBefriendMenuAction implements Action {
    private RoomScreen screen;

    ShowBefriendMenuAction(RoomScreen screen) {
        this.screen = screen;
    }

    /**
     * Opens the befriend menu of the screen it was built with.
     */
    public final void execute() {
        this.screen.showBefriendMenu();
    }
}
