/*
 * Keeps received messages in two parallel vectors, sender names and texts, both filled at index 0,
 * so the same index in each is one message and index 0 is the latest. update moves the selection,
 * execute shows the selected message, and paint scrolls the rows to keep it in view. show must be
 * given the screen to return to, because it builds the closing soft key from it.
 */
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * Messages received from other players (packet 17), newest first. "Đọc" shows the selected
 * one in full, "Đóng" goes back.
 */
public final class Inbox extends BaseScreen implements Action {
    private Vector senders = new Vector();
    private Vector texts = new Vector();
    private int selected;

    Inbox() {
        leftCommand = new MenuItem("Đọc", this);
        centerCommand = new MenuItem("", this);
    }

    public final void show(BaseScreen back) {
        rightCommand = new MenuItem("Đóng", new ShowScreenAction(back));
        selected = 0;
        show();
    }

    public final void add(int senderId, String text) {
        // The sender's name is looked up once, when the message arrives, not when it is read.
        senders.insertElementAt(GameLogic.nameOf(senderId), 0);
        texts.insertElementAt(text, 0);
    }

    /** Reads the selected message. */
    public final void execute() {
        // With no messages, selected is 0 but there is nothing to show, so nothing happens.
        if (selected < texts.size()) {
            Game.showMessage("Từ " + senders.elementAt(selected) + ":\n" + texts.elementAt(selected));
        }
    }

    public final void update() {
        // The selection stops at the first and last message rather than wrapping.
        if (Game.keyPressed[2] && selected > 0) {
            selected--;
        } else if (Game.keyPressed[8] && selected < texts.size() - 1) {
            selected++;
        }
        super.update();
    }

    public final void paint(Graphics g) {
        BaseScreen.paintBackground(g);
        TextRenderer.titleFont.drawString(g, "TIN NHẮN", 10, 3, 0);
        if (texts.size() == 0) {
            TextRenderer.normal.drawString(g, "Không có tin nhắn", Game.centerX, 40, 2);
        }
        // Scrolls so the selected row stays on the screen.
        int first = Math.max(0, selected - Game.visibleHeight / lineHeight + 1);
        for (int i = first; i < texts.size(); i++) {
            // Example: selected 7 and five rows fitting gives first 3, so row 7 is drawn fifth, at
            // 30 + 4 rows.
            int y = 30 + (i - first) * lineHeight;
            if (i == selected) {
                g.setColor(0xDAA317);
                g.fillRect(0, y, Game.screenWidth, lineHeight);
            }
            TextRenderer.normal.drawString(g, senders.elementAt(i) + ": " + texts.elementAt(i), 5, y + 2, 0);
        }
        super.paint(g);
    }
}
