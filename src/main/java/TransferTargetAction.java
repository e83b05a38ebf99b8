/**
 * OK on "Chuyển cho:": keeps the name and asks for the amount.
 */
final class TransferTargetAction implements Action {
   public final void execute() {
      RoomListScreen.targetName = Game.inputDialog.textField.getText();
      RoomListScreen.showAmountPrompt("");
   }
}
