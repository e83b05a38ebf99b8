final class BirthYearAction implements Action
{
	final private PlayerInfoScreen state;
	
	BirthYearAction(PlayerInfoScreen state)
	{
		this.state = state;
	}
	
	public final void execute()
    {
        // Marked editable even when the entered year is then rejected.
        state.editable = true;
        short s = 0;
        try
        {
            s = Short.parseShort(Game.inputDialog.textField.getText());
        }
        catch(Exception e)
        {
            // invalid input keeps the year at 0, which is rejected below
        }
        // Out-of-range, overflowing or unparsable input keeps the dialog open, year unchanged.
        if(s < 1930 || s > 2000)
        {
            return;
        } else
        {
            state.profile.birthYear = s;
            Game.closeDialog();
            return;
        }
    }

}
