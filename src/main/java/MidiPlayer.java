/*
 * Keeps MIDI clips registered under numeric ids in two parallel arrays and plays one at a time
 * through a single MMAPI Player, which play replaces and stop closes; a global enabled flag
 * suppresses playback.
 */
import java.io.ByteArrayInputStream;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

public final class MidiPlayer {
    private static boolean enabled = true;
    private static Player player = null;
    private static int volume = 100;
    private static byte[][] midiData = new byte[0][];
    private static int[] midiIds = new int[0];

    private MidiPlayer() {}

    /**
     * Grows both arrays by one and appends; a repeated id is added again, but play uses the first
     * match.
     */
    public final static void registerMidi(byte[] data, int id) {
        byte[][] oldData = midiData;
        midiData = new byte[oldData.length + 1][];
        System.arraycopy(oldData, 0, midiData, 0, oldData.length);
        midiData[midiData.length - 1] = data;
        int[] oldIds = midiIds;
        midiIds = new int[oldIds.length + 1];
        System.arraycopy(oldIds, 0, midiIds, 0, oldIds.length);
        midiIds[midiIds.length - 1] = id;
    }

    public final static void play(int midiId, int loopCount) {
        // Any playing clip is closed before another starts, even when the id turns out to be
        // unknown.
        stop();

        if (!enabled) return;

        try {
            // search for the absolute track index of logic track id
            int index = -1;
            for (int i = 0; i < midiIds.length; i++) {
                if (midiIds[i] == midiId) {
                    index = i;
                    break;
                }
            }
            if (index == -1) return;

            player = Manager.createPlayer(new ByteArrayInputStream(midiData[index]), "audio/midi");
            player.prefetch();
            VolumeControl vc = (VolumeControl)player.getControl("VolumeControl");
            if (vc != null) {
                // VolumeControl levels run from 0 to 100, so 100 is full volume.
                vc.setLevel(volume);
            }
            // In MMAPI a loop count of -1 repeats indefinitely.
            player.setLoopCount(loopCount);
            player.start();
        } catch (Exception e) {
        }
    }

    public final static void stop() {
        if (!enabled || player == null) return;

        try {
            player.stop();
            player.close();
        } catch (Exception e) {}
        player = null;
    }

    public final static void setEnabled(boolean value) {
        // stop runs before the flag is cleared, because stop does nothing while disabled.
        if (!value) stop();
        enabled = value;
    }

    public final static boolean isEnabled() {
        return enabled;
    }
}
