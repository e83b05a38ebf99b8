/**
 * Menu action that rebuilds the given lobby screen's menu each time it runs.
 */
final class LobbyRefreshAction implements Action {

	private CardTableScreen lobby;

	LobbyRefreshAction(CardTableScreen lobby) {
		this.lobby = lobby;
	}

	public final void execute() {
		lobby.buildMenu();
	}
}
