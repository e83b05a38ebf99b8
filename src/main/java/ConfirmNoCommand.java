/**
 * "Không" to the exit question: closes it.
 */
final class ConfirmNoCommand implements Action {
    /**
     * The owner argument is ignored.
     */
    ConfirmNoCommand(MainMenu owner) {
    }

    public final void execute() {
        Game.closeDialog();
    }
}
