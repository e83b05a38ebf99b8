final class SetBetAction implements Action {

   private RoomScreen room;

   SetBetAction(RoomScreen room) {
      this.room = room;
   }

   /**
    * The field takes digits only; an empty or too long number sends nothing.
    */
   public final void execute() {
      Game.closeDialog();
      try {
         int bet = Integer.parseInt(Game.inputDialog.textField.getText());
         AppController.getInstance().setBet(this.room.roomId, this.room.tableNo, bet);
      } catch (NumberFormatException e) {
      }
   }
}
