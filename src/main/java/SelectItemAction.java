/**
 * Fixes an item index at construction and passes it to onTurnStart each time it runs.
 */
final class SelectItemAction implements Action {

	private CardTableScreen screen;

	private final int itemIndex;

	SelectItemAction(CardTableScreen screen, int itemIndex) {
		this.screen = screen;
		this.itemIndex = itemIndex;
	}

	public final void execute() {
		screen.onTurnStart(itemIndex);
	}
}
