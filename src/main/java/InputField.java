import javax.microedition.lcdui.Graphics;

/**
 * The text line of the input dialog.
 */
public final class InputField {
    boolean digitsOnly;
    private StringBuffer text = new StringBuffer();

    public String getText() {
        return text.toString();
    }

    public void setText(String s) {
        text.setLength(0);
        text.append(s);
    }

    /** A typed character, or backspace (-8) which deletes the last one. */
    void type(int code) {
        if (code == -8) {
            if (text.length() > 0) {
                text.setLength(text.length() - 1);
            }
        } else if (!digitsOnly || (code >= '0' && code <= '9')) {
            text.append((char)code);
        }
    }

    /** A white box with the end of the text and a blinking caret. */
    void paint(Graphics g, int x, int y, int width) {
        g.setColor(0xFFFFFF);
        g.fillRect(x, y, width, BaseScreen.lineHeight);
        String shown = text.toString();
        while (TextRenderer.smallFont.getWidth(shown) > width - 8) {
            shown = shown.substring(1);
        }
        g.setColor(0);
        g.setFont(TextRenderer.smallFont.font);
        g.drawString(shown, x + 3, y + 3, Graphics.TOP | Graphics.LEFT);
        if (Game.tickCount % 10 < 5) {
            int caretX = x + 4 + TextRenderer.smallFont.getWidth(shown);
            g.drawLine(caretX, y + 3, caretX, y + BaseScreen.lineHeight - 4);
        }
    }
}
