import javax.microedition.lcdui.Graphics;

/**
 * A screen of one colour with an image in its centre (none for -1); the loading screen also shows
 * a progress bar. When its duration ends, or a key is pressed on a skippable one, it posts
 * nextCommand once.
 */
public final class Splash extends Widget {
    /**
     * -1 means no command is ever posted.
     */
    public int nextCommand = -1;
    public boolean skippable;
    private int image;
    private int colour;
    private int progress = -1; // percent; -1 shows no bar
    private int duration; // milliseconds; 0 never ends
    private int elapsed;
    private boolean posted;

    private Splash(int image, int colour) {
        this.image = image;
        this.colour = colour;
    }

    // the loading screen, black
    public final static Splash create(int image) {
        return new Splash(image, 0);
    }

    public final static Splash createImage(int image, int colour) {
        return new Splash(image, colour);
    }

    /**
     * This builds the same screen as createImage.
     */
    public final static Splash createLogo(int image, int colour) {
        return new Splash(image, colour);
    }

    public final void setProgress(int percent) {
        progress = percent;
    }

    public final void setDuration(int milliSeconds) {
        duration = milliSeconds;
    }

    public final void paint(Graphics g) {
        g.setColor(colour);
        g.fillRect(0, 0, screenWidth, screenHeight);
        // drawImage adds the image's offsets to the centre point.
        if (image != -1) Resources.drawImage(screenWidth >> 1, screenHeight >> 1, image, g);
        if (progress >= 0) {
            int x = (screenWidth - 100) >> 1;
            int y = screenHeight - 30;
            g.setColor(0x888888);
            g.drawRect(x, y, 100, 6);
            // The bar is 100 pixels wide, so each percent fills one pixel.
            g.fillRect(x, y, progress, 6);
        }
    }

    public final void mainLoopIteration(int milliSeconds) {
        elapsed += milliSeconds;
        if (duration > 0 && elapsed >= duration) finish();
    }

    public final void keyPressed(int keyCode) {
        if (skippable) finish();
    }

    private void finish() {
        // Timeout and key press can both reach here, but the command is posted only once.
        if (posted || nextCommand == -1) return;
        posted = true;
        App.postCommand(nextCommand, this);
    }
}
