/**
 * Action that sets Game.pendingAction to null when executed.
 */
final class ClearPendingB implements Action {
    public final void execute() {
        Game.pendingAction = null;
    }
}
