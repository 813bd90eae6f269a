import org.junit.Test;

public class ExitTest {
    @Test
    public void exitEndsTheGame() {
        Phone.toMainMenu(false);
        // choose would settle after the key, so the key is pressed directly.
        Phone.menu().setSelected(4);
        // the command thread ends with the game, so nothing settles after it
        App.canvas.keyPressed(Phone.select);
        Phone.waitFor("the end", new Phone.Check() {
            public boolean done() {
                return !App.running;
            }
        });
    }
}
