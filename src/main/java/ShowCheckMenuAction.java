/**
 * "Xét bài": rebuilds the given Xi dach screen's check menu each time it runs.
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
