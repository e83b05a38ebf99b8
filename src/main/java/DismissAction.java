/**
 * Action whose execute only closes the current dialog through Game.closeDialog.
 */
final class DismissAction
	implements Action
{
    DismissAction(TableListScreen screen)
    {
        
    }

    public final void execute()
    {
        Game.closeDialog();
    }
}
