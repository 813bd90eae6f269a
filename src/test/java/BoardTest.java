/*
 * Plays level 1 once for both tests and checks that the Info screen and the pause menu each hand
 * control back to the same board.
 */
import static org.junit.Assert.*;

import org.junit.BeforeClass;
import org.junit.Test;

public class BoardTest {
    private static Board board;

    @BeforeClass
    public static void start() {
        Phone.toMainMenu(false);
        board = Phone.playLevel(0);
    }

    @Test
    public void infoShowsTheLevelAndAnyKeyReturnsToTheBoard() {
        // The left soft key is labelled Info while the board is shown.
        assertEquals("Info", board.labels[0]);
        Phone.press(Phone.leftSoft);
        assertTrue(App.activeScreen instanceof InfoScreen);
        // its panel stands over the board
        assertEquals(0x202040, Phone.pixel(Phone.paint(), 12, 104));
        Phone.press(Phone.select);
        assertSame(board, App.activeScreen);
        assertTrue(board.active);
    }

    @Test
    public void menuPausesAndResumeReturnsToTheBoardWhereItWas() {
        // One step right first, so the saved x shows whether the board kept its place through the
        // pause.
        Phone.press(Phone.right);
        int x = board.playerX;
        Phone.press(Phone.rightSoft);
        Phone.waitForMenu(0);
        assertEquals("Resume", Phone.itemText(Phone.menu(), 0));
        // keys are dropped while paused
        assertFalse(board.keys[3]);
        Phone.choose(0);
        assertSame(board, App.activeScreen);
        // Resume keeps the board and its position rather than restarting it.
        assertEquals(x, board.playerX);
        assertTrue(board.active);
        // the phone pausing the game opens the same menu
        App.context.pauseApp();
        Phone.waitForMenu(0);
        Phone.choose(0);
        assertSame(board, App.activeScreen);
    }
}
