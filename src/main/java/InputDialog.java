import javax.microedition.lcdui.Graphics;

/**
 * Asks for one line of text. Game.keyPressed types into textField while this is the open
 * dialog; OK (left or fire) and "Hủy" run the actions given to show.
 */
public final class InputDialog extends Dialog {
    private String title;
    public InputField textField = new InputField();

    /** Mode 1 takes digits only; 0 and 3 take any text. The field starts empty. */
    public final void show(String title, Action ok, Action cancel, int mode) {
        this.title = title;
        textField.digitsOnly = mode == 1;
        textField.setText("");
        leftItem = new MenuItem("OK", ok);
        centerItem = new MenuItem("", ok);
        rightItem = new MenuItem("Hủy", cancel);
    }

    public final void paint(Graphics g) {
        BaseScreen.paintDialogBackground(g);
        int y = Game.screenHeight - 110;
        TextRenderer.normal.drawString(g, title, 12, y, 0);
        textField.paint(g, 12, y + 25, Game.screenWidth - 24);
        super.paint(g);
    }
}
