/**
 * Sends a buy request with the id of the avatar-shop item at the screen's selectedIndex, then
 * closes the confirmation dialog.
 */
final class ConfirmBuyAction
	implements Action
{

    ConfirmBuyAction(AvatarShopScreen screen)
    {
        this.screen = screen;
    }

    public final void execute()
    {
        Game.showWaiting();
        Item item = (Item)screen.items.elementAt(screen.selectedIndex);
        AppController.getInstance().buyAvatar(item.id);
        Game.closeDialog();
    }

    private AvatarShopScreen screen;
}
