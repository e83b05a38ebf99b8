final class BuyAvatarAction
	implements Action
{

    BuyAvatarAction(AvatarShopScreen screen)
    {
        this.screen = screen;
    }

    public final void execute()
    {
        Item item = (Item)screen.items.elementAt(screen.selectedIndex);
        // Money equal to the price is enough. Only then does a confirmation open, and its OK runs
        // ConfirmBuyAction to send the purchase.
        if(GameMidlet.localPlayer.money < item.price)
        {
            Game.showMessage("Bạn chỉ có " + GameMidlet.localPlayer.money + " " + "xu" + ". Bạn không đủ tiền mua Avatar này.");
            return;
        } else
        {
            // Only the centre item is set; the left and right items are null.
            Game.messageDialog.setContent("Bạn đang có " + GameMidlet.localPlayer.money + " " + "xu" + ". Mua Avatar mới sẽ mất đi Avatar cũ. Bạn có chắc muốn mua?", null, new MenuItem("OK", new ConfirmBuyAction(screen)), null);
            Game.activeDialog = Game.messageDialog;
            return;
        }
    }

    private AvatarShopScreen screen;
}
