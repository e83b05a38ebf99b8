final class SaveProfileAction implements Action
{

    private PlayerInfoScreen state;

	SaveProfileAction(PlayerInfoScreen state)
	{
		this.state = state;
	}
	
	public final void execute()
	{
        // Sends the profile only when marked editable; always returns to main screen.
        if(this.state.editable)
        {
        	AppController.getInstance().updateProfile(this.state.profile);
        }
        Game.mainMenu.show();
	}
}
