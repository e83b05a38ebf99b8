import javax.microedition.lcdui.Graphics;

/**
 * An icon of the main-menu carousel. It slides from (x, y) to (targetX, targetY); action is the
 * code MainMenu.activateSelected switches on.
 */
public final class CarouselItem {
    private static final int SIZE = 40;
    private static final int[] COLORS = {0xC62828, 0x6A1B9A, 0x1565C0, 0x00838F, 0x2E7D32, 0xF9A825, 0xEF6C00, 0x4E342E, 0x37474F, 0xAD1457, 0x283593};
    public int action;
    private int icon;
    public String label;
    public int x;
    public int y;
    public int targetX;
    public int targetY;
    public boolean animating;
    /** Frames the selection frame keeps its bright colour. */
    public int highlightTime;

    CarouselItem(int action, int icon, String label, int x, int y, int targetX, int targetY) {
        this.action = action;
        this.icon = icon;
        this.label = label;
        this.x = x;
        this.y = y;
        this.targetX = targetX;
        this.targetY = targetY;
    }

    /** Moves half the way to the target each frame. */
    public final void update() {
        x += (targetX - x) / 2 != 0 ? (targetX - x) / 2 : targetX - x;
        y += (targetY - y) / 2 != 0 ? (targetY - y) / 2 : targetY - y;
        animating = x != targetX || y != targetY;
        if (highlightTime > 0) {
            highlightTime--;
        }
    }

    public final void paint(Graphics g) {
        g.setColor(COLORS[icon % COLORS.length]);
        g.fillRoundRect(x, y, SIZE, SIZE, 12, 12);
        g.setColor(0xFFFFFF);
        g.drawRoundRect(x, y, SIZE - 1, SIZE - 1, 12, 12);
        TextRenderer.titleFont.drawString(g, label.substring(0, 1), x + SIZE / 2, y + (SIZE - TextRenderer.titleFont.getHeight()) / 2, 2);
    }

    public final void paintSelected(Graphics g) {
        paint(g);
        g.setColor(highlightTime > 25 ? 0xFFFFFF : 0xDAA317);
        g.drawRoundRect(x - 2, y - 2, SIZE + 3, SIZE + 3, 14, 14);
        g.drawRoundRect(x - 3, y - 3, SIZE + 5, SIZE + 5, 16, 16);
    }
}
