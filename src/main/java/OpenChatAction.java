/**
 * Opens the table chat of the room screen it was built with.
 */
final class OpenChatAction implements Action {
    private RoomScreen screen;

    OpenChatAction(RoomScreen screen) {
        this.screen = screen;
    }

    public final void execute() {
        this.screen.openChat();
    }
}
