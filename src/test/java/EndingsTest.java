/*
 * Plays a run to both ends, losing every life and passing the last level, from the main menu that
 * command 13 restores before each test.
 */
import static org.junit.Assert.*;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

public class EndingsTest {
    @BeforeClass
    public static void start() {
        Phone.toMainMenu(false);
    }

    @Before
    public void mainMenu() {
        App.postCommand(13, null);
        Phone.settle();
        Phone.waitForMenu(0);
    }

    @Test
    public void lastLifeLostShowsGameOverAndRetryRestartsTheLevel() {
        Board board = Phone.playLevel(0);
        // Three runs of five steps right take the three lives, which brings up menu 5 with Retry.
        for (int i = 0; i < 3; i++) Phone.walk(Phone.right, 5);
        Phone.waitForMenu(5);
        assertEquals("Retry", Phone.menu().labels[0]);
        assertEquals(0, board.lives);
        Phone.press(Phone.leftSoft);
        // Retry builds a new board for level 1, intro included, with full lives and no score.
        Board again = Phone.skipIntro();
        assertNotSame(board, again);
        assertEquals(3, again.lives);
        assertEquals(0, again.score);
    }

    @Test
    public void afterTheLastLevelComeItsPreviewAndTheCredits() {
        MainCanvas.saveData[14] = 0;
        Board last = Phone.playLevel(14);
        // what the board posts on its exit
        App.postCommand(48, last);
        Phone.waitForMenu(6);
        // The level index moves one past the last level, and Start on the closing text leads on to
        // the version screen.
        assertEquals(15, MainCanvas.level);
        assertEquals("After the last level", Phone.field(Phone.menu(), "title"));
        assertEquals("Text after the last level", Phone.itemText(Phone.menu(), 0));
        Phone.press(Phone.leftSoft);
        Phone.waitForMenu(4);
        assertEquals("Version v1.19", Phone.itemText(Phone.menu(), 0));
    }
}
