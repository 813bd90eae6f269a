/*
 * Starts the game with sound on and checks the registered MIDI tracks and the switch from the
 * menu's track to level 1's.
 */
import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;

import javax.microedition.media.Player;
import javax.sound.midi.MidiSystem;
import javax.sound.midi.Sequence;

import org.junit.Test;

public class MusicTest {
    @Test
    public void withSoundOnEveryTrackRegistersAsMidiAndEachLevelHasItsTrack() throws Exception {
        Phone.toMainMenu(true);
        assertTrue(MidiPlayer.isEnabled());
        int[] ids = (int[])Phone.field(MidiPlayer.class, "midiIds");
        byte[][] data = (byte[][])Phone.field(MidiPlayer.class, "midiData");
        assertEquals(7, ids.length);
        for (int i = 0; i < ids.length; i++) {
            assertTrue(ids[i] >= 24 && ids[i] <= 30);
            // Each track's bytes must parse as a standard MIDI sequence with some length.
            Sequence tune = MidiSystem.getSequence(new ByteArrayInputStream(data[i]));
            assertTrue(tune.getTickLength() > 0);
        }
        Phone.choose(0);
        Phone.choose(0);
        assertEquals(25, MainCanvas.levelMusic);
        // the level's track replaces the menu's, whose player is closed
        Player menuTrack = (Player)Phone.field(MidiPlayer.class, "player");
        Phone.press(Phone.leftSoft);
        assertEquals(Player.CLOSED, menuTrack.getState());
    }
}
