import static org.junit.Assert.*;

import org.junit.Test;

public class ChoiceTest {
    @Test
    public void choiceCellsOfLevels11And13AskOnceAndRecordTheChoice() throws InterruptedException {
        Phone.toMainMenu(false);
        MainCanvas.saveData[10] = 0;
        MainCanvas.saveData[12] = 0;
        // List indexes start at 0, so this is level 11.
        Board board = Phone.playLevel(10);
        // the key that steps onto the choice cell is released while the menu is shown
        App.canvas.keyPressed(Phone.right);
        Phone.waitForMenu(7);
        App.canvas.keyReleased(Phone.right);
        // level 11 offers the first and third choices
        assertEquals(3, Phone.itemCount(Phone.menu()));
        assertEquals("Third choice", Phone.itemText(Phone.menu(), 1));
        assertEquals("Choices 2", Phone.itemText(Phone.menu(), 2));
        Phone.choose(0);
        assertSame(board, App.activeScreen);
        // The first choice sets entries 30 and 32 to 1.
        assertEquals(1, MainCanvas.saveData[30]);
        assertEquals(1, MainCanvas.saveData[32]);
        // If the release were lost, a held key would walk on every 150 ms; 600 ms later the player
        // is still one step on.
        Thread.sleep(600);
        assertEquals(2, board.playerX);
        // Stepping off the choice cell and back does not ask again.
        Phone.press(Phone.left);
        Phone.press(Phone.right);
        assertSame(board, App.activeScreen);

        App.postCommand(13, null);
        Phone.settle();
        Phone.waitForMenu(0);
        // Index 12 is level 13.
        Phone.playLevel(12);
        Phone.press(Phone.right);
        Phone.waitForMenu(7);
        // after the first choice, level 13 offers the second and third
        assertEquals("Second choice", Phone.itemText(Phone.menu(), 0));
        assertEquals("Choices 1", Phone.itemText(Phone.menu(), 2));
        Phone.choose(0);
        assertEquals(1, MainCanvas.saveData[31]);
        assertEquals(1, MainCanvas.saveData[33]);
    }
}
