final class OpenPlayerCountAction implements Action {

   private BankMenuAction menu;

   OpenPlayerCountAction(BankMenuAction menu) {
      this.menu = menu;
   }

   public final void execute() {
      // Opens the player count menu on the room screen owning the menu.
      BankMenuAction current;
      (current = this.menu).owner.showPlayerCountMenu();
   }
}
