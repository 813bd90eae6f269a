/*
 * Switches the language from the options menu and checks that the menus change, the choice is
 * saved as record lang, and the main menu follows.
 */
import static org.junit.Assert.*;

import org.junit.Test;

public class LanguageTest {
    @Test
    public void optionsLanguageSwitchesTheMenusAndIsSaved() throws Exception {
        Phone.toMainMenu(false);
        Phone.choose(1);
        Phone.waitForMenu(2);
        assertEquals("Language", Phone.itemText(Phone.menu(), 2));
        Phone.choose(2);
        // The language list opens with no menu state index and its first entry selected.
        assertEquals(-1, Phone.menu().stateIndex);
        assertEquals("Back", Phone.menu().labels[1]);
        assertEquals(0, Phone.menu().selected);
        Phone.choose(1);
        Phone.waitForMenu(2);
        assertEquals("Sprache", Phone.itemText(Phone.menu(), 2));
        assertEquals("Zurück", Phone.menu().labels[1]);
        assertArrayEquals(new byte[] { 1 }, App.loadRecord("lang"));
        Phone.press(Phone.rightSoft);
        Phone.waitForMenu(0);
        assertEquals("Spielen", Phone.itemText(Phone.menu(), 0));
    }
}
