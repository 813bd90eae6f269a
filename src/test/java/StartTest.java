/*
 * Runs a first start on the simulated phone. It picks the first language, turns sound off on menu
 * 8 and waits through both splashes to reach main menu 0.
 */
import static org.junit.Assert.*;

import org.junit.Test;

public class StartTest {
    @Test
    public void firstStartAsksLanguageAndSoundThenShowsTheSplashesAndTheMainMenu() throws Exception {
        Phone.start();
        assertEquals(-1, Phone.menu().stateIndex);
        assertEquals("English", Phone.itemText(Phone.menu(), 0));
        assertEquals("OK", Phone.menu().labels[0]);
        // Selecting the first language stores its index, 0, as a one-byte record.
        Phone.press(Phone.select);
        assertArrayEquals(new byte[] { 0 }, App.loadRecord("lang"));
        Phone.waitForMenu(8);
        Phone.waitForLoading();
        // The second choice on the sound menu leaves MIDI playback disabled.
        Phone.press(Phone.down);
        Phone.press(Phone.select);
        assertFalse(MidiPlayer.isEnabled());
        // the first splash ends by itself, the second on a key
        final Splash first = (Splash)App.activeScreen;
        assertTrue(first.skippable);
        Phone.waitFor("the second splash", new Phone.Check() {
            public boolean done() {
                return App.activeScreen != first;
            }
        });
        // Waits for the new screen to take over before its type is checked.
        Phone.settle();
        assertTrue(App.activeScreen instanceof Splash);
        Phone.press(Phone.select);
        Phone.waitForMenu(0);
        // no game to resume: Play comes first
        assertEquals("Play", Phone.itemText(Phone.menu(), 0));
        assertEquals(5, Phone.itemCount(Phone.menu()));
    }
}
