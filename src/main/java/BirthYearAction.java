/**
 * Marks the screen editable, then parses the input dialog's text as a year; only a year from 1930
 * to 2000 is stored and closes the dialog, otherwise the dialog stays open.
 */
final class BirthYearAction implements Action
{
	final private PlayerInfoScreen screen;
	
	BirthYearAction(PlayerInfoScreen screen)
	{
		this.screen = screen;
	}
	
	public final void execute()
    {
        screen.editable = true;
        short year = 0;
        try
        {
            year = Short.parseShort(Game.inputDialog.textField.getText());
        }
        catch(Exception e)
        {
            // invalid input keeps the year at 0, which is rejected below
        }
        if(year < 1930 || year > 2000)
        {
            return;
        } else
        {
            screen.profile.birthYear = year;
            Game.closeDialog();
            return;
        }
    }

}
