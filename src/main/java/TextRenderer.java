import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * A font in a colour. Alignment 0 is left, 1 right and 2 centre; y is the top of the text.
 */
public final class TextRenderer {
    public static TextRenderer normal = new TextRenderer(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM), 0xFFFFFF);
    public static TextRenderer smallFont = new TextRenderer(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL), 0xFFFFFF);
    public static TextRenderer titleFont = new TextRenderer(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_LARGE), 0xFFE080);
    /** Money amounts. */
    public static TextRenderer highlight = new TextRenderer(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL), 0xFFD800);
    final Font font;
    private final int color;

    private TextRenderer(Font font, int color) {
        this.font = font;
        this.color = color;
    }

    public final void drawString(Graphics g, String s, int x, int y, int align) {
        g.setFont(font);
        g.setColor(color);
        g.drawString(s, x, y, Graphics.TOP | (align == 0 ? Graphics.LEFT : align == 1 ? Graphics.RIGHT : Graphics.HCENTER));
    }

    public final int getWidth(String s) {
        return font.stringWidth(s);
    }

    public final int getHeight() {
        return font.getHeight();
    }

    /**
     * Breaks s into lines no wider than width, at spaces and at '\n'. A word wider than width
     * keeps a line of its own.
     */
    public final String[] splitLines(String s, int width) {
        Vector lines = new Vector();
        String line = "";
        for (int i = 0; i <= s.length(); ) {
            int end = i;
            while (end < s.length() && s.charAt(end) != ' ' && s.charAt(end) != '\n') {
                end++;
            }
            String word = s.substring(i, end);
            String joined = line.length() == 0 ? word : line + " " + word;
            if (line.length() > 0 && font.stringWidth(joined) > width) {
                lines.addElement(line);
                line = word;
            } else {
                line = joined;
            }
            if (end < s.length() && s.charAt(end) == '\n') {
                lines.addElement(line);
                line = "";
            }
            i = end + 1;
        }
        // An empty text still gives one (empty) line: PlayerInfoScreen reads line 0.
        if (line.length() > 0 || lines.size() == 0) {
            lines.addElement(line);
        }
        String[] result = new String[lines.size()];
        lines.copyInto(result);
        return result;
    }
}
