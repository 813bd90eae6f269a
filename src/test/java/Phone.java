import java.lang.reflect.Field;
import java.util.Vector;

import javax.microedition.lcdui.Image;

import org.microemu.app.Headless;

/**
 * Starts the game the way the emulator does, with no window, in this JVM (on the system class
 * loader, so the tests see the game's statics), and plays it through the canvas' keys.
 */
public final class Phone {
    public static final int up = -1, down = -2, left = -3, right = -4, select = -5;
    public static final int leftSoft = -6, rightSoft = -7, clear = -8;

    private Phone() {}

    // The first start, up to the language menu.
    public static void start() {
        Headless.main(new String[] { "--usesystemclassloader", "App" });
        waitFor("the language menu", new Check() {
            public boolean done() {
                return App.activeScreen instanceof MenuScreen;
            }
        });
    }

    // The first start in English, answering the sound question, past both splash screens.
    public static void toMainMenu(boolean sound) {
        start();
        press(select);
        // The start-up packs must be loaded before the sound question is answered.
        waitForLoading();
        if (!sound) press(down);
        press(select);
        press(select);
        press(select);
        waitForMenu(0);
    }

    // From the main menu: picks the level in the list and starts it, past its cut-scene.
    public static Board playLevel(int index) {
        choose(menu().isSelectable(5) ? 1 : 0);
        waitForMenu(1);
        choose(index);
        waitForMenu(6);
        press(leftSoft);
        // Only level 1 (index 0) opens on an intro.
        return index == 0 ? skipIntro() : (Board)App.activeScreen;
    }

    // Level 0 plays the intro on its first frame: three scenes, each skipped with select.
    public static Board skipIntro() {
        waitFor("the intro", new Check() {
            public boolean done() {
                return App.activeScreen instanceof Animation;
            }
        });
        // The board is read before the presses leave the intro.
        final Board board = (Board)field(App.activeScreen, "parentScene");
        for (int i = 0; i < 3; i++) press(select);
        waitFor("the board again", new Check() {
            public boolean done() {
                return App.activeScreen == board;
            }
        });
        return board;
    }

    public static void walk(int keyCode, int steps) {
        for (int i = 0; i < steps; i++) press(keyCode);
    }

    // Start-up has loaded its packs once the menu arrows are set.
    public static void waitForLoading() {
        waitFor("loading", new Check() {
            public boolean done() {
                return MenuScreen.downArrowIcon == 95;
            }
        });
    }

    public static void waitForMenu(final int index) {
        waitFor("menu " + index, new Check() {
            public boolean done() {
                return App.activeScreen instanceof MenuScreen && menu().stateIndex == index;
            }
        });
    }

    public static void press(int keyCode) {
        // Pressed and released as one key stroke, then settled, so every command the key posted
        // has run before the caller checks.
        App.canvas.keyPressed(keyCode);
        App.canvas.keyReleased(keyCode);
        settle();
    }

    // Presses select on the menu item at index.
    public static void choose(int index) {
        // Setting the item first makes the result independent of where the selection was.
        menu().setSelected(index);
        press(select);
    }

    // Waits until every command posted so far has been handled (14 does nothing).
    public static void settle() {
        final int handle = App.postCommand(14, null);
        waitFor("the commands", new Check() {
            public boolean done() {
                return App.isActive(handle);
            }
        });
    }

    public static MenuScreen menu() {
        return (MenuScreen)App.activeScreen;
    }

    // The text of a menu item's current frame.
    public static String itemText(MenuScreen menu, int index) {
        MenuItem item = (MenuItem)((Vector)field(menu, "items")).elementAt(index);
        // A Sprite's lines joined with spaces give back text wrapped at spaces, and a '\n' reads
        // as a space.
        String[] lines = (String[])field(item.frames[item.frameIndex], "lines");
        StringBuffer text = new StringBuffer();
        for (int i = 0; i < lines.length; i++) text.append(i > 0 ? " " : "").append(lines[i]);
        return text.toString();
    }

    public static int itemCount(MenuScreen menu) {
        return ((Vector)field(menu, "items")).size();
    }

    // Paints the canvas as the emulator does.
    public static Image paint() {
        // The full canvas height, so the soft-key bar at the bottom is painted too.
        Image image = Image.createImage(176, 220);
        App.canvas.paint(image.getGraphics());
        return image;
    }

    public static int pixel(Image image, int x, int y) {
        int[] rgb = new int[1];
        image.getRGB(rgb, 0, 1, x, y, 1, 1);
        // The mask drops the alpha byte so colours compare as 0xRRGGBB.
        return rgb[0] & 0xffffff;
    }

    // A private field's value; a class as the owner reads a static field.
    public static Object field(Object owner, String name) {
        try {
            boolean isStatic = owner instanceof Class;
            // getDeclaredField looks only at the class itself, so a field declared in a superclass
            // is not found.
            Field field = (isStatic ? (Class)owner : owner.getClass()).getDeclaredField(name);
            field.setAccessible(true);
            return field.get(isStatic ? null : owner);
        } catch (Exception e) {
            // Any failure to read the field fails the test.
            throw new AssertionError(e);
        }
    }

    public interface Check {
        boolean done();
    }

    public static void waitFor(String what, Check check) {
        // This polls every 10 ms for up to 10 s.
        long end = System.currentTimeMillis() + 10000;
        while (!check.done()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what);
            try {
                // An interrupt does not stop the wait before its deadline.
                Thread.sleep(10);
            } catch (InterruptedException e) {
            }
        }
    }
}
