/**
 * Resets the game on the given room screen through resetGame.
 */
final class ResumeAction implements Action {

   private RoomScreen room;

   ResumeAction(RoomScreen room) {
      this.room = room;
   }

   public final void execute() {
      this.room.resetGame();
   }
}
