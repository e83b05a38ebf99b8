/**
 * Fixes a player id at construction and passes it to checkPlayer each time it runs.
 */
final class CheckPlayerAction implements Action {

	private CardTableScreen screen;

	private final int playerId;

	CheckPlayerAction(CardTableScreen screen, int playerId) {
		this.screen = screen;
		this.playerId = playerId;
	}

	public final void execute() {
		screen.checkPlayer(playerId);
	}
}
