/**
 * A player as the server lists him: the local player, a seat at a table, a row of a top list or
 * of the friends list. An empty seat has id -1.
 */
public final class Player {
   public int id;
   public String name = "";
   /** name cut to fit under a seat; set with the name by setName */
   public String displayName = "";
   public int money;
   public String moneyText = "";
   public short avatarId;
   /** ready at a table; in the friends list it marks a friend who is online */
   public boolean ready;
   public int status;
   public boolean dirty;
   public LevelInfo levelInfo = new LevelInfo();
   private int experience;

   public final void setName(String name) {
      this.name = name;
      // Names longer than 10 characters are cut to 9 and a dot.
      this.displayName = name.length() > 10 ? name.substring(0, 9) + "." : name;
   }

   public final void setMoney(int money) {
      this.money = money;
      this.moneyText = Game.formatMoney(money);
   }

   /**
    * Every 1000 experience points make one level; the rest is shown as the percent of the next.
    */
   public final void setExperience(int experience) {
      this.experience = experience;
      this.levelInfo.level = experience / 1000;
      this.levelInfo.percent = experience % 1000 / 10;
   }

   public final int getExperience() {
      return this.experience;
   }
}
