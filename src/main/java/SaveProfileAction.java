/**
 * Sends the screen's profile for update only when the screen is editable, then shows the main menu
 * either way.
 */
final class SaveProfileAction implements Action
{

    private PlayerInfoScreen screen;

	SaveProfileAction(PlayerInfoScreen screen)
	{
		this.screen = screen;
	}
	
	public final void execute()
	{
        if(this.screen.editable)
        {
        	AppController.getInstance().updateProfile(this.screen.profile);
        }
        Game.mainMenu.show();
	}
}
