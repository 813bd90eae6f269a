import java.util.Vector;

/**
 * A figure of a cut-scene: an image, or a filled rectangle, scripted by frame number. Positions
 * are in tenths of a pixel from the centre of the picture area. Animation calls update with every
 * frame number in turn, from 0, and each script step acts on the frames it covers, in the order
 * the steps were given.
 */
public final class Actor {
    // kinds of script step
    private static final int stepVisible = 0;
    private static final int stepMove = 1;
    private static final int stepOscillate = 2;
    private static final int stepBlink = 3;

    public boolean active; // visible
    public int frameId = -1; // image drawn; -1 for a rectangle
    public boolean isRect;
    public int rectWidth;
    public int rectHeight;
    public int fillColor;
    // nothing sets these, so they keep their defaults
    public boolean tiled;
    public int tileCols;
    public int tileRows;
    private Sprite sprite;

    private int x;
    private int y;
    private Vector script = new Vector();

    public Actor(Animation anim, int x, int y, boolean visible, int imageId) {
        this.x = x;
        this.y = y;
        active = visible;
        frameId = imageId;
    }

    public Actor(Animation anim, int x, int y, int width, int height, int colour, boolean visible) {
        this.x = x;
        this.y = y;
        active = visible;
        isRect = true;
        rectWidth = width;
        rectHeight = height;
        fillColor = colour;
    }

    public final static Sprite spriteOf(Actor actor) {
        return actor.sprite;
    }

    public final int getX() {
        return x;
    }

    public final int getY() {
        return y;
    }

    public final void setVisibleAt(int frame, boolean visible) {
        script.addElement(new int[] { stepVisible, frame, visible ? 1 : 0 });
    }

    // Straight line from where the actor is at frame from to (x, y) at frame to; the last two
    // entries keep the start point once it is known.
    public final void moveTo(int from, int to, int x, int y) {
        // The last two entries stay 0 until update runs on frame from itself, because the start
        // point is taken only on that exact frame.
        script.addElement(new int[] { stepMove, from, to, x, y, 0, 0 });
    }

    // Swings between the two points from frame start, count times, period frames a swing.
    public final void oscillate(int x0, int y0, int x1, int y1, int start, int period, int count) {
        script.addElement(new int[] { stepOscillate, start, period, count, x0, y0, x1, y1 });
    }

    // Sets startVisible at frame start, then toggles visibility every period frames, count times.
    public final void blink(int start, int period, int count, boolean startVisible) {
        script.addElement(new int[] { stepBlink, start, period, count, startVisible ? 1 : 0 });
    }

    public final void update(int frame) {
        // Steps run in the order they were added, so when two steps act on the same frame the
        // later one wins.
        for (int i = 0; i < script.size(); i++) {
            int[] step = (int[])script.elementAt(i);
            int time = frame - step[1];
            switch (step[0]) {
            case stepVisible:
                // This acts only on the exact frame, so a frame that update skips never applies
                // it.
                if (time == 0) active = step[2] == 1;
                break;
            case stepMove:
                if (time == 0) {
                    // The start is taken after earlier steps have acted on this frame.
                    step[5] = x;
                    step[6] = y;
                }
                int span = step[2] - step[1];
                if (time >= 0 && time <= span) {
                    // Example: from (0, 0) to (100, 50) over 10 frames gives (40, 20) at time 4. A
                    // span of 0 jumps straight to the target.
                    x = span == 0 ? step[3] : step[5] + (step[3] - step[5]) * time / span;
                    y = span == 0 ? step[4] : step[6] + (step[4] - step[6]) * time / span;
                }
                break;
            case stepOscillate: {
                int period = step[2];
                // The step covers times 0 to period * count inclusive. Period must be above zero,
                // since it divides.
                if (time < 0 || time > period * step[3]) break;
                int swing = time / period;
                int along = time % period;
                // the last frame ends the last swing
                if (swing == step[3]) {
                    swing--;
                    along = period;
                }
                // Even swings go from (x0, y0) at entries 4 and 5 to (x1, y1) at 6 and 7, and odd
                // swings go back; 10 - 4 = 6.
                int from = swing % 2 == 0 ? 4 : 6;
                int to = 10 - from;
                x = step[from] + (step[to] - step[from]) * along / period;
                y = step[from + 1] + (step[to + 1] - step[from + 1]) * along / period;
                break;
            }
            case stepBlink:
                // Example: with period 5 and count 2, frame 0 sets startVisible, and frames 5 and
                // 10 each toggle.
                if (time >= 0 && time % step[2] == 0 && time / step[2] <= step[3]) {
                    active = time == 0 ? step[4] == 1 : !active;
                }
                break;
            }
        }
    }
}
