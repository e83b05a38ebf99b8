/*
 * Dialog that shows a message wrapped to the screen width less 40 px, together with up to three
 * MenuItem commands. paint reads lines, so setContent must run before the dialog is shown. The
 * wide flag only chooses which background is drawn.
 */
import javax.microedition.lcdui.Graphics;

public final class MessageDialog extends Dialog
{
        public String lines[];
        public boolean wide;

        public MessageDialog()
        {
            wide = false;
        }

        public final void setContent(String message, MenuItem left, MenuItem center, MenuItem right)
        {
                lines = TextRenderer.normal.splitLines(message, Game.screenWidth - 40);
                leftItem = left;
                centerItem = center;
                rightItem = right;
        }

        public final void paint(Graphics g)
        {
            if(wide)
                BaseScreen.paintWideBackground(g);
            else
                BaseScreen.paintDialogBackground(g);
            // Starts the text so that the block sits around a point 75 px above the bottom edge.
            // For example, 5 lines shift the start up by 5 >> 1 = 2 line heights.
            int y = Game.screenHeight - 25 - 50 - (lines.length >> 1) * TextRenderer.normal.getHeight();
            for(int i = 0; i < lines.length; i++)
            {
                TextRenderer.normal.drawString(g, lines[i], Game.centerX, y, 2);
                y += TextRenderer.normal.getHeight();
            }

            super.paint(g);
        }

        public final void update()
        {
            super.update();
        }
}
