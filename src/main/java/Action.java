/**
 * Command callback run when its menu item or dialog button is chosen.
 */
public interface Action {
   void execute();
}
