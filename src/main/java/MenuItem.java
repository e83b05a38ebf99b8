/**
 * A labelled choice: a soft key, a dialog key or a popup menu row.
 */
public final class MenuItem {
    public String label;
    public Action action;

    public MenuItem(String label, Action action) {
        this.label = label;
        this.action = action;
    }
}
