/**
 * Hands the play key to the given room screen's onPlay.
 */
final class PlayCardsAction implements Action {

   private RoomScreen room;

   PlayCardsAction(RoomScreen room) {
      this.room = room;
   }

   public final void execute() {
      this.room.onPlay();
   }
}
