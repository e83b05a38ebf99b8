import javax.microedition.lcdui.Graphics;

/**
 * Drawn over the current screen while it is Game.activeDialog; its three soft keys take the
 * input. An item's action closes the dialog when it is done (Game.closeDialog).
 */
public abstract class Dialog {
    public MenuItem leftItem;
    public MenuItem centerItem;
    public MenuItem rightItem;

    public void update() {
        BaseScreen.runSoftKeys(leftItem, centerItem, rightItem);
    }

    public void paint(Graphics g) {
        BaseScreen.paintSoftKeys(g, leftItem, centerItem, rightItem);
    }
}
