/**
 * Action that sets Game.pendingAction to null when executed.
 */
final class ClearPendingA implements Action {
    public final void execute() {
        Game.pendingAction = null;
    }
}
