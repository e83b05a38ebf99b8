/**
 * Opens the stored room screen's seat menu, the same menu the '*' key opens.
 */
final class ShowSeatMenuAction implements Action {
    private RoomScreen screen;

    ShowSeatMenuAction(RoomScreen screen) {
        this.screen = screen;
    }

    public final void execute() {
        this.screen.showSeatMenu();
    }
}
