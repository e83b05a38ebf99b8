/**
 * A player's level and the percent reached towards the next one, worked out by
 * Player.setExperience.
 */
public final class LevelInfo {
   public int level;
   public int percent;
}
