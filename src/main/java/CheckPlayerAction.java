/**
 * Fixes an item index at construction and passes it to checkPlayer each time it runs.
 */
final class CheckPlayerAction implements Action {

	private CardTableScreen screen;

	private final int itemIndex;

	CheckPlayerAction(CardTableScreen screen, int itemIndex) {
		this.screen = screen;
		this.itemIndex = itemIndex;
	}

	public final void execute() {
		screen.checkPlayer(itemIndex);
	}
}
