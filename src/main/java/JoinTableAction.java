final class JoinTableAction
	implements Action
{

    JoinTableAction(ShopScreen screen)
    {
        this.screen = screen;
    }

    public final void execute()
    {
    	// Uses the room at the screen's selection and sends the input dialog's text as the table
    	// password.
    	Card2 card = (Card2)screen.rooms.elementAt(screen.selectedIndex);
        AppController.getInstance().joinTable(screen.roomId, card.id, Game.inputDialog.textField.getText());
        Game.showWaiting("Vào bàn với password..");
        Game.closeDialog();
    }

    private ShopScreen screen;
}
