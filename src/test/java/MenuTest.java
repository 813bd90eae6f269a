/*
 * Works the menus through the running game's keys and paints the canvas to check pixels; one game,
 * started in the main menu, serves every test.
 */
import static org.junit.Assert.*;

import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

public class MenuTest {
    @BeforeClass
    public static void start() {
        Phone.toMainMenu(false);
    }

    @Test
    public void keysMoveTheSelectionOpenSubmenusAndGoBack() {
        MenuScreen main = Phone.menu();
        Phone.press(Phone.down);
        Phone.press(Phone.down);
        assertEquals(2, main.selected);
        Phone.press(Phone.up);
        assertEquals(1, main.selected);
        // Main menu item 2 opens menu 3, which has no left soft label and Back on the right.
        Phone.choose(2);
        Phone.waitForMenu(3);
        assertNull(Phone.menu().labels[0]);
        assertEquals("Back", Phone.menu().labels[1]);
        Phone.press(Phone.rightSoft);
        Phone.waitForMenu(0);
    }

    @Test
    public void longHelpScrollsWithItsArrowsAndItsLongTitleScrolls() {
        Phone.choose(2);
        MenuScreen help = Phone.menu();
        Image top = Phone.paint();
        Phone.press(Phone.down);
        // One press of down scrolls the long list by 20 px.
        assertEquals(20, Phone.field(help, "scrollPos"));
        Image scrolled = Phone.paint();
        // the up arrow (image 94) shows once the list has scrolled
        int x = 5 + ((Integer)Phone.field(help, "listWidth")).intValue() / 2 - 2;
        int y = ((Integer)Phone.field(help, "listTop")).intValue() - 4;
        assertEquals(0, Phone.pixel(top, x, y));
        assertEquals(0xc8c8c8, Phone.pixel(scrolled, x, y));
        // after a 3 s pause the title moves 20 px a second
        help.mainLoopIteration(3500);
        help.mainLoopIteration(0);
        // A 3500 ms tick then a zero one: 500 ms past the 3 s pause at 20 px a second gives at
        // least 10 px.
        assertTrue(((Integer)Phone.field(help, "scrollOffset")).intValue() >= 10);
        Phone.press(Phone.rightSoft);
    }

    @Test
    public void lockedLevelsAreGreyedAndTakeNoSelect() {
        Phone.choose(0);
        Phone.waitForMenu(1);
        MenuScreen levels = Phone.menu();
        Phone.choose(1);
        assertSame(levels, App.activeScreen);
        // Level 2 is still locked, so select leaves the list in place.
        MenuItem locked = (MenuItem)((java.util.Vector)Phone.field(levels, "items")).elementAt(1);
        assertFalse(locked.enabled);
        Phone.press(Phone.rightSoft);
        Phone.waitForMenu(0);
    }

    @Test
    public void softKeyBarShowsTheActiveScreensLabels() {
        Phone.choose(2);
        Image image = Phone.paint();
        // the bar is drawn below the list, the right label ends at the right edge
        assertEquals(0x222222, Phone.pixel(image, 88, 218));
        assertEquals(0x222222, Phone.pixel(image, 20, 218));
        Phone.press(Phone.rightSoft);
        Phone.waitForMenu(0);
    }

    @Test
    public void removingAnItemKeepsTheSelectionOnItsItemOrMovesItToANeighbour() {
        MenuScreen menu = new MenuScreen("Items", -1);
        for (int i = 0; i < 4; i++) menu.addItem(new Sprite("item " + i, 100, 2), 1);
        menu.setSelected(2);
        // an item above, then one below the selected one
        menu.removeItem(0);
        assertEquals("item 2", Phone.itemText(menu, menu.selected));
        menu.removeItem(2);
        assertEquals("item 2", Phone.itemText(menu, menu.selected));
        // the selected one, with nothing selectable above it
        menu.setSelected(0);
        menu.removeItem(0);
        // Removing the selected item 1 at the top moves the selection to its neighbour below, now
        // at index 0.
        assertEquals(0, menu.selected);
        assertEquals("item 2", Phone.itemText(menu, 0));
    }

    @Test
    public void spriteWrapsWordsToItsWidthAndAligns() {
        Sprite one = new Sprite("word", 160, 2);
        Sprite wrapped = new Sprite("some words that need more than one line of this width", 60, 1);
        assertEquals(Sprite.font.getHeight(), one.height);
        String[] lines = (String[])Phone.field(wrapped, "lines");
        assertTrue(lines.length > 2);
        for (int i = 0; i < lines.length; i++) assertTrue(Sprite.font.stringWidth(lines[i]) <= 60);
        assertEquals(lines.length * Sprite.font.getHeight(), wrapped.height);
        // A newline breaks the line even though both letters fit the width, and a word wider than
        // 5 px stays whole on one line.
        assertEquals(2, ((String[])Phone.field(new Sprite("a\nb", 160, 1), "lines")).length);
        assertEquals("unbreakable", ((String[])Phone.field(new Sprite("unbreakable", 5, 3), "lines"))[0]);
    }
}
