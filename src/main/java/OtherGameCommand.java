import javax.microedition.io.ConnectionNotFoundException;

/**
 * "Game khác": hands the address the server gave (packet 45) to the phone.
 */
final class OtherGameCommand implements Action {
    /**
     * The owner argument is ignored.
     */
    OtherGameCommand(MainMenu owner) {
    }

    public final void execute() {
        try {
            GameMidlet.instance.platformRequest(GameLogic.appUrl);
        } catch (ConnectionNotFoundException e) {
            Game.showMessage("Không mở được " + GameLogic.appUrl);
        }
    }
}
