final class OpenTableListAction implements Action {

   private RoomScreen room;

   OpenTableListAction(RoomScreen room) {
      this.room = room;
   }

   /**
    * Opens the table list through the stored room screen; holds no other state.
    */
   public final void execute() {
      this.room.openTableList();
   }
}
