final class OpenMenuAction
	implements Action
{
    /**
     * The screen argument is ignored; execute only opens the main menu.
     */
    OpenMenuAction(AvatarShopScreen screen)
    {        
    }

    public final void execute()
    {
    	Game.mainMenu.show();
    }
}
