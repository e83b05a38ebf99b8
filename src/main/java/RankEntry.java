/**
 * One line of a ranking the server sends as text (packet 44).
 */
public final class RankEntry {
   public String name;
   public String score;
   public String description;
}
