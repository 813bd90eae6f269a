/*
 * Builds a one-item form and types into its text field through the simulated phone. Repeated
 * presses of a key within a second cycle that key's letters, and after '#' the 4 key types an
 * upper-case G. The right soft key reads Delete while the field holds text and Back once it is
 * empty.
 */
import static org.junit.Assert.*;

import org.junit.Test;

public class TextFieldTest {
    @Test
    public void numberKeysTypeWithMultiTapAndTheSoftKeyDeletes() throws Exception {
        Phone.toMainMenu(false);
        MenuScreen form = new MenuScreen("Name", -1);
        form.setSoftKey(1, "Back", 1, 0);
        form.addItem(new Sprite[] { new Sprite("", form.contentX, 1) }, 3, 0, -1);
        App.setScreen(form);
        assertEquals(3, App.canvas.softKeyMode);
        TextField field = (TextField)((java.util.Vector)Phone.field(form, "items")).elementAt(0);
        // Two quick presses of '2' give 'b'; '3' is another key, so it starts a new letter, 'd',
        // at once.
        Phone.press('2');
        Phone.press('2');
        Phone.press('3');
        assertEquals("bd", field.text.toString());
        assertEquals("Delete", form.labels[1]);
        Phone.press(Phone.rightSoft);
        assertEquals("b", field.text.toString());
        // a key again after a second types anew
        Thread.sleep(1100);
        Phone.press('2');
        assertEquals("ba", field.text.toString());
        // Moving left puts the cursor before 'a', so the next letter goes in between 'b' and 'a'.
        Phone.press(Phone.left);
        Phone.press('#');
        Phone.press('4');
        assertEquals("bGa", field.text.toString());
        Phone.press(Phone.clear);
        assertEquals("ba", field.text.toString());
        // a full field takes no more, and the refused key replaces nothing
        field.maxLength = 2;
        // The field already holds two letters, so neither press of '6' changes it.
        Phone.press('6');
        Phone.press('6');
        assertEquals("ba", field.text.toString());
        Phone.press(Phone.rightSoft);
        Phone.press(Phone.right);
        Phone.press(Phone.rightSoft);
        assertEquals("", field.text.toString());
        assertEquals("Back", form.labels[1]);
        // With the field empty the key acts as Back and returns to main menu 0.
        Phone.press(Phone.rightSoft);
        Phone.waitForMenu(0);
        assertEquals(2, App.canvas.softKeyMode);
    }
}
