import java.util.Vector;

/**
 * Builds the room settings menu. The bet and password entries always appear. The player-count
 * entry appears only when the table list screen's seatCount is nonzero.
 */
final class TableSettingsAction implements Action {

   final RoomScreen owner;

   TableSettingsAction(RoomScreen owner) {
      this.owner = owner;
   }

   public final void execute() {
      Vector items = new Vector();
      MenuItem betItem = new MenuItem("Đặt tiền cược", new AskBetAction(this));
      MenuItem playerCountItem = new MenuItem("Đặt số người", new OpenPlayerCountAction(this));
      MenuItem passwordItem = new MenuItem("Đặt mật khẩu", new OpenPasswordAction(this));
      items.addElement(betItem);
      if(TableListScreen.getInstance().seatCount != 0) {
         items.addElement(playerCountItem);
      }

      items.addElement(passwordItem);
      Game.popupMenu.setItems(items, 0);
   }
}
