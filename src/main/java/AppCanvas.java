import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * The game's full-screen canvas. It paints the active widget and then its two soft-key labels in
 * the bottom bar, turns device keys into the codes widgets read (1 up, 2 down, 3 left, 4 right,
 * 5 select, 7 left soft key, 6 right soft key, 30 clear) and runs the frame loop. In soft-key
 * mode 3 the number keys type: 100 inserts a key's first letter, 101 replaces it with the next
 * when the same key comes again within a second, 103 is '#' (case).
 */
public final class AppCanvas extends Canvas implements Runnable {
    /**
     * Entries are indexed by digit. Each entry ends with the digit itself, so key 2 pressed five
     * times quickly gives a, b, c, 2, then a again.
     */
    private static final String[] keyLetters = { " 0", ".,?!1", "abc2", "def3", "ghi4", "jkl5", "mno6", "pqrs7", "tuv8", "wxyz9" };
    private static final Font barFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
    public int softKeyMode = 1;
    private String[] softKeyLabels = new String[2];
    private int lastKey;
    private long lastKeyTime;
    private int letterIndex;

    public AppCanvas() {
        setFullScreenMode(true);
    }

    public final void setSoftKeyLabel(String text, int index) {
        softKeyLabels[index] = text;
        repaint();
    }

    protected void paint(Graphics g) {
        g.setColor(0);
        g.fillRect(0, 0, getWidth(), getHeight());
        synchronized (App.lock) {
            App.activeScreen.paint(g);
        }
        // The clip is reset, since the widget may have narrowed it before the bar is drawn.
        g.setClip(0, 0, getWidth(), getHeight());
        // With both labels null, no bar is drawn.
        if (softKeyLabels[0] == null && softKeyLabels[1] == null) return;
        int barHeight = barFont.getHeight() + 4;
        int y = getHeight() - barHeight;
        g.setColor(0x222222);
        g.fillRect(0, y, getWidth(), barHeight);
        g.setColor(0xffffff);
        g.setFont(barFont);
        if (softKeyLabels[0] != null) g.drawString(softKeyLabels[0], 2, y + 2, Graphics.TOP | Graphics.LEFT);
        if (softKeyLabels[1] != null) g.drawString(softKeyLabels[1], getWidth() - 2, y + 2, Graphics.TOP | Graphics.RIGHT);
    }

    protected void keyPressed(int keyCode) {
        // In mode 3, the number keys and '#' go only to charTyped, never to keyPressed or
        // keyReleased.
        if (softKeyMode == 3 && (keyCode == KEY_POUND || keyCode >= KEY_NUM0 && keyCode <= KEY_NUM9)) {
            type(keyCode);
            return;
        }
        int code = code(keyCode);
        if (code == 0) return;
        synchronized (App.lock) {
            App.activeScreen.keyPressed(code);
        }
        repaint();
    }

    protected void keyReleased(int keyCode) {
        int code = code(keyCode);
        if (code == 0) return;
        synchronized (App.lock) {
            App.activeScreen.keyReleased(code);
        }
    }

    private int code(int keyCode) {
        switch (keyCode) {
        // The raw soft and clear key codes are checked before getGameAction, so those keys never
        // count as directions.
        case -6: return 7;
        case -7: return 6;
        case -8: return 30;
        }
        switch (getGameAction(keyCode)) {
        case UP: return 1;
        case DOWN: return 2;
        case LEFT: return 3;
        case RIGHT: return 4;
        case FIRE: return 5;
        }
        return 0;
    }

    private void type(int keyCode) {
        long now = System.currentTimeMillis();
        int kind = 100;
        char character = '#';
        if (keyCode == KEY_POUND) {
            kind = 103;
        } else {
            String letters = keyLetters[keyCode - KEY_NUM0];
            // The same key pressed again within 1000 ms cycles to the next letter in place of the
            // one before.
            if (keyCode == lastKey && now - lastKeyTime < 1000) {
                letterIndex = (letterIndex + 1) % letters.length();
                kind = 101;
            } else {
                letterIndex = 0;
            }
            character = letters.charAt(letterIndex);
        }
        // '#' also resets lastKey, so a digit pressed after it starts from its first letter.
        lastKey = keyCode;
        lastKeyTime = now;
        synchronized (App.lock) {
            App.activeScreen.charTyped(kind, keyCode, character);
        }
        repaint();
    }

    // The frame loop: ticks the active widget with the milliseconds passed, then repaints.
    public void run() {
        long last = System.currentTimeMillis();
        while (App.running) {
            long now = System.currentTimeMillis();
            synchronized (App.lock) {
                // The tick gets the real time since the last tick, which is the 40 ms sleep plus
                // the time taken to paint and tick.
                App.activeScreen.mainLoopIteration((int)(now - last));
            }
            last = now;
            repaint();
            try {
                // This allows at most about 25 frames a second.
                Thread.sleep(40);
            } catch (InterruptedException e) {
            }
        }
    }
}
