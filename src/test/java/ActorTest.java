/*
 * Checks Actor's scripted movement, swings and blinking by passing it each frame number in order
 * and reading its position or active flag after chosen frames.
 */
import static org.junit.Assert.*;

import org.junit.Test;

public class ActorTest {
    // Animation updates its actors with every frame number in turn.
    private static void play(Actor actor, int from, int to) {
        for (int frame = from; frame <= to; frame++) actor.update(frame);
    }

    @Test
    public void moveToGoesStraightFromWhereTheActorIsAtItsFirstFrame() {
        Actor actor = new Actor(null, 0, 0, true, 162);
        actor.moveTo(10, 20, 100, -50);
        actor.moveTo(20, 30, 0, 0);
        actor.moveTo(40, 40, 7, 7);
        // Frame 15 is halfway between frames 10 and 20, so the first move is expected at (50,
        // -25); the second starts from (100, -50) and is at x 50 by frame 25.
        play(actor, 0, 15);
        assertEquals(50, actor.getX());
        assertEquals(-25, actor.getY());
        play(actor, 16, 25);
        assertEquals(50, actor.getX());
        play(actor, 26, 39);
        assertEquals(0, actor.getX());
        play(actor, 40, 40);
        assertEquals(7, actor.getY());
    }

    @Test
    public void oscillateSwingsCountTimesAndStaysAtItsEnd() {
        Actor actor = new Actor(null, 0, 0, true, 162);
        // Expected x: 50 at frame 10, 100 at 15, 0 at 25, and still 100 at frame 50 once the
        // swings are done.
        actor.oscillate(0, 0, 100, 20, 5, 10, 3);
        play(actor, 0, 10);
        assertEquals(50, actor.getX());
        assertEquals(10, actor.getY());
        play(actor, 11, 15);
        assertEquals(100, actor.getX());
        play(actor, 16, 25);
        assertEquals(0, actor.getX());
        play(actor, 26, 50);
        assertEquals(100, actor.getX());
    }

    @Test
    public void blinkTogglesEveryPeriodCountTimesAndVisibilityIsScripted() {
        // A rectangle actor; its active flag is expected off at frame 10, on again by frame 15,
        // and off at frame 40 through setVisibleAt.
        Actor actor = new Actor(null, 0, 0, 30, 40, 0xff0000, true);
        assertTrue(actor.isRect);
        actor.blink(10, 5, 3, false);
        actor.setVisibleAt(40, false);
        play(actor, 0, 9);
        assertTrue(actor.active);
        play(actor, 10, 10);
        assertFalse(actor.active);
        play(actor, 11, 15);
        assertTrue(actor.active);
        play(actor, 16, 25);
        assertTrue(actor.active);
        play(actor, 26, 39);
        assertTrue(actor.active);
        play(actor, 40, 40);
        assertFalse(actor.active);
    }
}
