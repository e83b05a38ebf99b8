final class OpenMenuAction
	implements Action
{
    /**
     * The screen argument is ignored; run only opens the main menu.
     */
    OpenMenuAction(AvatarShopScreen screen)
    {        
    }

    public final void run()
    {
    	Game.mainMenu.show();
    }
}
