/*
 * Opens the editor for the profile row selected on PlayerInfoScreen, by row index 0 to 7. Text and
 * number rows open the input dialog with their own OK and cancel actions and prefill it from the
 * profile. The gender row fills the popup menu instead, and the first three rows send an update
 * request, refuse or start a top-up.
 */
import java.util.Vector;

final class EditProfileRowAction implements Action
{
	
	private PlayerInfoScreen screen;
	
	EditProfileRowAction(PlayerInfoScreen screen)
	{
		this.screen = screen;
	}

	// Opens the editor that belongs to the selected registration row.
	public final void execute()
	{
	    switch (screen.selectedRow)
	    {
            case 0:
                Game.showWaiting("Xin chờ...");
                AppController.getInstance().requestUpdate();
                break;

            case 1:
                // Row 1 cannot be edited, so only a message is shown.
                Game.showMessage("Không thể đổi Game ID");
                break;

            case 2:
                MainMenu.requestTopUp();
                break;

            case 3:
                Game.inputDialog.show("Xin nhập họ tên của bạn:", new NameInputAction(screen), new CancelTextInputAction(screen), 0);
                Game.activeDialog = Game.inputDialog;
                // The field is filled after show, so it opens with the stored name.
                Game.inputDialog.textField.setText(screen.profile.fullName);
                break;

            case 4:
                MenuItem maleItem = new MenuItem("Nam", new MaleAction(screen));
                MenuItem femaleItem = new MenuItem("Nữ", new FemaleAction(screen));
                Vector items = new Vector();
                items.addElement(maleItem);
                items.addElement(femaleItem);
                // The popup's items set the gender themselves: FemaleAction sets 2 and closes it.
                Game.popupMenu.setItems(items, 2);
                break;

            case 5:
                Game.inputDialog.show("Xin nhập năm sinh:", new BirthYearAction(screen), new CancelNumberInputAction(screen), 1);
                Game.activeDialog = Game.inputDialog;
                // The year is prefilled as its decimal string, so 1990 shows "1990".
                Game.inputDialog.textField.setText(String.valueOf(screen.profile.birthYear));
                break;

            case 6:
                Game.inputDialog.show("Xin nhập địa chỉ của bạn:", new AddressInputAction(screen), new CancelTextInputAction(screen), 0);
                Game.activeDialog = Game.inputDialog;
                Game.inputDialog.textField.setText(screen.profile.address);
                break;

            case 7:
                Game.inputDialog.show("Xin nhập số CMND:", new IdCardInputAction(screen), new CancelNumberInputAction(screen), 0);
                Game.activeDialog = Game.inputDialog;
                Game.inputDialog.textField.setText(screen.profile.idCard);
                break;

            // Any other row index does nothing.
            default:
                break;
	    }
	}
}
