/*
 * Walks from the main menu into level 1 through the level list and its preview.
 */
import static org.junit.Assert.*;

import org.junit.Test;

public class LevelSelectTest {
    @Test
    public void unlockedLevelShowsItsScoreAndPreviewStartsItWithItsMusic() {
        Phone.toMainMenu(false);
        Phone.choose(0);
        Phone.waitForMenu(1);
        // An unlocked level shows its score out of its maximum; a locked one shows its name alone.
        assertEquals("Level 1   0/2", Phone.itemText(Phone.menu(), 0));
        assertEquals("Level 2", Phone.itemText(Phone.menu(), 1));
        Phone.choose(0);
        Phone.waitForMenu(6);
        assertEquals("Level 1", Phone.field(Phone.menu(), "title"));
        assertEquals("Text of level 1", Phone.itemText(Phone.menu(), 0));
        assertEquals("Start", Phone.menu().labels[0]);
        // The preview already sets the level's track before Start is pressed.
        assertEquals(25, MainCanvas.levelMusic);
        Phone.press(Phone.leftSoft);
        Phone.waitFor("the level", new Phone.Check() {
            public boolean done() {
                return App.activeScreen instanceof Board || App.activeScreen instanceof Animation;
            }
        });
        assertEquals(0, MainCanvas.level);
    }
}
