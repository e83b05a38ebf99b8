/**
 * A place on screen and the Graphics anchor to draw there with.
 */
public final class Slot {
    public int x;
    public int y;
    public int anchor;

    public Slot(int x, int y, int anchor) {
        this.x = x;
        this.y = y;
        this.anchor = anchor;
    }
}
