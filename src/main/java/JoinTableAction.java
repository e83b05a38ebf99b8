/**
 * Joins the table selected on the table list screen, using the password typed into the input
 * dialog, then shows a waiting notice and closes the dialog.
 */
final class JoinTableAction
	implements Action
{

    JoinTableAction(TableListScreen screen)
    {
        this.screen = screen;
    }

    public final void execute()
    {
    	TableEntry table = (TableEntry)screen.tables.elementAt(screen.selectedIndex);
        AppController.getInstance().joinTable(screen.roomId, table.id, Game.inputDialog.textField.getText());
        Game.showWaiting("Vào bàn với password..");
        Game.closeDialog();
    }

    private TableListScreen screen;
}
