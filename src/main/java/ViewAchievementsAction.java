/**
 * "Xem thành tích": asks for the local player's record, which arrives as packet 34.
 */
final class ViewAchievementsAction implements Action {
   public final void execute() {
      AppController.getInstance().requestPlayerInfo(GameMidlet.localPlayer.id);
      Game.showWaiting();
   }
}
