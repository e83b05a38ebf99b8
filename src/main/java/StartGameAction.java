/**
 * Starts the game through the room screen it was built with and holds no other state.
 */
final class StartGameAction implements Action {
    private RoomScreen screen;

    StartGameAction(RoomScreen screen) {
        this.screen = screen;
    }

    public final void execute() {
        this.screen.startGame();
    }
}
