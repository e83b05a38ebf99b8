/*
 * Shows a scrollable list of players under one of three tab titles, with 40-pixel rows, a
 * highlighted selection that wraps at both ends, and a slide-in from the right. open must run
 * first. It stores the list and parent screen, resets selection and scroll, computes the scroll
 * limit and builds the commands. update moves the selection on key presses and sets a clamped
 * scroll target. tick eases scroll toward that target and slideOffset back to zero, and paint
 * draws the header and rows shifted by both. goBack returns to the parent screen.
 */
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class FriendListScreen extends BaseScreen {

    // Players shown in the list
    Vector friends;
    // Index of the highlighted row
    int selected;
    public int mode;

    private int targetScroll;
    // Current scroll offset
    private int scroll;

    /**
     * Carries the sub-pixel remainder of scrolling between ticks; tick keeps only its low four
     * bits.
     */
    private int scrollVelocity;

    private int scrollDelta;

   // Upper limit for scrolling
   private int maxScroll;
   // Horizontal translation for slide animation
   private int slideOffset;
   // Currently displayed tab
   public int tab = 0;
     MenuItem addFriendCmd;
     MenuItem deleteFriendCmd;
    MenuItem updateCmd;
    MenuItem moreCmd;
    private String[] tabTitles;
    private BaseScreen parentScreen;

    // Used to initialize the slide to the right
    public final void initSlide() {
        // Twice the screen width, so the list starts fully off screen and tick halves the offset
        // toward zero.
        this.slideOffset = Game.screenWidth << 1;
    }

    public FriendListScreen() {
        this.tabTitles = new String[]{"TOP \u0110\u1ea0I GIA", "TOP CAO TH\u1ee6",
            "DANH S\u00c1CH B\u1ea0N B\u00c8"};
        this.addFriendCmd = new MenuItem("Th\u00eam b\u1ea1n", new AddFriendAction(this));
        this.updateCmd = new MenuItem("C\u1eadp nh\u1eadt", new RefreshFriendsAction(this));
        this.moreCmd = new MenuItem("Xem th\u00eam", new ShowPlayerInfoAction(this));
        this.deleteFriendCmd = new MenuItem("X\u00f3a b\u1ea1n", new RemoveFriendAction(this));
    }

    // Renders sliding friend list UI
    public final void paint(final Graphics g) {
        g.setClip(0, 0, Game.screenWidth, Game.screenHeight);
        paintBackground(g);
        // Slide the whole list to the right when slideOffset grows
        g.translate(this.slideOffset, 0);
        // Tab header
        TextRenderer.titleFont.drawString(g, this.tabTitles[this.tab], 10, 3, 0);
        g.setColor(3502080);
        g.fillRect(0, 25, Game.screenWidth, lineHeight);
        TextRenderer.normal.drawString(g, "T\u00ean", 10, 28, 0);
        TextRenderer.normal.drawString(g, "Online", Game.screenWidth - 25, 28, 2);
        g.translate(0, lineHeight + 25);
        // The row area is clipped below the header, and screens narrower than 150 px get 10 extra
        // pixels.
        g.setClip(0, 0, Game.screenWidth,
                Game.screenHeight - 25 - 28 - lineHeight + (Game.screenWidth < 150 ? 10 : 0));
        g.translate(0, -this.scroll);
        int yOffset = 0;
        for (int i = 0; i < this.friends.size(); ++i) {
            // Highlight selected
            if (i == this.selected) {
                // Outer highlight
                g.setColor(14279153);
                g.fillRect(0, yOffset, Game.screenWidth - 1, 40);
                // Inner highlight
                g.setColor(4682453);
                g.fillRect(2, yOffset + 2, Game.screenWidth - 5, 36);
            }
            Player player = (Player)this.friends.elementAt(i);
            Image avatar = AvatarCache.get(player.avatarId).image;
            if (avatar != null) {
                g.drawImage(avatar, 10, yOffset + 3, 0);
            }
            String label = player.name + " (" + player.money + ")";
            // The friends tab shows one text line plus an online icon chosen by player.ready.
            // Other tabs add a level line under the name.
            if (this.tab == 2) {
                TextRenderer.normal.drawString(g, label, 40, yOffset + 14, 0);
                // Display online status indicator
                g.drawImage(
                    RoomScreen.statusIcons[player.ready ? 0 : 1],
                    Game.screenWidth - 20, yOffset + 20, Graphics.HCENTER | Graphics.VCENTER);
                yOffset += 40;
            } else {
                TextRenderer.normal.drawString(g, label, 40, yOffset + 6, 0);
                TextRenderer.normal.drawString(g,
                    "C\u1ea5p \u0111\u1ed9: " + player.levelInfo.level + "+" + player.levelInfo.percent + "%",
                    40, yOffset + lineHeight + 4, 0);
                yOffset += 40;
            }
        }
        super.paint(g);
    }

    // Handle Up/Down navigation and enforce limits
    public final void update() {
        super.update();

        boolean needScroll = false;
        if (Game.keyPressed[8]) {
            Game.keyPressed[8] = false;
            ++this.selected;
            // The selection wraps from last to first, and from first to last below.
            if (this.selected == this.friends.size()) {
                this.selected = 0;
            }
            needScroll = true;
        } else if (Game.keyPressed[2]) {
            Game.keyPressed[2] = false;
            --this.selected;
            if (this.selected < 0) {
                this.selected = this.friends.size() - 1;
            }
            needScroll = true;
        }
        if (needScroll) {
            // Calculate scroll offset per item
            this.targetScroll = this.selected * 40 - (Game.centerY - 2 * lineHeight);
            if (this.targetScroll < 0) {
                this.targetScroll = 0;
            }
            if (this.targetScroll > this.maxScroll) {
                this.targetScroll = this.maxScroll;
            }
            // Wrapping to either end jumps straight to the target instead of sliding across the
            // whole list.
            if (this.selected == this.friends.size() - 1 || this.selected == 0) {
                this.scroll = this.targetScroll;
            }
        }
    }

    // Handle smooth scroll movement when the selection changes
    public final void tick() {
        // Pull slideOffset back toward zero
        if (this.slideOffset != 0) {
            // Halving with an arithmetic shift runs 480, 240, ..., 15, 7, 3, 1, 0. An offset of -1
            // would stay at -1, since 1 >> 1 is 0, so it is snapped to zero below.
            this.slideOffset += -this.slideOffset >> 1;
        }
        if (this.slideOffset == -1) {
            this.slideOffset = 0;
        }
        if (this.scroll != this.targetScroll) {
            // Compute damped movement toward the target
            this.scrollDelta = this.targetScroll - this.scroll << 2;
            this.scrollVelocity += this.scrollDelta;
            this.scroll += this.scrollVelocity >> 4;
            this.scrollVelocity &= 15;
        }
    }

    // Open the list given the tab and friend data
    public final void open(int tabIndex, Vector friendList, BaseScreen parent) {
        this.parentScreen = parent;
        this.tab = tabIndex;
        this.friends = friendList;
        // Compute maximum scroll based on list size
        this.maxScroll = friendList.size() * 40 - (Game.screenHeight - lineHeight * 3 - 20);
        if (this.maxScroll < 0) {
            this.maxScroll = 0;
        }
        this.selected = 0;
        this.targetScroll = 0;
        this.scroll = 0;
        // New commands are built on every open, replacing the previous ones.
        this.leftCommand = new MenuItem("Nh\u1eafn tin", new SendMessageAction(this));
        this.centerCommand = new MenuItem("Menu", new FriendMenuAction(this));
        this.rightCommand = new MenuItem("\u0110\u00f3ng", new CloseAction(this));
    }

    // Navigate back to the previous screen
    static void goBack(FriendListScreen screen) {
        // A RoomListScreen parent is told to slide out before it is shown again. parentScreen must
        // already be set by open.
        if (screen.parentScreen instanceof RoomListScreen) {
            ((RoomListScreen)screen.parentScreen).slideOut();
        }
        screen.parentScreen.show();
    }
}
