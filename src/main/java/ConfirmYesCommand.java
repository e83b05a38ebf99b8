/**
 * "Có" to the exit question: ends the MIDlet.
 */
final class ConfirmYesCommand implements Action {
    /**
     * The owner argument is ignored.
     */
    ConfirmYesCommand(MainMenu owner) {
    }

    public final void execute() {
        GameMidlet.instance.destroyApp(true);
        GameMidlet.instance.notifyDestroyed();
    }
}
