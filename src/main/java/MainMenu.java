/*
 * Runs the main menu as a carousel of twelve labelled items that slide between positions. Keys 4
 * and 6 move the selection by one with wraparound and give every item its neighbour's current
 * position as a new target. tick then advances each item and sets the shared moving flag while any
 * item is still animating. That flag makes update ignore further presses and makes paint skip the
 * selected-item drawing. activateSelected maps the selected item's action code to a server
 * request, a popup menu, a dialog or the inbox.
 */
import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class MainMenu extends BaseScreen {
    private CarouselItem[] menuItems;
    public static Random random = new Random();
    /**
     * Recomputed on every tick from the items' animating flags, so it stays true until the last
     * item reaches its target.
     */
    private boolean moving;
    /**
     * waveIndex bounces between the first and last index of these seven entries.
     */
    private int[] waveOffsets = {-3, -2, -1, 0, 1, 2, 3};
    private int waveIndex = 1;
    private int waveStep = 1;
    /**
     * Index into menuItems, kept in 0..length-1 by the wraparound in update; starts on the third
     * item.
     */
    private int selected = 2;
    /**
     * Alternates between 0 and 1, changing once every ten ticks.
     */
    private int blinkFrame;

    public static void requestTopUp() {
        AppController.getInstance().requestTopUp();
        Game.showWaiting();
    }

    public final void update() {
        int idx;

        super.update();
        if (Game.keyPressed[4]) {
            if (!this.moving) {
                // Example: with selected at 0, this gives -1, which wraps to 11.
                selected--;
                if (selected < 0) {
                    selected = menuItems.length - 1;
                }

                // Each item slides to the current position of the item after it
                for (int i = 0; i < menuItems.length; i++) {
                    idx = i - 1;
                    // For i = 0 the neighbour wraps, so the last item takes the first item's spot
                    // and the ring stays closed.
                    if (idx == -1) {
                        idx = menuItems.length - 1;
                    }

                    menuItems[idx].targetX = menuItems[i].x;
                    menuItems[idx].targetY = menuItems[i].y;
                    menuItems[idx].animating = true;
                }
            }
        }

        if (Game.keyPressed[6]) {
            if (!this.moving) {
                selected++;
                if (selected >= menuItems.length) {
                    selected = 0;
                }

                // Each item slides to the current position of the item before it
                for (int i = 0; i < menuItems.length; i++) {
                    // For i = length-1 this wraps to 0, so the first item moves to the last item's
                    // spot.
                    idx = i + 1;
                    if (idx == menuItems.length) {
                        idx = 0;
                    }

                    menuItems[idx].targetX = menuItems[i].x;
                    menuItems[idx].targetY = menuItems[i].y;
                    menuItems[idx].animating = true;
                }
            }
        }
    }

    public MainMenu() {
        new Vector();
        this.menuItems = new CarouselItem[]{
                new CarouselItem(10, 10, "CÀO", 0, 44, 0, 44),
                new CarouselItem(9, 9, "PHỎM", 51, 22, 51, 22),
                new CarouselItem(0, 0, "TIẾN LÊN", 105, 4, 105, 4),
                new CarouselItem(1, 1, "BINH", 158, 9, 158, 9),
                new CarouselItem(6, 6, "BẢN THÂN", 209, 29, 209, 29),
                new CarouselItem(7, 7, "CẤU HÌNH", 261, 38, 261, 38),
                new CarouselItem(8, 8, "TIN NHẮN", 325, 28, 325, 28),
                new CarouselItem(5, 5, "BẠN BÈ", 377, 7, 377, 7),
                new CarouselItem(4, 4, "NẠP TIỀN", 377, 7, 377, 7),
                new CarouselItem(2, 2, "CARÔ", 377, 7, 377, 7),
                new CarouselItem(3, 3, "CỜ TƯỚNG", 377, 7, 377, 7),
                new CarouselItem(11, 9, "XÌ DÁCH", 377, 7, 377, 7)
        };

        int i;
        for (i = 0; i < this.menuItems.length; i++) {
            // Targets are adjusted before layoutItems, because the off-screen start positions are
            // derived from the targets.
            this.menuItems[i].targetY += Game.offsetY;
            this.menuItems[i].targetX -= 20;
        }

        layoutItems();
        ActivateSelectedAction selectAction = new ActivateSelectedAction(this);
        this.leftCommand = new MenuItem("Menu", new MenuCommand(this));
        this.centerCommand = new MenuItem("Chọn", selectAction);
        this.rightCommand = new MenuItem("Thoát", new AskExitAction(this));
    }

    protected final void showSettingsMenu() {
        MenuItem menuChangePassword = new MenuItem("Đổi mật khẩu", new ChangePasswordCommand(this));
        MenuItem menuGiftGame = new MenuItem("Tặng game cho..", new GiftGameCommand(this));
        MenuItem menuOtherGame = new MenuItem("Game khác", new OtherGameCommand(this));
        Vector items = new Vector();
        items.addElement(menuChangePassword);
        items.addElement(menuGiftGame);
        items.addElement(menuOtherGame);
        Game.popupMenu.setItems(items, 0);
    }

    protected final void showExitConfirm() {
        ConfirmYesCommand confirmYesCommand = new ConfirmYesCommand(this);
        ConfirmNoCommand confirmNoCommand = new ConfirmNoCommand(this);
        // The middle slot reuses the yes command under an empty label.
        Game.messageDialog.setContent("Bạn có muốn thoát?", new MenuItem("Có", confirmYesCommand), new MenuItem("", confirmYesCommand), new MenuItem("Không", confirmNoCommand));
        Game.activeDialog = Game.messageDialog;
    }

    // Places every item off-screen so it slides in to its target position
    private void layoutItems() {
        for (int i = 0; i < this.menuItems.length; i++) {
            // Example: a target of (100, 50) starts the item at (-90, 110), so it slides up and to
            // the right into place.
            this.menuItems[i].x = this.menuItems[i].targetX - 190;
            this.menuItems[i].y = this.menuItems[i].targetY + 60;
        }
    }

    protected final void activateSelected() {
        // Dispatch goes by each item's action code rather than its array index, so the array order
        // only decides where items sit.
        switch (this.menuItems[this.selected].action) {
            case 0:
                AppController.getInstance().selectGame(3);
                Game.showWaiting();
                return;
            case 1:
                AppController.getInstance().selectGame(2);
                Game.showWaiting();
                return;
            case 2:
                AppController.getInstance().selectGame(1);
                Game.showWaiting();
                return;
            case 3:
                AppController.getInstance().selectGame(5);
                Game.showWaiting();
                return;
            case 4:
                // The item with action 4 reaches requestTopUp, which sends a top-up request before
                // showing the waiting screen.
                requestTopUp();

                // Each case returns, so at most one action runs per call; case 11 ends the switch
                // without a return.
                return;
            case 5:
                AppController.getInstance().requestFriendList();
                Game.showWaiting("Lấy danh sách bạn bè..");
                return;
            case 6:
                AppController.getInstance().requestProfile();
                Game.showWaiting("Đang lấy thông tin");
                return;
            case 7:
                showSettingsMenu();
                return;
            case 8:
                Game.inbox.show(this);
                return;
            case 9:
                AppController.getInstance().selectGame(7);
                Game.showWaiting();
                return;
            case 10:
                AppController.getInstance().selectGame(9);
                Game.showWaiting();
                return;
            case 11:
                AppController.getInstance().selectGame(10);
                Game.showWaiting();
        }
    }

    public final void tick() {
        // Every tenth tick the blink frame flips and the selected item's highlight timer is reset
        // to 30.
        if (Game.tickCount % 10 == 0) {
            this.blinkFrame++;
            if (this.blinkFrame > 1) {
                this.blinkFrame = 0;
            }

            this.menuItems[this.selected].highlightTime = 30;
        }

        // The flag is cleared first, and the loop sets it again if any item is still animating
        // after its update.
        this.moving = false;

        for (int i = 0; i < this.menuItems.length; i++) {
            this.menuItems[i].update();
            if (this.menuItems[i].animating) {
                this.moving = true;
            }
        }

        Game.backdrop.update();
    }

    public final void onShow() {
        // Showing the menu again resets the backdrop and sends every item back off-screen, so the
        // slide-in replays each time.
        Game.backdrop.offset = -50;
        layoutItems();
        super.onShow();
    }

    public final void paint(Graphics g) {
        BaseScreen.paintBackground(g);
        TextRenderer.smallFont.drawString(g, "1.7.9", Game.screenWidth - 2, 2, 1);
        Game.backdrop.paint(g);

        for (int i = 0; i < this.menuItems.length; i++) {
            // The selected item gets its highlighted drawing only once the carousel has stopped
            // moving.
            if (i == this.selected && !this.moving) {
                this.menuItems[i].paintSelected(g);
            } else {
                this.menuItems[i].paint(g);
            }
        }

        this.waveIndex += this.waveStep;
        // The step reverses at both ends, so the index runs 1..6 and then 5..0 and repeats.
        if (this.waveIndex == this.waveOffsets.length - 1 || this.waveIndex == 0) {
            this.waveStep = -this.waveStep;
        }

        // The selected item's label is drawn as the title, placed relative to Game.offsetY like
        // the item targets.
        TextRenderer.titleFont.drawString(g, this.menuItems[this.selected].label, 90, Game.offsetY + 60, 2);
        super.paint(g);
    }
}
