final class EnterTableAction implements Action {

   private ShopScreen screen;

   EnterTableAction(ShopScreen screen) {
      this.screen = screen;
   }

   public final void execute() {
      this.screen.joinSelected();
   }
}
