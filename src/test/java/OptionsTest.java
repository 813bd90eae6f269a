/*
 * Works the options and about menus of one game started in the main menu with sound off, each test
 * returning to the main menu.
 */
import static org.junit.Assert.*;

import org.junit.BeforeClass;
import org.junit.Test;

public class OptionsTest {
    @BeforeClass
    public static void start() {
        Phone.toMainMenu(false);
    }

    @Test
    public void soundItemTurnsMusicOnAndOff() {
        Phone.choose(1);
        Phone.waitForMenu(2);
        assertEquals("Sound off", Phone.itemText(Phone.menu(), 1));
        Phone.menu().setSelected(1);
        // On the selected sound item right turns music on and left turns it off, and the item's
        // text follows.
        Phone.press(Phone.right);
        assertEquals("Sound on", Phone.itemText(Phone.menu(), 1));
        assertTrue(MidiPlayer.isEnabled());
        Phone.press(Phone.left);
        assertFalse(MidiPlayer.isEnabled());
        Phone.press(Phone.rightSoft);
        Phone.waitForMenu(0);
    }

    @Test
    public void resetProgressLocksTheLevelsAgainAndGreysItself() throws Exception {
        // Progress is set first so that the reset has something to clear: afterwards slot 0 is 0,
        // slot 1 is -1, the saved record matches and the reset item is greyed.
        MainCanvas.saveData[0] = 2;
        MainCanvas.saveData[1] = 0;
        Phone.choose(1);
        Phone.waitForMenu(2);
        Phone.choose(0);
        Phone.waitForMenu(2);
        assertFalse(((MenuItem)((java.util.Vector)Phone.field(Phone.menu(), "items")).elementAt(0)).enabled);
        assertEquals(0, MainCanvas.saveData[0]);
        assertEquals(-1, MainCanvas.saveData[1]);
        assertEquals(-1, App.loadRecord("dfsave")[1]);
        Phone.press(Phone.rightSoft);
        Phone.waitForMenu(0);
    }

    @Test
    public void aboutShowsTheVersionLine() {
        Phone.choose(3);
        Phone.waitForMenu(4);
        assertEquals("Version v1.19", Phone.itemText(Phone.menu(), 0));
        Phone.press(Phone.rightSoft);
        Phone.waitForMenu(0);
    }
}
