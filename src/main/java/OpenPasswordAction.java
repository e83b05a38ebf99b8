final class OpenPasswordAction implements Action {

   private BankMenuAction menu;

   OpenPasswordAction(BankMenuAction menu) {
      this.menu = menu;
   }

   public final void execute() {
      // Opens the password prompt on the room screen owning the menu.
      BankMenuAction current;
      (current = this.menu).owner.askPassword();
   }
}
