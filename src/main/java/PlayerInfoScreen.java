/*
 * Shows the local player's profile as a scrolling list of rows: avatar, game id, money and five
 * profile fields, each drawn at a fixed rowY position. update moves the highlighted row with
 * wraparound and sets a target scroll. tick eases scrollOffset toward that target, and paint draws
 * the content shifted by scrollOffset. The left and centre commands share one
 * EditProfileRowAction, the right command runs SaveProfileAction, and setProfile swaps in the
 * profile that paint reads.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class PlayerInfoScreen extends BaseScreen
{
    PlayerProfile profile;
    /**
     * Indexed by row number. Row 0 holds the avatar and is 45 px high, while the text rows are 20
     * px high.
     */
    private int[] rowHeights;
    /**
     * Content y for each row: 40 + 45 = 85 for row 1, then 20 px apart.
     */
    private int[] rowY;
    int selectedRow;
    private int targetScroll;
    private int scrollOffset;
    private int scrollRemainder;
    private int scrollStep;
    private int maxScroll;
    public boolean editable;
    
    public PlayerInfoScreen()
    {
        profile = new PlayerProfile();
        rowHeights = new int[] {
            45, 20, 20, 20, 20, 20, 20, 20, 20
        };
        rowY = new int[] {
            40, 85, 105, 125, 145, 165, 185, 205, 225
        };
        rightCommand = new MenuItem("Đóng", new SaveProfileAction(this));
        EditProfileRowAction editAction = new EditProfileRowAction(this);
        centerCommand = new MenuItem("", editAction);
        leftCommand = new MenuItem("Sửa đổi", editAction);
        // The content is treated as 320 px high, so the scroll stops once its bottom meets the
        // screen's bottom.
        maxScroll = 320 - Game.screenHeight;
    }

    public final void tick()
    {
        PlayerInfoScreen s = this;
        if(s.scrollOffset != s.targetScroll)
        {
            // eases the offset towards the target in 1/16 steps
            s.scrollStep = (s.targetScroll - s.scrollOffset) << 2;
            s.scrollRemainder += s.scrollStep;
            s.scrollOffset += s.scrollRemainder >> 4;
            s.scrollRemainder &= 0xf;
        }
    }

    public final void update()
    {
        PlayerInfoScreen s = this;
        boolean moved = false;
        if(Game.keyPressed[8])
        {
            // The key flag is cleared so that one press moves exactly one row.
            Game.keyPressed[8] = false;
            s.selectedRow++;
            if(s.selectedRow >= 8)
                s.selectedRow = 0;
            moved = true;
        } else
        if(Game.keyPressed[2])
        {
            Game.keyPressed[2] = false;
            s.selectedRow--;
            if(s.selectedRow < 0)
                s.selectedRow = 7;
            moved = true;
        }
        if(moved)
        {
            // Keeps the selected row about two lines above the bottom of the visible area. With a
            // lineHeight of 20 and a visibleHeight of 80, row 5 gives 100 - 40 = 60, which is then
            // clamped to the range 0 to maxScroll.
            s.targetScroll = s.selectedRow * BaseScreen.lineHeight - (Game.visibleHeight - 2 * BaseScreen.lineHeight);
            if(s.targetScroll < 0)
                s.targetScroll = 0;
            if(s.targetScroll > s.maxScroll)
                s.targetScroll = s.maxScroll;
            // On row 0, for example after wrapping from row 7, the offset jumps straight to the
            // target and does not ease.
            if(s.selectedRow == 8 || s.selectedRow == 0)
                s.scrollOffset = s.targetScroll;
        }
        super.update();
    }

    public final void paint(Graphics g)
    {
        int dx = 10;
        BaseScreen.paintBackground(g);
        TextRenderer.titleFont.drawString(g, "THÔNG TIN CÁ NHÂN", 10, 3, 0);
        // Limits drawing to the band between the title and the bottom command bar.
        g.setClip(0, 30, Game.screenWidth, Game.screenHeight - 58);
        // After this translation, rowY values are content coordinates that scroll with
        // scrollOffset.
        g.translate(0, -scrollOffset);
        // The avatar image comes from the cache by the local avatar id. When it is null, only the
        // highlight is drawn in row 0.
        Image avatar = AvatarCache.get(GameMidlet.localPlayer.avatarId).image;
        
        if(0 == selectedRow)
        	   drawRowBackground(g, rowY[0], 0);
        if(avatar != null)
            		g.drawImage(avatar, Game.centerX, rowY[0], Graphics.TOP | Graphics.HCENTER);

        if(1 == selectedRow)
        	   drawRowBackground(g, rowY[1], 1);
        String str = "Game ID: " + GameMidlet.localPlayer.id;
        TextRenderer.normal.drawString(g, str, dx + 10, rowY[1], 0);

        if(2 == selectedRow)
        	drawRowBackground(g, rowY[2], 2);
        str = "Tiền: " + GameMidlet.localPlayer.money + " " + "xu" + ".";
        TextRenderer.normal.drawString(g, str, dx + 10, rowY[2], 0);

        if(3 == selectedRow) 
        	drawRowBackground(g, rowY[3], 3);
        str = "Họ tên: " + profile.fullName;
        // Empty fields show placeholder text. fullName, address and idCard must be non-null,
        // because equals is called on them.
        if(profile.fullName.equals(""))
            str = "(chưa nhập tên)";
        TextRenderer.normal.drawString(g, str, dx + 10, rowY[3], 0);

        if(4 == selectedRow)
        	drawRowBackground(g, rowY[4], 4);
        // A gender of 1 shows one label, any other value shows the other, and 0 is replaced by a
        // placeholder.
        str = "Giới tính: " + (profile.gender == 1 ? "Nam" : "Nữ");
        if(profile.gender == 0)
            str = "(chưa nhập giới tính)";
        TextRenderer.normal.drawString(g, str, dx + 10, rowY[4], 0);

        if(5 == selectedRow)
     	   drawRowBackground(g, rowY[5], 5);
        str = "Sinh năm: " + profile.birthYear;
        if(profile.birthYear == 0)
            str = "(chưa nhập năm sinh)";
        TextRenderer.normal.drawString(g, str, dx + 10, rowY[5], 0);

        if(6 == selectedRow)
    	   drawRowBackground(g, rowY[6], 6);

        // Only the first wrapped line of the address is shown, wrapped to the screen width less 40
        // px.
        str = TextRenderer.normal.splitLines(profile.address, Game.screenWidth - 2 * dx - 20)[0];
        if(profile.address.equals(""))
            str = "(chưa nhập địa chỉ)";
        TextRenderer.normal.drawString(g, str, dx + 10, rowY[6], 0);

        if(7 == selectedRow)
     	   drawRowBackground(g, rowY[7], 7);
        str = "Số CMND: " + profile.idCard;
        if(profile.idCard.equals(""))
            str = "(chưa nhập cmnd)";
        TextRenderer.normal.drawString(g, str, 20, rowY[7], 0);

        super.paint(g);
    }

    /**
     * Draws a two-layer highlight: an outer rounded box starting 3 px above the row at the row's
     * height, and a box inset by 2 px on each side. For the avatar row, dx = centerX - 20 gives a
     * box about 40 px wide, centred when centerX is half the screen width.
     */
    private void drawRowBackground(Graphics g, int y, int row)
    {
        int dx = 10;
        if(row == 0)
        	dx = Game.centerX - 20;
        g.setColor(14279153);
        g.fillRoundRect(dx, y - 3, Game.screenWidth - (dx << 1), rowHeights[row], 6, 6);
        g.setColor(4682453);
        g.fillRect(dx + 2, y - 1, Game.screenWidth - ((dx + 2) << 1), rowHeights[row] - 4);
    }

    public final void setProfile(PlayerProfile p)
    {
        // The profile is assigned without copying, so later changes to p show up on the next
        // paint.
        profile = p;
    }
}
