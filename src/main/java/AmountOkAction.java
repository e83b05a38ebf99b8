/**
 * OK on "Số tiền:": keeps the amount and asks for confirmation. Text that is no number keeps the
 * dialog open.
 */
final class AmountOkAction implements Action {
   public final void execute() {
      try {
         RoomListScreen.amount = Integer.parseInt(Game.inputDialog.textField.getText());
      } catch (NumberFormatException e) {
         return;
      }

      RoomListScreen.showConfirmTransfer();
   }
}
