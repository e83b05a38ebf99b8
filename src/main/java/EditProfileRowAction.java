import java.util.Vector;

final class EditProfileRowAction implements Action
{
	
	private PlayerInfoScreen state;
	
	EditProfileRowAction(PlayerInfoScreen state)
	{
		this.state = state;
	}

	// Opens the editor that belongs to the selected registration row.
	public final void execute()
	{
	    PlayerInfoScreen state;
	    // Each value of selectedRow picks one editor; values outside 0 to 7 do nothing.
	    switch ((state = this.state).selectedRow)
	    {
            case 0:
                Game.showWaiting("Xin chờ...");
                AppController.getInstance().requestUpdate();
                break;

            case 1:
                // This row is read-only; selecting it only shows an alert.
                Game.showMessage("Không thể đổi Game ID");
                break;

            case 2:
                MainMenu.returnToMenu();
                break;

            case 3:
                // Text rows show the shared input dialog, make it active, then prefill it with the
                // current profile value.
                Game.inputDialog.show("Xin nhập họ tên của bạn:", new NameInputAction(state), new CancelTextInputAction(state), 0);
                Game.activeDialog = Game.inputDialog;
                Game.inputDialog.textField.setText(state.profile.fullName);
                break;

            case 4:
                // Each menu item carries its own action bound to this screen.
                MenuItem lbr = new MenuItem("Nam", new MaleAction(state));
                MenuItem lbr1 = new MenuItem("Nữ", new FemaleAction(state));
                Vector vector;
                (vector = new Vector()).addElement(lbr);
                vector.addElement(lbr1);
                Game.popupMenu.setItems(vector, 2);
                break;

            case 5:
                Game.inputDialog.show("Xin nhập năm sinh:", new BirthYearAction(state), new CancelNumberInputAction(state), 1);
                Game.activeDialog = Game.inputDialog;
                // The year is edited as text, e.g. 1990 becomes "1990".
                Game.inputDialog.textField.setText((new StringBuffer(String.valueOf(state.profile.birthYear))).toString());
                break;

            case 6:
                Game.inputDialog.show("Xin nhập địa chỉ của bạn:", new AddressInputAction(state), new CancelTextInputAction(state), 0);
                Game.activeDialog = Game.inputDialog;
                Game.inputDialog.textField.setText(state.profile.address);
                break;

            case 7:
                Game.inputDialog.show("Xin nhập số CMND:", new IdCardInputAction(state), new CancelNumberInputAction(state), 0);
                Game.activeDialog = Game.inputDialog;
                Game.inputDialog.textField.setText(state.profile.idCard);
                break;

            default:
                break;
	    }
	}
}
