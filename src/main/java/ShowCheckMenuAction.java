/**
 * Menu action that rebuilds the given lobby screen's menu each time it runs.
 */
final class ShowCheckMenuAction implements Action {

	private CardTableScreen lobby;

	ShowCheckMenuAction(CardTableScreen lobby) {
		this.lobby = lobby;
	}

	public final void execute() {
		lobby.showCheckMenu();
	}
}
