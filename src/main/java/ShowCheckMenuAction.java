/**
 * Menu action that rebuilds the given lobby screen's menu each time it runs.
 */
final class ShowCheckMenuAction implements Action {

	private CardTableScreen screen;

	ShowCheckMenuAction(CardTableScreen screen) {
		this.screen = screen;
	}

	public final void execute() {
		screen.showCheckMenu();
	}
}
