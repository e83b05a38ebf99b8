/*
 * Builds, draws and drives a popup list of MenuItem labels that sits above the soft-key bar.
 * setItems sizes the box from the widest label and the item count, places it, resets the selection
 * to the first item and marks the menu visible. paint draws the box, the selection bar and the two
 * soft-key captions, and update turns key presses into selection moves or runs the chosen item's
 * action. Both paint and update read items, so setItems has to run first.
 */
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class ChoiceMenu
{
    /**
     * Set by setItems; cleared by update when either soft key or fire closes the menu.
     */
    public boolean visible;
    
    public Vector items;
    public int selected;
    private int menuLeft;
    public int menuY;
    private int menuWidth;
    private int menuHeight;
    public int menuX;

    /**
     * Sizing example with a lineHeight of 20 and labels 60 and 85 px wide: width becomes 85 + 10 =
     * 95, which is raised to the 100 minimum, and height becomes 2 * 20 + 4 = 44. Alignment 0 is
     * left, 1 is right, and any other value centres, so on a 240-wide screen it gives menuLeft 120
     * - 50 = 70.
     */
    public final void setItems(Vector newItems, int alignment)
    {
        items = newItems;
        menuWidth = 0;
        menuHeight = 0;
        for(int i = 0; i < newItems.size(); i++)
        {
            MenuItem item = (MenuItem)newItems.elementAt(i);
            int width = TextRenderer.normal.getWidth(item.label);
            if(width > menuWidth)
                menuWidth = width;
            menuHeight += BaseScreen.lineHeight;
        }
        
        menuWidth += 10;
        if(menuWidth < 100)
        {
            menuWidth = 100;
        }
        menuHeight += 4;
        if(alignment == 0)
            menuLeft = 2;
        else
        if(alignment == 1)
            menuLeft = (Game.screenWidth - menuWidth) - 2;
        else
            menuLeft = (Game.screenWidth >> 1) - (menuWidth >> 1);
        // Places the box 27 px plus its own height above the bottom edge, so the last item ends
        // just above the soft-key bar. Screens shorter than 200 px move it 10 px lower.
        menuY = Game.screenHeight - 27 - menuHeight;
        if(Game.screenHeight < 200)
            menuY += 10;
        menuX = Game.screenHeight - BaseScreen.lineHeight;
        visible = true;
        selected = 0;
    }

    public final void paint(Graphics g)
    {
        // Resets any translation left by the caller so that menuLeft and menuY are absolute screen
        // coordinates.
        g.translate(-g.getTranslateX(), -g.getTranslateY());
        g.setClip(menuLeft - 2, menuY - 2, menuWidth + 5, menuHeight + 5);
        g.setColor(14279153);
        g.fillRect(menuLeft - 2, menuY - 2, menuWidth + 4, menuHeight + 4);
        g.setColor(4682453);
        g.fillRect(menuLeft, menuY, menuWidth, menuHeight);
        // The origin moves 5 px inside the box, so the selection bar drawn at x = -3 begins 2 px
        // in from the box edge.
        g.translate(menuLeft + 5, menuY + 2);
        for(int i = 0; i < items.size(); i++)
        {
            g.setColor(0);
            if(i == selected)
            {
                g.setColor(14328855);
                g.fillRect(-3, i * BaseScreen.lineHeight, menuWidth - 4, BaseScreen.lineHeight);
            }

            TextRenderer.normal.drawString(g, ((MenuItem)items.elementAt(i)).label, 0, 3 + i * BaseScreen.lineHeight, 0);
        }

        g.translate(-g.getTranslateX(), -g.getTranslateY());
        // Widens the clip again so later drawing is not held to the menu's rectangle.
        g.setClip(-1000, -1000, 2000, 2000);
        int lowerBy = 0;
        int bottomGap = 5;
        // Screens up to 200 px high draw the soft-key bar and its captions 10 px lower, with a
        // larger bottom gap.
        if(Game.screenHeight <= 200)
        {
            lowerBy = 10;
            bottomGap = 10;
        }
        // Pins the image to the lower right corner.
        g.drawImage(BaseScreen.softKeyImage, Game.screenWidth, Game.screenHeight + lowerBy, Graphics.BOTTOM | Graphics.RIGHT);
        TextRenderer.normal.drawString(g, "Chọn", 5, (Game.screenHeight - TextRenderer.normal.getHeight() - bottomGap) + lowerBy, 0);
        TextRenderer.normal.drawString(g, "Không", Game.screenWidth - 5, (Game.screenHeight - TextRenderer.normal.getHeight() - bottomGap) + lowerBy, 1);
    }

    /**
     * Input while the menu is open: up and down move the selection, fire or the left soft key
     * closes the menu and runs the selected item, the right soft key only closes it.
     */
    public final void update()
    {
        if(Game.keyPressed[2] && selected > 0)
            selected--;
        else
        if(Game.keyPressed[8] && selected < items.size() - 1)
            selected++;
        else
        if(Game.keyPressed[5] || Game.keyPressed[10])
        {
            visible = false;
            // This bound check keeps an empty list from running anything. The menu is hidden
            // before the action runs, so an action that calls setItems leaves a new menu open.
            if(selected < items.size())
                ((MenuItem)items.elementAt(selected)).action.execute();
        } else
        if(Game.keyPressed[11])
            visible = false;
    }

}
