import javax.microedition.lcdui.Graphics;

/**
 * A text in a box by a seat, kept in Game.messages for a number of frames.
 */
public final class ChatBubble {
    private String[] lines;
    private int x;
    private int y;
    /** Frames left; the game loop removes the bubble at 0. */
    int frames;

    public final void setText(String text) {
        lines = TextRenderer.smallFont.splitLines(text, Game.screenWidth / 2);
    }

    /** By a seat of the four-seat tables: 0 bottom, 1 right, 2 top, 3 left; others the centre. */
    public final void show(int frames, int side) {
        int[] xs = {Game.centerX, Game.screenWidth - 45, Game.centerX, 45, Game.centerX};
        int[] ys = {Game.screenHeight - 90, Game.centerY - 30, 45, Game.centerY - 30, Game.centerY - 20};
        if (side < 0 || side > 3) {
            side = 4;
        }
        place(frames, xs[side], ys[side]);
    }

    /** By a seat of the five-seat table: 0 top left, 1 left, 2 bottom, 3 right, 4 top right. */
    public final void showAtSeat(int frames, int seat) {
        int[] xs = {45, 45, Game.centerX, Game.screenWidth - 45, Game.screenWidth - 45};
        int[] ys = {50, Game.centerY, Game.screenHeight - 90, Game.centerY, 50};
        place(frames, xs[seat], ys[seat]);
    }

    private void place(int frames, int x, int y) {
        this.frames = frames;
        this.x = x;
        this.y = y;
        Game.messages.addElement(this);
    }

    final void paint(Graphics g) {
        int width = 0;
        for (int i = 0; i < lines.length; i++) {
            width = Math.max(width, TextRenderer.smallFont.getWidth(lines[i]));
        }
        width += 8;
        int height = lines.length * TextRenderer.smallFont.getHeight() + 4;
        int left = Math.max(2, Math.min(x - width / 2, Game.screenWidth - width - 2));
        g.setColor(0x203050);
        g.fillRoundRect(left, y, width, height, 8, 8);
        g.setColor(0xFFFFFF);
        g.drawRoundRect(left, y, width - 1, height - 1, 8, 8);
        for (int i = 0; i < lines.length; i++) {
            TextRenderer.smallFont.drawString(g, lines[i], left + 4, y + 2 + i * TextRenderer.smallFont.getHeight(), 0);
        }
    }
}
