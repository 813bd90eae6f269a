import static org.junit.Assert.*;

import org.junit.BeforeClass;
import org.junit.Test;

public class PlayTest {
    @BeforeClass
    public static void start() {
        Phone.toMainMenu(false);
    }

    @Test
    public void walkTakeABonusLoseALifeAndFinishUnlocksTheNextLevel() throws Exception {
        Board board = Phone.playLevel(0);
        assertEquals(3, board.lives);
        // The second step takes the bonus.
        Phone.walk(Phone.right, 2);
        assertEquals(1, board.score);
        // The next three reach a cell that costs a life and puts the player back at (1, 1).
        Phone.walk(Phone.right, 3);
        assertEquals(2, board.lives);
        assertEquals(1, board.playerX);
        assertEquals(1, board.playerY);
        // a wall stops the walk
        Phone.press(Phone.up);
        assertEquals(1, board.playerY);
        // This path leads to the exit.
        Phone.walk(Phone.down, 4);
        Phone.walk(Phone.right, 2);
        Phone.walk(Phone.down, 2);
        Phone.walk(Phone.left, 2);
        Phone.walk(Phone.down, 2);
        Phone.waitForMenu(6);
        assertEquals("Level 2", Phone.field(Phone.menu(), "title"));
        // Level 1's score is 1 and level 2 is unlocked with 0, both in memory and in the record.
        assertEquals(1, MainCanvas.saveData[0]);
        assertEquals(0, MainCanvas.saveData[1]);
        byte[] saved = App.loadRecord("dfsave");
        assertEquals(1, saved[0]);
        assertEquals(0, saved[1]);
        Phone.press(Phone.rightSoft);
        Phone.waitForMenu(0);
        Phone.choose(0);
        // Score out of maximum: 1 of 2 on level 1, 0 of 1 on level 2.
        assertEquals("Level 1   1/2", Phone.itemText(Phone.menu(), 0));
        assertEquals("Level 2   0/1", Phone.itemText(Phone.menu(), 1));
        Phone.press(Phone.rightSoft);
        Phone.waitForMenu(0);
        // the second level starts with a life more for the first one's point
        assertEquals(4, Phone.playLevel(1).lives);
    }

    @Test
    public void heldKeyKeepsWalking() {
        // the board moves once a key goes down, then every 150 ms while it is held; this one is
        // not shown, so only the test ticks it
        Board.cache = null;
        Board board = new Board(1, 3);
        board.gotFocus();
        board.keyPressed(4);
        assertEquals(2, board.playerX);
        // 100 ms in, the 150 ms repeat is not due yet.
        board.mainLoopIteration(100);
        assertEquals(2, board.playerX);
        // At 160 ms it is due, so the player takes one step.
        board.mainLoopIteration(60);
        assertEquals(3, board.playerX);
        board.keyReleased(4);
        // After the release no further step is taken.
        board.mainLoopIteration(200);
        assertEquals(3, board.playerX);
    }
}
