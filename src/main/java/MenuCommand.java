/**
 * The main menu's "Menu" soft key: opens the settings popup.
 */
final class MenuCommand implements Action {
    private MainMenu owner;

    MenuCommand(MainMenu owner) {
        this.owner = owner;
    }

    public final void execute() {
        owner.showSettingsMenu();
    }
}
