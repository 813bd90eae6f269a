/*
 * Checks strings and menus in both languages and how images are drawn from a loaded or unloaded
 * pack.
 */
import static org.junit.Assert.*;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

public class ResourcesTest {
    @BeforeClass
    public static void start() {
        Phone.toMainMenu(false);
    }

    @Test
    public void bothLanguagesHoldEveryStringTheCodeNamesAndEveryMenuLoads() {
        int[] named = { 0, 9, 11, 13, 19, 23, 30, 31, 32, 88 };
        // Language 1 goes first so that language 0 is the one left set; pack 0 is reloaded after
        // each switch.
        for (int language = 1; language >= 0; language--) {
            Resources.setLanguage(language);
            Resources.unload(0);
            Resources.load(0);
            for (int i = 0; i < named.length; i++) assertNotNull(Resources.getString(named[i]));
            for (int id = 64; id <= 79; id++) assertNotNull(Resources.getString(id));
            for (int id = 116; id <= 191; id++) assertNotNull(Resources.getString(id));
            for (int menu = 0; menu <= 8; menu++) assertEquals(menu, MenuScreen.loadMenu(menu).stateIndex);
        }
        assertEquals("Version v1.19", Resources.format(23, new String[] { "v1.19" }));
    }

    @Test
    public void drawImageAddsTheOffsetsAndAnUnloadedPackDrawsNothing() {
        Resources.load(15);
        assertEquals(20, Resources.getMetric(162, 2));
        assertEquals(-10, Resources.getMetric(162, 4));
        Image image = Image.createImage(30, 30);
        Graphics g = image.getGraphics();
        g.setColor(0);
        g.fillRect(0, 0, 30, 30);
        // Image 162 is 20 px wide with an offset of -10, so drawing at (10, 10) covers (0, 0) but
        // not (20, 20); drawIcon at the same point reaches (29, 29), so it does not take the
        // offset.
        Resources.drawImage(10, 10, 162, g);
        int colour = Phone.pixel(image, 0, 0);
        assertTrue(colour != 0);
        assertEquals(0, Phone.pixel(image, 20, 20));
        Resources.drawIcon(10, 10, 162, g);
        assertEquals(colour, Phone.pixel(image, 29, 29));
        g.fillRect(0, 0, 30, 30);
        Resources.unload(15);
        // With pack 15 unloaded the same call leaves the black fill.
        Resources.drawImage(10, 10, 162, g);
        assertEquals(0, Phone.pixel(image, 0, 0));
    }
}
