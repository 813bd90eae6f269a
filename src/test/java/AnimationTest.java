/*
 * Drives Animation scenes either through the running game's keys or by ticking a scene that is not
 * shown with mainLoopIteration, then reads private state through Phone.field. All the tests share
 * one game, started once in the main menu.
 */
import static org.junit.Assert.*;

import java.util.Vector;

import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

public class AnimationTest {
    @BeforeClass
    public static void start() {
        Phone.toMainMenu(false);
    }

    @Test
    public void introPlaysItsScenesInTurnOnSelectThenTheBoardPlaysOn() {
        // Play, then the first level, then Start on its preview; level 1's board opens with the
        // intro scene over it.
        Phone.choose(0);
        Phone.choose(0);
        Phone.press(Phone.leftSoft);
        Phone.waitFor("the intro", new Phone.Check() {
            public boolean done() {
                return App.activeScreen instanceof Animation;
            }
        });
        Animation intro = (Animation)App.activeScreen;
        Board board = (Board)Phone.field(intro, "parentScene");
        assertEquals(0, Phone.field(intro, "animationId"));
        Phone.press(Phone.select);
        assertEquals(1, Phone.field(intro, "animationId"));
        Phone.press(Phone.select);
        assertEquals(2, Phone.field(intro, "animationId"));
        Phone.press(Phone.select);
        assertSame(board, App.activeScreen);
        // Back on the board it is expected to take keys again: one step right puts the player at x
        // 2.
        assertEquals(1, MainCanvas.panelState);
        Phone.press(Phone.right);
        assertEquals(2, board.playerX);
    }

    @Test
    public void actorsTextsAndParticlesFollowTheSceneFrameByFrame() {
        // not shown, so only the test ticks it: 51 ms a call is one 50 ms frame
        Animation intro = new Animation(0, null);
        intro.gotFocus();
        for (int i = 0; i < 46; i++) intro.mainLoopIteration(51);
        assertEquals(46, Phone.field(intro, "frameIndex"));
        Vector actors = (Vector)Phone.field(intro, "actors");
        Actor rocket = (Actor)actors.elementAt(8);
        // frame 45 of its move from (1200, 400) at frame 40 to (350, 330) at frame 70
        assertEquals(1200 - 850 * 5 / 30, rocket.getX());
        assertEquals(400 - 70 * 5 / 30, rocket.getY());
        assertTrue(((Actor)actors.elementAt(0)).active);
        // the first text showed at frame 5 and hid at 45
        assertEquals(0, Phone.field(intro, "textIndex"));
        assertEquals(Boolean.FALSE, Phone.field(intro, "textVisible"));
        assertEquals(Boolean.TRUE, Phone.field(intro, "particlesActive"));
        // Painting only has to finish without an exception.
        intro.paint(Image.createImage(176, 208).getGraphics());
    }

    @Test
    public void aLongFrameAtTheEndOfASceneReturnsToTheParentOnce() {
        // scene 9 (argument 3) lasts 5 s
        Widget menu = App.activeScreen;
        Animation scene = new Animation(3, menu);
        scene.gotFocus();
        int posted = ((Integer)Phone.field(App.class, "posted")).intValue();
        // One 5200 ms tick passes the scene's 5 s end; the posted counter must rise by exactly
        // one, so the return to the parent is posted only once.
        scene.mainLoopIteration(5200);
        assertEquals(posted + 1, ((Integer)Phone.field(App.class, "posted")).intValue());
        assertSame(menu, App.activeScreen);
    }

    @Test
    public void fallingObjectsRunFromTheirStartToTheirStopEvent() {
        Animation scene = new Animation(3, null);
        scene.gotFocus();
        assertEquals(9, Phone.field(scene, "animationId"));
        // After 18 frames the fall is running; after 41 it has stopped.
        for (int i = 0; i < 18; i++) scene.mainLoopIteration(51);
        assertEquals(Boolean.TRUE, Phone.field(scene, "fallActive"));
        for (int i = 0; i < 23; i++) scene.mainLoopIteration(51);
        assertEquals(Boolean.FALSE, Phone.field(scene, "fallActive"));
    }

    @Test
    public void everySceneIsPlayedByALevelAndFindsItsImagesAndTexts() {
        // A scene argument whose nextScene entry is -1 must be named by no level header, and any
        // other by at least one; level headers list their scene arguments from index 3.
        int[] nextScene = (int[])Phone.field(Animation.class, "nextScene");
        boolean[] played = new boolean[nextScene.length];
        String[][] levels = (String[][])Resources.load(6);
        for (int level = 0; level < levels.length; level++) {
            int[] header = Resources.numbers(levels[level][0]);
            for (int i = 3; i < header.length; i++) played[header[i]] = true;
        }
        Image[] images = (Image[])Phone.field(Resources.class, "images");
        for (int arg = 0; arg < nextScene.length; arg++) {
            assertEquals("argument " + arg, nextScene[arg] != -1, played[arg]);
            if (!played[arg]) continue;
            // Unloading image packs 12 to 22 first means the image checks below pass only if
            // gotFocus loads what its own actors need.
            for (int pack = 12; pack <= 22; pack++) Resources.unload(pack);
            Animation scene = new Animation(arg, null);
            while (true) {
                scene.gotFocus();
                Vector actors = (Vector)Phone.field(scene, "actors");
                for (int i = 0; i < actors.size(); i++) {
                    Actor actor = (Actor)actors.elementAt(i);
                    if (!actor.isRect) assertNotNull("image " + actor.frameId, images[actor.frameId]);
                }
                int[] texts = (int[])Phone.field(scene, "textIds");
                for (int i = 0; texts != null && i < texts.length; i++) assertNotNull(Resources.getString(texts[i]));
                int id = ((Integer)Phone.field(scene, "animationId")).intValue();
                // Scenes 0, 1, 4 and 15 lead on to another scene, which key 5 opens; the loop
                // checks each scene of the chain.
                if (id != 0 && id != 1 && id != 4 && id != 15) break;
                scene.keyPressed(5);
            }
        }
        // Pack 12 is left loaded again after the check.
        Resources.load(12);
    }
}
