final class OpenDepositAction implements Action {

   private BankMenuAction menu;

   OpenDepositAction(BankMenuAction menu) {
      this.menu = menu;
   }

   /**
    * Opens the bet amount prompt on the room screen owning the menu.
    */
   public final void execute() {
      BankMenuAction current;
      (current = this.menu).owner.askBetAmount();
   }
}
