/*
 * Plays scripted cutscenes: a black picture area on top, a text panel below it, and in the end a
 * return to the widget that created the animation. The constructor maps the caller's index through
 * nextScene and loads that animation's resources. gotFocus resets the clocks, sizes the two areas
 * from sceneHeights, and calls one buildSceneN method, which fills the actor list, the text ids
 * and an event schedule keyed by frame number. mainLoopIteration turns milliseconds into 50 ms
 * frames, fires schedule entries, updates every actor with the frame number and calls advanceScene
 * once durations is exceeded; advanceScene either rebuilds this object for the next animation or
 * unloads resources and hands the screen back. paint draws the actors in list order, then the
 * text, then the particle and smoke effects, which move on their own 100 ms steps.
 */
import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Actor positions are in tenths of a pixel, measured from the middle of the picture area: paint
 * adds offsetX and offsetY to getX() / 10 and getY() / 10. For example, with a 240-pixel-wide
 * screen and a 200-pixel picture area, an actor at (-600, 450) is drawn at (120 - 60, 100 + 45) =
 * (60, 145). Smoke puffs also use tenths but get no offset, and particles use plain pixels.
 */
public final class Animation extends Widget {
    // VARIABLES:
    /* PRIVATE */
    
    // height of one line of the text
    private static final int fontHeight = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL).getHeight();
    
    /**
     * Pixel height of the picture area for the current animation, copied from sceneHeights in
     * gotFocus; the text panel starts at this y.
     */
    private int viewHeight;
    /**
     * Height of the text panel, screenHeight minus viewHeight. It equals the number of lines that
     * sceneHeights reserves times fontHeight, for example 8 lines for animation 3 and 2 lines for
     * animation 1.
     */
    private int textAreaHeight;
    /**
     * Horizontal centre of the screen, computed once when the class is initialised; an actor x of
     * 0 lands here in every animation.
     */
    private static final int offsetX = screenWidth / 2;
    /**
     * Vertical centre of the picture area, set to viewHeight / 2 in gotFocus. An actor y of 0
     * therefore sits in the middle of the picture rather than the middle of the screen, and the
     * point shifts with each animation's sceneHeights entry.
     */
    private int offsetY;
    
    // Resources used by each animation
    private static final int [/* animationID */][/* resource index */] resourceIds = {
        {12, 13, 14, 15},
        {},
        {},
        {16, 18},
        {17, 15, 16, 18},
        {},
        {19},
        {20, 13},
        {15},
        {15},
        {13, 21, 16},
        {16, 21, 17},
        {22, 17, 15},
        {21},
        {22},
        {22, 15},
        {},
        {22, 15},
        {18, 15, 16, 22},
        {14, 22},
        {17, 22},
        {12, 16, 22},
        {12, 21, 22, 17},
        {12, 16, 17, 21},
        {17, 22, 16},
        {15},
        {15},
    };
    
    /*
     * Duration of the various animations specified in milliseconds.
     * After this time an animation goes on to the next one or returns
     * to the game, regardless if it has finished all scenes or not.
     */
    private static final long[/* Animation.ID */] durations = {
        15 * 1000,
        9 * 1000,
        8500,
        28 * 1000,
        38 * 1000,
        24 * 1000,
        22 * 1000,
        15 * 1000,
        26 * 1000,
        5 * 1000,
        29 * 1000,
        23 * 1000,
        3600,
        11 * 1000,
        14 * 1000,
        33 * 1000,
        15500,
        6 * 1000,
        12 * 1000,
        10500,
        6 * 1000,
        10 * 1000,
        10 * 1000,
        11 * 1000,
        12 * 1000,
        7 * 1000,
        7 * 1000,
    };
    
    /*
     * Height of the picture area of each animation, in pixels. The rest
     * of the screen below it is used for the text.
     */
    private static final int[] sceneHeights = {
        Widget.screenHeight - 5 * fontHeight,
        Widget.screenHeight - 2 * fontHeight,
        Widget.screenHeight - 4 * fontHeight,
        Widget.screenHeight - 8 * fontHeight,
        Widget.screenHeight - 5 * fontHeight,
        Widget.screenHeight - 4 * fontHeight,
        Widget.screenHeight - 6 * fontHeight,
        Widget.screenHeight - 5 * fontHeight,
        Widget.screenHeight - 4 * fontHeight,
        Widget.screenHeight - 3 * fontHeight,
        Widget.screenHeight - 5 * fontHeight,
        Widget.screenHeight - 4 * fontHeight,
        Widget.screenHeight - 3 * fontHeight,
        Widget.screenHeight - 4 * fontHeight,
        Widget.screenHeight - 4 * fontHeight,
        Widget.screenHeight - 4 * fontHeight,
        Widget.screenHeight - 3 * fontHeight,
        Widget.screenHeight - 4 * fontHeight,
        Widget.screenHeight - 5 * fontHeight,
        Widget.screenHeight - 4 * fontHeight,
        Widget.screenHeight - 3 * fontHeight,
        Widget.screenHeight - 5 * fontHeight,
        Widget.screenHeight - 5 * fontHeight,
        Widget.screenHeight - 6 * fontHeight,
        Widget.screenHeight - 4 * fontHeight,
        Widget.screenHeight - 4 * fontHeight,
        Widget.screenHeight - 4 * fontHeight,
    };
    
    /*
     * Animation played for each index passed to the constructor.
     */
    private static final int[/* animationID */] nextScene = {
        0,
        -1,
        8,
        9,
        10,
        11,
        13,
        24,
        12,
        14,
        15,
        18,
        17,
        19,
        20,
        21,
        -1,
        22,
        -1,
        23,
        -1,
        26,
        25,
        3,
        4,
        6,
        7,
    };
    
    // Animation state and data
    private Random random;
    /**
     * Set by gotFocus and cleared at the start of advanceScene. paint draws nothing while it is
     * false, which covers the time between construction and the first gotFocus. mainLoopIteration
     * does not test it.
     */
    private boolean running;
    
    // particles (drawn as falling lines)
    private boolean particlesActive = false;
    /**
     * Particle state is kept in parallel arrays indexed 0 to MaxParticles - 1. They can be sized
     * from MaxParticles even though it is declared further down, because it is a static constant
     * that is set before any instance field. Positions are pixels inside the picture area and get
     * none of the actor offsets.
     */
    private int[] particleX = new int[MaxParticles];
    private int[] particleY = new int[MaxParticles];
    /**
     * Distance a particle falls per 100 ms step, in pixels; the drawn line is 7 pixels shorter.
     * spawnParticles and updateParticles both pick a value from 12 to 20.
     */
    private int[] particleSize = new int[MaxParticles];
    /**
     * A positive value counts the moving steps left. Zero or a negative value marks a dormant
     * particle that keeps counting down and is respawned once the count falls below -20.
     */
    private int[] particleLife = new int[MaxParticles];
    /**
     * Fixed count of particle slots. Every particle loop runs over all of them, whatever the life
     * values say.
     */
    private static final int MaxParticles = 70;
    /**
     * Milliseconds gathered toward the next 100 ms particle step. Only 100 is subtracted per step,
     * so any excess carries over to the next call.
     */
    private long particleTimer;
    /**
     * The four bounds give the spawn box [min, min + range) on each axis, and particleMinY +
     * particleRangeY is also the line below which a particle dies. The ranges serve as modulus
     * divisors, so they must be positive. Only buildScene0 and buildScene1 set them, and gotFocus
     * does not reset them.
     */
    private int particleMinX = 0;
    private int particleMinY = 0;
    private int particleRangeX = screenWidth;
    private int particleRangeY = 150;
    /**
     * With -1 the particles are drawn over every actor. Any other value draws them just before the
     * actor at that list index, so that actor and all later ones cover them. Only buildScene1
     * changes it, and gotFocus never restores -1.
     */
    private int highlightIndex = -1;
    /**
     * Pixels a particle moves sideways per step. drawParticles also uses it, divided by 10, as the
     * slant of each line; negative values lean left.
     */
    private int particleDrift = 4;
    
    // falling down
    static private final int[] smokeFrames = {169, 170, 171, 172};
    /**
     * Smoke puff state in parallel arrays that startFall allocates anew on each call. They stay
     * null until the first startFall, and only code gated by fallActive reads them. X and Y are in
     * tenths of a pixel and are drawn without offsetX or offsetY.
     */
    private int[] fallX;
    private int[] fallY;
    /**
     * Velocities in tenths of a pixel per 100 ms step. updateFalling adds 4 to the vertical one
     * after every move, so a puff that starts upward turns and falls.
     */
    private int[] fallVelX;
    private int[] fallVelY;
    /**
     * Same convention as particleLife: a positive value counts moving steps, and a dormant puff
     * respawns once its count drops below -10.
     */
    private int[] fallLife;
    /**
     * Index from 0 to 3 into smokeFrames, picked at random whenever a puff spawns.
     */
    private int[] fallFrame;
    /**
     * Fixed number of smoke puffs; startFall sizes every fall array with it.
     */
    private static final int MaxFalling = 15;
    /**
     * Milliseconds gathered toward the next 100 ms smoke step; the remainder above 100 carries
     * over.
     */
    private int fallTimer;
    /**
     * Turned on by startFall and off by stopFall or gotFocus. It gates both the updating and the
     * drawing of the puffs.
     */
    private boolean fallActive = false;
    
    // parameters for falling down
    private int fallSpawnX;
    /**
     * fallSpawnX and fallSpawnY give the spawn point in tenths of a pixel. fallOffsetX and
     * fallOffsetY are base velocities to which a random 0 to 19 is added. Only buildScene9, 12, 17
     * and 18 set them, and those are the only animations whose schedules contain
     * eventStartFallDown.
     */
    private int fallSpawnY;
    private int fallOffsetX;
    private int fallOffsetY;
    
    // ID and pointer to the parent scene
    private int animationId;
    /**
     * Widget given back to App.setScreen when advanceScene ends the chain.
     */
    private Widget parentScene;
    
    // time elapsed since the beginning of animation scene
    private long elapsedTime;
    
    // current animation frame and the time elapsed since last
    // animation frame
    private int frameIndex;
    /**
     * Milliseconds not yet turned into 50 ms frames. frameIndex counts frames since gotFocus and
     * is the clock that schedules and actors use, while elapsedTime in milliseconds is compared
     * with durations.
     */
    private int frameAccumulator;
    
    // actors of the scene
    private Vector actors = new Vector();
    
    // all texts in the animation scene
    private int[/* index */] textIds;
    /**
     * Index into textIds of the text on show. gotFocus sets it to -1, and each show event
     * increments it before the text appears, so the first text shown is textIds[0].
     */
    private int textIndex;
    /**
     * Flipped by every eventShowNextText. While it is true, paint draws textIds[textIndex] in the
     * lower panel; otherwise the panel is only cleared.
     */
    private boolean textVisible;
    
    // events of the schedule
    private static final int eventNOOP = 0;
    /**
     * mainLoopIteration's switch also handles 5, which stops the particles.
     */
    private static final int eventShowNextText = 1;
    /**
     * Event codes stored in column 1 of eventSchedule and handled by the switch in
     * mainLoopIteration.
     */
    private static final int eventStartFallDown = 2;
    private static final int eventStopFallDown = 3;
    private static final int eventStartParticles = 4;
    
    /*
     * Schedule of the events: each entry {x, y} reads: at frame x do
     * event y. The entries are processed in their order, so the array
     * has to be sorted by frame.
     */
    private int[][] eventSchedule = {{-1, -1}};
    /**
     * Index of the schedule entry being waited for. It moves forward only when that entry's frame
     * is reached and wraps to 0 after the last entry. The initial {{-1, -1}} never matches because
     * frameIndex starts at 0. After a wrap, entry 0's frame has already passed, so a used-up
     * schedule fires nothing more.
     */
    private int eventIndex;
    
    // -- SERVICE FUNCTIONS:
    
    // advances animation to the next scene
    private void advanceScene() {
        // stop animation from running.
        running = false;
        // Animations 0, 1, 4 and 15 chain straight into the next id by rebuilding this same object
        // through gotFocus, which sets running back to true. Ids 1, 2, 5 and 16 do not occur in
        // nextScene, so this chain is the only way to reach them, and their resource lists are
        // empty, so nothing more is loaded. Every other id ends the chain.
        switch (animationId) {
            case 0:
                animationId = 1;
                gotFocus();
                return;
            case 1:
                animationId = 2;
                gotFocus();
                return;
            case 4:
                animationId = 5;
                gotFocus();
                return;
            case 15:
                animationId = 16;
                gotFocus();
                return;
            // Ends the chain. It unloads only the resources listed for the current id, puts the
            // parent widget back on screen, sets MainCanvas.panelState and posts command 49 with
            // this animation as its argument.
            default:
                // free all resources
                for (int i = 0; i < resourceIds [animationId] .length; i++) {
                    Resources.unload(resourceIds [animationId] [i]);
                }
                // return to the previous scene
                App.setScreen(parentScene);
                MainCanvas.panelState = 1;
                // process the next event
                App.postCommand(49, this);
                return;
        }
    }
    
    // create new set of particles
    private void spawnParticles() {
        // Refills all MaxParticles slots with random positions inside the spawn box and random
        // sizes from 12 to 20.
        for (int i = 0; i < MaxParticles; i++) {
            particleX[i] = Math.abs(random.nextInt()) % particleRangeX + particleMinX;
            particleY[i] = Math.abs(random.nextInt()) % particleRangeY + particleMinY;
            particleSize[i] = Math.abs(random.nextInt()) % 9 + 12;
            // Staggers the start. Slots 0 to 23 get lives from -23 to 0 and begin dormant, while
            // slots 24 to 69 get 1 to 46 and move at once. Slot 0 respawns after its first step
            // (-24 < -20), whereas slot 23 needs 21 steps to go from 0 to -21.
            particleLife[i] = i - 23;
        }
        // With the timer reset, the first step comes at the first update after more than 100 ms
        // have passed since the event frame.
        particleTimer = 0;
        particlesActive = true;
    }
    
    // stop showing the particles
    private void stopParticles() {
        particlesActive = false;
    }
    
    // start (generate) falling down particles
    private void startFall() {
        // Each start reallocates all six arrays, so any puffs from an earlier start are dropped
        // rather than continued.
        fallActive = true;
        fallTimer = 0;
        fallX = new int[MaxFalling];
        fallY = new int[MaxFalling];
        fallVelX = new int[MaxFalling];
        fallVelY = new int[MaxFalling];
        fallLife = new int[MaxFalling];
        fallFrame = new int[MaxFalling];
        for (int i = 0; i < MaxFalling; i++) {
            fallX[i] = fallSpawnX;
            fallY[i] = fallSpawnY;
            // With buildScene9's offsets (-40, -20) this gives an x velocity of -40 to -21 and a y
            // velocity of -20 to -1 tenths of a pixel per step.
            fallVelX[i] = fallOffsetX + Math.abs(random.nextInt()) % 20;
            fallVelY[i] = fallOffsetY + Math.abs(random.nextInt()) % 20;
            // Picks one of the four smokeFrames entries.
            fallFrame[i] = Math.abs(random.nextInt()) % 4;
            // random.nextInt() % 4 ranges from -3 to 3, because Java's remainder keeps the sign of
            // the dividend. Life is therefore 7 to 13, and every puff starts out moving.
            fallLife[i] = 10 + random.nextInt() % 4;
        }
    }
    
    // stop (disable) falling down particles
    private void stopFall() {
        // Only hides and freezes the puffs; their arrays keep their values until the next
        // startFall replaces them.
        fallActive = false;
    }
    
    // draw the text in a lower panel
    private final void drawText(String text, Graphics graphics) {
        // The panel is cleared on every paint even when there is no text, because paint clears
        // only the area above viewHeight.
        graphics.setColor(0x000000);
        graphics.fillRect(0, viewHeight, screenWidth, textAreaHeight);
        // A null text means the panel should stay blank; paint passes null while no text is
        // visible.
        if (text == null) {
            return;
        }
        graphics.setColor(0xCCCCCC);
        // A new Sprite is built from the string on every paint call. The light grey set just
        // before is the current colour when Sprite.paint runs.
        new Sprite(text, screenWidth, 2).paint(graphics, 0, viewHeight);
    }
    
    // draw the particles on the animation screen
    private final void drawParticles(Graphics graphics) {
        // All particles share one dark grey, and only moving ones (life > 0) are drawn.
        graphics.setColor(0x222222);
        for (int i = 0; i < MaxParticles; i++) {
            if (particleLife [i] > 0) {
                // The length is size - 7, so 5 to 13 pixels, and the end point shifts sideways by
                // length * particleDrift / 10. For size 17 and drift 4 the line runs 10 down and 4
                // right; for size 12 and drift -3, -15 / 10 truncates toward zero to -1.
                int length;
                length = particleSize [i] - 7;
                graphics.drawLine(
                    particleX [i],
                    particleY [i],
                    particleX [i] + length * particleDrift / 10,
                    particleY [i] + length
                );
            }
        }
    }
    
    // draw the falling particles on the animation screen
    private final void drawFalling(Graphics graphics) {
        for (int i = 0; i < MaxFalling; i++) {
            if (fallLife [i] > 0) {
                // Positions are divided by 10 to get pixels and used as absolute screen
                // coordinates, and fallFrame picks one of the four smokeFrames images.
                Resources.drawImage(fallX [i] / 10, fallY [i] / 10, smokeFrames [fallFrame [i]], graphics);
            }
        }
    }
    
    // -- THE HARD JOB:
    
    // Each of the following methods sets up the actors, the texts and
    // the schedule of events of one animation.
    
    private void buildScene0() {
        // Particles may appear anywhere in the picture area: the box spans the whole screen width
        // and viewHeight rows.
        particleMinX = 0;
        particleRangeX = screenWidth;
        particleMinY = 0;
        particleRangeY = viewHeight;
        Actor TUXShuttle = new Actor(this,
            0, -370, true, 154);
        Actor TUX = new Actor(this,
            0, 300, false, 148);
        TUX.setVisibleAt(40, true);
        TUX.setVisibleAt(150, false);
        Actor eyeLeft = new Actor(this,
            830, -130, true, 150);
        eyeLeft.oscillate(830, -130, 845, -130, 0, 22, 11);
        Actor eyeRight = new Actor(this,
            830, -130, true, 149);
        eyeRight.oscillate(830, -130, 865, -130, 0, 22, 11);
        Actor RocketMouse = new Actor(this,
            1200, 400, true, 156);
        RocketMouse.moveTo(40, 70, 350, 330);
        RocketMouse.moveTo(70, 105, -600, 450);
        RocketMouse.setVisibleAt(150, false);
        Actor TUXLeaf1 = new Actor(this,
            -935, -150, 160, 34, 0, false);
        TUXLeaf1.setVisibleAt(40, true);
        TUXLeaf1.moveTo(40, 70, -935, -200);
        TUXLeaf1.moveTo(70, 105, -935, -110);
        TUXLeaf1.setVisibleAt(150, false);
        Actor TUXLeaf2 = new Actor(this,
        	-830, -36, 160, 68, 0, false);
        TUXLeaf2.setVisibleAt(40, true);
        TUXLeaf2.moveTo(40, 75, -1840, -36);
        TUXLeaf2.moveTo(75, 105, -2530, -36);
        TUXLeaf2.setVisibleAt(150, false);
        Actor TUXLeaf3 = new Actor(this,
            820, -36, 160, 68, 0, false);
        TUXLeaf3.setVisibleAt(65, true);
        TUXLeaf3.moveTo(65, 105, -270, -36);
        TUXLeaf3.setVisibleAt(150, false);
        Actor TUXLeaf4 = new Actor(this,
            -655, 530, 160, 34, 0, true);
        TUXLeaf4.moveTo(80, 92, -655, 680);
        Actor PengboughY = new Actor(this,
            1500, 450, true, 153);
        PengboughY.moveTo(65, 95, 600, 525);
        PengboughY.moveTo(95, 105, 300, 550);
        Actor PengboughL = new Actor(this,
            1500, 450, true, 152);
        PengboughL.moveTo(65, 95, 600, 525);
        PengboughL.moveTo(95, 105, 300, 550);
        PengboughL.setVisibleAt(150, false);
        // actors enlisting
        actors.addElement(TUX);
        actors.addElement(TUXLeaf1);
        actors.addElement(TUXLeaf2);
        actors.addElement(TUXLeaf3);
        actors.addElement(TUXLeaf4);
        actors.addElement(TUXShuttle);
        actors.addElement(eyeLeft);
        actors.addElement(eyeRight);
        actors.addElement(RocketMouse);
        actors.addElement(PengboughY);
        actors.addElement(PengboughL);
        // displayed texts
        textIds = new int[3];
        // Three texts for six show/hide events: text 0 from frame 5 to 45, text 1 from 55 to 155
        // and text 2 from 160 to 285. Particles start at frame 0. At one frame per 50 ms, frame
        // 285 falls at about 14.3 s, inside the 15 s duration, after which advanceScene chains to
        // animation 1.
        textIds [0] = 131;
        textIds [1] = 132;
        textIds [2] = 133;
        // schedule of events
        eventSchedule = new int [][] {
            {0, eventStartParticles},
            {5, eventShowNextText},
            {45, eventShowNextText},
            {55, eventShowNextText},
            {155, eventShowNextText},
            {160, eventShowNextText},
            {285, eventShowNextText},
        };
    }
    
    private void buildScene1() {
        // Spawn box from x 65 to 114 and y 30 to 159 pixels; a particle dies once its lower end
        // passes y 160. A drift of -3 moves particles 3 pixels left each step and slants the lines
        // to the left.
        particleMinX = 65;
        particleRangeX = 50;
        particleMinY = 30;
        particleRangeY = 130;
        // Index 3 is appliiJanitors[0] in the list below, so the particles are painted over TUX
        // and both eyes but under every later actor.
        highlightIndex = 3;
        particleDrift = -3;
        // actors and their scenarios
        Actor TUX = new Actor(this,
            -60, -450, true, 155);
        Actor eyeLeft = new Actor(this,
            100, -300, true, 150);
        eyeLeft.oscillate(100, -300, 115, -300, 0, 22, 20);
        Actor eyeRight = new Actor(this,
            100, -300, true, 149);
        eyeRight.oscillate(100, -300, 135, -300, 0, 22, 20);
        Actor[] appliiJanitors;
        appliiJanitors = new Actor [] {
            new Actor (this,
                -480, -540, 7, 130, 0x555555, true),
            new Actor (this,
                -375, -540, 2, 130, 0x555555, true),
        };
        Actor machine1;
        machine1 = new Actor(this,
            -420, 870, true, 160);
        Actor machine2 = new Actor(this,
            -410, -500, true, 159);
        Actor nail = new Actor(this,
            -310, 720, 50, 4, 0x555555, true);
        Actor lightning1;
        lightning1 = new Actor(this,
            0, 0, true, 157);
        lightning1.moveTo(25, 60, -65, 150);
        Actor lightning2;
        lightning2 = new Actor(this,
            0, 0, true, 158);
        lightning2.moveTo(25, 60, -65, 150);
        Actor[] smokes;
        smokes = new Actor [] {
        	new Actor(this,
        		-860, -680, 80, 144, 0, true),
        	new Actor(this,
        		-160, -680, 60, 140, 0, true)
        };
        smokes [0] .moveTo(5, 37, -1085, -680);
        smokes [0] .moveTo(37, 47, -1300, -680);
        smokes [1] .moveTo(5, 37, 65, -680);
        smokes [1] .moveTo(37, 47, 300, -680);
        Actor TUXLeaf4 = new Actor(this,
            -310, 720, 50, 4, 0, true);
        TUXLeaf4.moveTo(5, 37, -310, 740);
		TUXLeaf4.moveTo(37, 47, -310, 760);
        // actors enlisting
        actors.addElement(TUX);
        actors.addElement(eyeLeft);
        actors.addElement(eyeRight);
        actors.addElement(appliiJanitors [0]);
        actors.addElement(appliiJanitors [1]);
        actors.addElement(machine1);
        actors.addElement(machine2);
        actors.addElement(nail);
        // lightning2 is listed before lightning1, so lightning1 is painted over it.
        actors.addElement(lightning2);
        actors.addElement(lightning1);
        actors.addElement(smokes [0]);
        actors.addElement(smokes [1]);
        actors.addElement(TUXLeaf4);
        // displayed texts
        textIds = new int[1];
        // One text, shown at frame 75 and hidden at 135; particles start at frame 30. The 9 s
        // duration is about 180 frames, after which advanceScene chains to animation 2.
        textIds [0] = 134;
        // schedule of events
        eventSchedule = new int [][] {
            {30, eventStartParticles},
            {75, eventShowNextText},
            {135, eventShowNextText},
        };
    }
    
    private void buildScene2() {
        // actors and their scenarios
        Actor weirdo = new Actor(this,
            400, 0, true, 162);
        weirdo.moveTo(5, 40, 200, 30);
        Actor weirdo2 = new Actor(this,
            400, 0, true, 163);
        weirdo2.moveTo(5, 40, 200, 30);
        // actors enlisting
        actors.addElement(weirdo2);
        // weirdo2 is listed first, so weirdo, which gets the same moveTo arguments, is painted
        // over it.
        actors.addElement(weirdo);
        // displayed texts
        textIds = new int[1];
        // The text is shown at frame 45 and hidden at 165. The 8.5 s duration ends near frame 170,
        // and advanceScene then ends the chain because 2 is not one of its chaining cases.
        textIds [0] = 135;
        // schedule of events
        eventSchedule = new int [][] {
            {45, eventShowNextText},
            {165, eventShowNextText},
        };
    }
    
    private void buildScene3() {
        Actor appliiCloud = new Actor(this,
            -140, -220, true, 175);
        Actor purpleCloud = new Actor(this,
            -50, 500, true, 174);
        Actor redCloud = new Actor(this,
            -50, 500, true, 173);
        Actor coal = new Actor(this,
            -230, 70, true, 194);
        coal.moveTo(5, 10, -230, 85);
        coal.oscillate(-230, 85, -217, 85, 10, 4, 9);
        coal.moveTo(46, 51, -230, 70);
        coal.moveTo(60, 65, -230, 85);
        coal.oscillate(-230, 85, -217, 85, 65, 4, 8);
        coal.moveTo(97, 102, -230, 70);
        coal.moveTo(105, 109, -230, 30);
        coal.moveTo(140, 145, -230, 40);
        coal.oscillate(-230, 40, -217, 40, 145, 4, 10);
        coal.moveTo(185, 190, -230, 30);
        coal.moveTo(230, 235, -230, 40);
        coal.oscillate(-230, 40, -217, 40, 235, 4, 11);
        coal.moveTo(279, 284, -230, 30);
        coal.moveTo(330, 335, -230, 40);
        coal.oscillate(-230, 40, -217, 40, 335, 4, 14);
        coal.moveTo(391, 396, -230, 30);
        coal.moveTo(440, 445, -230, 40);
        coal.oscillate(-230, 40, -217, 40, 445, 4, 10);
        coal.moveTo(485, 490, -230, 30);
        Actor hole = new Actor(this,
            -230, 10, true, 193);
        Actor cameraEye1 = new Actor(this,
            1400, 250, true, 176);
        cameraEye1.moveTo(55, 90, 700, 150);
        Actor cameraEye2 = new Actor(this,
            1400, 250, true, 177);
        cameraEye2.moveTo(55, 90, 700, 150);
        // actors enlisting
        actors.addElement(appliiCloud);
        actors.addElement(purpleCloud);
        actors.addElement(hole);
        actors.addElement(coal);
        actors.addElement(redCloud);
        actors.addElement(cameraEye2);
        actors.addElement(cameraEye1);
        // displayed texts
        textIds = new int[4];
        // Four texts over eight toggles: text 0 from frame 70 to 180, text 1 from 190 to 335, text
        // 2 from 340 to 410 and text 3 from 420 to 555. Frame 555 falls at about 27.8 s, inside
        // the 28 s duration.
        textIds [0] = 174;
        textIds [1] = 175;
        textIds [2] = 176;
        textIds [3] = 177;
        // schedule of events
        eventSchedule = new int [][] {
            {70, eventShowNextText},
            {180, eventShowNextText},
            {190, eventShowNextText},
            {335, eventShowNextText},
            {340, eventShowNextText},
            {410, eventShowNextText},
            {420, eventShowNextText},
            {555, eventShowNextText},
        };
    }
    
    private void buildScene4() {
        // actors and their scenarios
        Actor ASTAN = new Actor(this,
            -60, 0, true, 178);
        // ASTAN's setVisibleAt calls at 80, 160, 250, 370, 510, 620 and 690 carry the opposite
        // flags to those given to weirdoStan and weirdoStan2 at the same frames.
        ASTAN.setVisibleAt(80, false);
        ASTAN.setVisibleAt(160, true);
        ASTAN.setVisibleAt(250, false);
        ASTAN.setVisibleAt(370, true);
        ASTAN.setVisibleAt(510, false);
        ASTAN.setVisibleAt(620, true);
        ASTAN.setVisibleAt(690, false);
        Actor ASTAN2 = new Actor(this,
            -60, 0, false, 180);
        ASTAN2.setVisibleAt(70, true);
        ASTAN2.setVisibleAt(73, false);
        ASTAN2.setVisibleAt(190, true);
        ASTAN2.setVisibleAt(193, false);
        ASTAN2.setVisibleAt(380, true);
        ASTAN2.setVisibleAt(383, false);
        ASTAN2.setVisibleAt(450, true);
        ASTAN2.setVisibleAt(453, false);
        ASTAN2.setVisibleAt(640, true);
        ASTAN2.setVisibleAt(643, false);
        Actor weirdoStan = new Actor(this,
            60, 200, false, 163);
        weirdoStan.setVisibleAt(80, true);
        weirdoStan.setVisibleAt(160, false);
        weirdoStan.setVisibleAt(250, true);
        weirdoStan.setVisibleAt(370, false);
        weirdoStan.setVisibleAt(510, true);
        weirdoStan.setVisibleAt(620, false);
        weirdoStan.setVisibleAt(690, true);
        weirdoStan.setVisibleAt(760, false);
        Actor weirdoStan2 = new Actor(this,
            60, 200, false, 162);
        weirdoStan2.setVisibleAt(80, true);
        weirdoStan2.setVisibleAt(160, false);
        weirdoStan2.setVisibleAt(250, true);
        weirdoStan2.setVisibleAt(370, false);
        weirdoStan2.setVisibleAt(510, true);
        weirdoStan2.setVisibleAt(620, false);
        weirdoStan2.setVisibleAt(690, true);
        weirdoStan2.setVisibleAt(760, false);
        // actors enlisting
        actors.addElement(ASTAN);
        actors.addElement(ASTAN2);
        actors.addElement(weirdoStan);
        actors.addElement(weirdoStan2);
        // displayed texts
        textIds = new int[7];
        // Seven texts over fourteen toggles. Each text goes on at one event and off at the next;
        // text 0 runs from 80 to 140, and text 6 is scheduled from 690 to 760. After the 38 s
        // duration, advanceScene chains to animation 5.
        textIds [0] = 178;
        textIds [1] = 179;
        textIds [2] = 180;
        textIds [3] = 181;
        textIds [4] = 182;
        textIds [5] = 183;
        textIds [6] = 184;
        // schedule of events
        eventSchedule = new int[][] {
        	{80, eventShowNextText},
        	{140, eventShowNextText},
            {160, eventShowNextText},
            {240, eventShowNextText},
            {250, eventShowNextText},
            {365, eventShowNextText},
            {370, eventShowNextText},
            {500, eventShowNextText},
            {510, eventShowNextText},
            {610, eventShowNextText},
            {620, eventShowNextText},
            {670, eventShowNextText},
            {690, eventShowNextText},
            {760, eventShowNextText},
        };
    }
    
    private void buildScene5() {
    	// actors and their scenarios
    	Actor purpleCloud = new Actor(this,
    		-9, -300, true, 175);
    	purpleCloud.setVisibleAt(140, false);
    	purpleCloud.setVisibleAt(220, true);
    	purpleCloud.moveTo(430, 520, -1209, -300);
    	Actor redCloud = new Actor(this,
    		-9, 550, true, 174);
    	redCloud.setVisibleAt(140, false);
    	redCloud.setVisibleAt(220, true);
    	redCloud.moveTo(430, 520, -1209, 550);
        Actor LB505 = new Actor(this,
            -500, 400, true, 184);
        LB505.setVisibleAt(140, false);
        LB505.setVisibleAt(220, true);
        LB505.moveTo(405, 410, -600, 300);
        LB505.moveTo(430, 520, -1800, 300);
        Actor LB506 = new Actor(this,
            -500, 400, true, 195);
        LB506.setVisibleAt(140, false);
        LB506.setVisibleAt(220, true);
        LB506.setVisibleAt(405, false);
        Actor LB505pilot = new Actor(this,
            -500, 400, false, 189);
        LB505pilot.setVisibleAt(405, true);
        LB505pilot.moveTo(405, 410, -600, 300);
        LB505pilot.moveTo(430, 520, -1800, 300);
        Actor drone = new Actor(this,
            0, 0, false, 178);
        drone.setVisibleAt(140, true);
        drone.setVisibleAt(220, false);
        Actor LB506order = new Actor(this,
            0, 0, true, 193);
        LB506order.setVisibleAt(140, false);
        LB506order.setVisibleAt(220, true);
        LB506order.setVisibleAt(260, false);
        Actor LB506orderFlash;
        LB506orderFlash = new Actor(this,
        	0, 0, true, 194);
        LB506orderFlash.moveTo(5, 10, 0, 15);
        LB506orderFlash.oscillate(0, 15, 15, 15, 10, 4, 10);
        LB506orderFlash.moveTo(50, 55, 0, 0);
        LB506orderFlash.moveTo(80, 85, 0, 15);
        LB506orderFlash.oscillate(0, 15, 15, 15, 85, 4, 10);
        LB506orderFlash.moveTo(125, 130, 0, 0);
        LB506orderFlash.setVisibleAt(140, false);
        LB506orderFlash.setVisibleAt(220, true);
        LB506orderFlash.setVisibleAt(225, false);
        LB506orderFlash.setVisibleAt(240, true);
        LB506orderFlash.moveTo(260, 261, 0, 250);
        LB506orderFlash.oscillate(0, 250, 15, 250, 280, 4, 10);
        LB506orderFlash.blink(330, 10, 8, false);
        LB506orderFlash.setVisibleAt(405, false);
        Actor LB506dnL;
        LB506dnL = new Actor(this,
        	0, 250, false, 188);
        LB506dnL.setVisibleAt(260, true);
        LB506dnL.setVisibleAt(405, false);
        Actor LB506upL;
        LB506upL = new Actor(this,
        	0, 150, false, 187);
        LB506upL.setVisibleAt(225, true);
        LB506upL.setVisibleAt(240, false);
        LB506upL.moveTo(241, 242, 0, 250);
        LB506upL.blink(330, 10, 8, true);
        Actor PurpleDy;
        PurpleDy = new Actor(this,
        	0, 400, false, 185);
        PurpleDy.setVisibleAt(405, true);
        PurpleDy.oscillate(0, 400, 0, 415, 405, 5, 5);
        PurpleDy.moveTo(430, 520, 4000, 400);
        PurpleDy.blink(430, 5, 18, false);
        Actor YellowDy;
        YellowDy = new Actor(this,
        	0, 400, false, 186);
        YellowDy.moveTo(430, 520, 4000, 400);
        YellowDy.blink(430, 5, 18, true);
		// actors enlisting
		actors.addElement(purpleCloud);
		actors.addElement(redCloud);
		actors.addElement(LB505);
		actors.addElement(LB506);
		actors.addElement(LB505pilot);
		actors.addElement(LB506order);
		actors.addElement(LB506orderFlash);
		actors.addElement(LB506dnL);
		actors.addElement(LB506upL);
		actors.addElement(PurpleDy);
		actors.addElement(YellowDy);
		// drone is added last, so it is painted over every other actor whenever it shows.
		actors.addElement(drone);
		// displayed texts
		textIds = new int[2];
		// Two texts: text 0 from frame 20 to 125 and text 1 from 140 to 220. When the 24 s
		// duration runs out, advanceScene ends the chain and returns to the parent.
		textIds [0] = 185;
		textIds [1] = 186;
		// schedule of events
		eventSchedule = new int[][] {
			{20, eventShowNextText},
			{125, eventShowNextText},
			{140, eventShowNextText},
			{220, eventShowNextText},
		};
    }
    
	private void buildScene6() {
		// actors and their scenarios
        Actor TUXLanding = new Actor(this,
            0, 200, true, 196);
        Actor NoMentors = new Actor(this,
            0, -150, true, 197);
        NoMentors.moveTo(83, 88, 30, -220);
        NoMentors.moveTo(176, 184, 0, -150);
        NoMentors.moveTo(277, 285, 30, -220);
        NoMentors.moveTo(401, 406, 0, -150);
        Actor NoMentorsCharge = new Actor(this,
            0, -150, true, 198);
        NoMentorsCharge.moveTo(83, 88, 30, -220);
        NoMentorsCharge.setVisibleAt(85, false);
        NoMentorsCharge.setVisibleAt(175, true);
        NoMentorsCharge.moveTo(176, 184, 0, -150);
        NoMentorsCharge.moveTo(277, 285, 30, -220);
        NoMentorsCharge.setVisibleAt(280, false);
        NoMentorsCharge.setVisibleAt(400, true);
        NoMentorsCharge.moveTo(401, 406, 0, -150);
        Actor ApplMachine1 = new Actor(this,
            -350, 350, true, 199);
        ApplMachine1.oscillate(-350, 350, -400, 300, 55, 7, 3);
        ApplMachine1.oscillate(-350, 350, -400, 300, 210, 7, 4);
        ApplMachine1.oscillate(-350, 350, -400, 300, 340, 7, 2);
        Actor StrangeCannon = new Actor(this,
            200, 200, true, 200);
        // StrangeCannon and StrangeCannon2 get identical moveTo arguments, while their blink flags
        // are opposite in every pair and their constructor flags are true and false.
        StrangeCannon.moveTo(0, 30, 100, 250);
        StrangeCannon.blink(10, 2, 10, false);
        StrangeCannon.moveTo(30, 60, 150, 150);
        StrangeCannon.blink(30, 2, 15, false);
        StrangeCannon.moveTo(60, 90, 200, 200);
        StrangeCannon.blink(60, 2, 15, true);
        StrangeCannon.moveTo(90, 120, 130, 250);
        StrangeCannon.blink(90, 2, 15, false);
        StrangeCannon.moveTo(120, 150, 100, 150);
        StrangeCannon.blink(120, 2, 15, true);
        StrangeCannon.moveTo(150, 180, 130, 200);
        StrangeCannon.blink(150, 2, 15, false);
        StrangeCannon.moveTo(180, 220, 200, 220);
        StrangeCannon.blink(180, 2, 20, true);
        StrangeCannon.moveTo(220, 250, 100, 150);
        StrangeCannon.blink(220, 2, 15, true);
        StrangeCannon.moveTo(250, 290, 200, 250);
        StrangeCannon.blink(250, 2, 20, false);
        StrangeCannon.moveTo(290, 320, 150, 200);
        StrangeCannon.blink(290, 2, 15, false);
        StrangeCannon.moveTo(320, 350, 100, 220);
        StrangeCannon.blink(320, 2, 15, true);
        StrangeCannon.moveTo(350, 380, 200, 150);
        StrangeCannon.blink(350, 2, 15, false);
        StrangeCannon.moveTo(380, 410, 100, 250);
        StrangeCannon.blink(380, 2, 15, true);
        StrangeCannon.moveTo(410, 440, 150, 150);
        StrangeCannon.blink(410, 2, 15, false);
        Actor StrangeCannon2 = new Actor(this,
            200, 200, false, 201);
        StrangeCannon2.moveTo(0, 30, 100, 250);
        StrangeCannon2.blink(10, 2, 10, true);
        StrangeCannon2.moveTo(30, 60, 150, 150);
        StrangeCannon2.blink(30, 2, 15, true);
        StrangeCannon2.moveTo(60, 90, 200, 200);
        StrangeCannon2.blink(60, 2, 15, false);
        StrangeCannon2.moveTo(90, 120, 130, 250);
        StrangeCannon2.blink(90, 2, 15, true);
        StrangeCannon2.moveTo(120, 150, 100, 150);
        StrangeCannon2.blink(120, 2, 15, false);
        StrangeCannon2.moveTo(150, 180, 130, 200);
        StrangeCannon2.blink(150, 2, 15, true);
        StrangeCannon2.moveTo(180, 220, 200, 220);
        StrangeCannon2.blink(180, 2, 20, false);
        StrangeCannon2.moveTo(220, 250, 100, 150);
        StrangeCannon2.blink(220, 2, 15, false);
        StrangeCannon2.moveTo(250, 290, 200, 250);
        StrangeCannon2.blink(250, 2, 20, true);
        StrangeCannon2.moveTo(290, 320, 150, 200);
        StrangeCannon2.blink(290, 2, 15, true);
        StrangeCannon2.moveTo(320, 350, 100, 220);
        StrangeCannon2.blink(320, 2, 15, false);
        StrangeCannon2.moveTo(350, 380, 200, 150);
        StrangeCannon2.blink(350, 2, 15, true);
        StrangeCannon2.moveTo(380, 410, 100, 250);
        StrangeCannon2.blink(380, 2, 15, false);
        StrangeCannon2.moveTo(410, 440, 150, 150);
        StrangeCannon2.blink(410, 2, 15, true);
        // actors enlisting
        actors.addElement(TUXLanding);
        actors.addElement(NoMentors);
        actors.addElement(NoMentorsCharge);
        actors.addElement(ApplMachine1);
        actors.addElement(StrangeCannon);
        actors.addElement(StrangeCannon2);
        // displayed texts
        textIds = new int[3];
        // Three texts: text 0 from frame 40 to 200, text 1 from 210 to 275 and text 2 from 285 to
        // 440.
        textIds [0] = 188;
        textIds [1] = 189;
        textIds [2] = 190;
        // schedule of events
        eventSchedule = new int[][] {
            {40, eventShowNextText},
            {200, eventShowNextText},
            {210, eventShowNextText},
            {275, eventShowNextText},
            {285, eventShowNextText},
            {440, eventShowNextText},
        };
	}
	
    private void buildScene7() {
		// actors and their scenarios
        Actor TuxFindsFridge = new Actor(this,
            -50, 0, true, 202);
        Actor PengboughFindsFridge = new Actor(this,
            1300, 700, true, 156);
        PengboughFindsFridge.moveTo(20, 60, 600, 600);
        PengboughFindsFridge.moveTo(60, 110, 40, 0);
        PengboughFindsFridge.oscillate(40, 0, 55, 0, 110, 30, 10);
        Actor FreezerDorsal = new Actor(this,
            -410, -920, 109, 130, 0, true);
        FreezerDorsal.moveTo(20, 60, -410, -920);
        FreezerDorsal.moveTo(60, 110, -410, -1520);
        Actor FreezerLeft = new Actor(this,
            -410, 380, 109, 65, 0, true);
        FreezerLeft.moveTo(20, 60, -410, 380);
        FreezerLeft.moveTo(95, 110, -410, 220);
        Actor FreezerBack = new Actor(this,
            -950, -240, 109, 65, 0, true);
        FreezerBack.moveTo(20, 60, -950, -240);
        FreezerBack.moveTo(60, 110, -1500, -240);
        FreezerBack.oscillate(-1500, -240, -1485, -240, 110, 30, 10);
        Actor FreezerRight = new Actor(this,
            970, -240, 109, 65, 0, true);
        FreezerRight.moveTo(20, 60, 870, -240);
        FreezerRight.moveTo(60, 110, 380, -240);
        // actors enlisting
        actors.addElement(TuxFindsFridge);
        actors.addElement(FreezerDorsal);
        actors.addElement(FreezerLeft);
        actors.addElement(FreezerBack);
        actors.addElement(FreezerRight);
        actors.addElement(PengboughFindsFridge);
        // displayed texts
        textIds = new int[1];
        // One text, shown at frame 145 and hidden at 270; the 15 s duration is about 300 frames.
        textIds [0] = 191;
        // schedule of events
        eventSchedule = new int[][] {
            {145, eventShowNextText},
            {270, eventShowNextText},
        };
	}
	
	private void buildScene8() {
		// actors and their scenarios
        Actor Jed2Scared = new Actor(this,
        	100, 100, true, 163);
        Actor Jed1Scared = new Actor(this,
        	100, 100, true, 162);
		Actor Jed1Hypno = new Actor(this,
			-500, 500, true, 167);
		Jed1Hypno.moveTo(0, 8, -300, 150);
		Jed1Hypno.moveTo(8, 15, -200, 50);
		// actors enlisting
		actors.addElement(Jed2Scared);
		actors.addElement(Jed1Hypno);
        actors.addElement(Jed1Scared);
		// displayed texts
		textIds = new int[5];
		// Five texts over ten toggles, from text 0 at frame 20 to text 4 hidden at 470; the 26 s
		// duration is about 520 frames.
		textIds [0] = 136;
		textIds [1] = 137;
		textIds [2] = 138;
		textIds [3] = 139;
		textIds [4] = 140;
		// schedule of events
		eventSchedule = new int [][] {
			{20, eventShowNextText},
			{65, eventShowNextText},
			{80, eventShowNextText},
			{120, eventShowNextText},
			{150, eventShowNextText},
			{245, eventShowNextText},
			{270, eventShowNextText},
			{360, eventShowNextText},
			{390, eventShowNextText},
			{470, eventShowNextText},
		};
	}
	
    private void buildScene9() {
        // The smoke spawns at pixel (110, 120), moves -40 to -21 tenths per step sideways, and
        // starts with a vertical velocity of -20 to -1 that gravity reverses within a few steps.
        fallSpawnX = 1100;
        fallSpawnY = 1200;
        fallOffsetX = -40;
        fallOffsetY = -20;
        // actors and their scenarios
        Actor Astan1 = new Actor(this,
        	-100, 150, true, 162);
        Astan1.moveTo(15, 18, -100, 250);
        Astan1.setVisibleAt(19, false);
        Actor Astan2 = new Actor(this,
       		-100, 150, true, 163);
       	Astan2.moveTo(15, 18, -100, 250);
       	Actor Jupy1 = new Actor(this,
       		600, -100, false, 164);
        Jupy1.setVisibleAt(5, true);
        Jupy1.moveTo(5, 15, 300, 220);
        Jupy1.moveTo(15, 18, 300, 320);
		Actor Jupy2 = new Actor(this,
			500, 100, false, 168);
		Jupy2.setVisibleAt(15, true);
		Jupy2.moveTo(15, 19, 300, 450);
		Actor Jupy3 = new Actor(this,
			600, -100, false, 166);
		Jupy3.moveTo(5, 15, 300, 220);
		Jupy3.setVisibleAt(10, true);
		Jupy3.moveTo(15, 18, 300, 320);
		Actor Jupy4 = new Actor(this,
			-100, 250, false, 165);
		Jupy4.setVisibleAt(19, true);
        // actors enlisting
        actors.addElement(Jupy1);
        actors.addElement(Astan2);
        actors.addElement(Astan1);
        actors.addElement(Jupy4);
        actors.addElement(Jupy3);
        actors.addElement(Jupy2);
        // displayed texts
        textIds = new int[1];
        // The text appears at frame 10, smoke runs from frame 17 to 40 and the text hides at 90.
        // The 5 s duration is about 100 frames.
        textIds [0] = 141;
        // schedule of events
        eventSchedule = new int[][] {
            {10, eventShowNextText},
            {17, eventStartFallDown},
            {40, eventStopFallDown},
            {90, eventShowNextText},
        };
	}
	
	private void buildScene10() {
		// actors and their scenarios
        Actor TuxCommander = new Actor(this,
            0, 0, true, 175);
        Actor AstanGo = new Actor(this,
            0, -20, true, 203);
        Actor AstanStop = new Actor(this,
            0, -20, true, 204);
        Actor AstanFindsTux;
        AstanFindsTux = new Actor(this,
            800, 700, true, 156);
        AstanFindsTux.moveTo(20, 60, 150, 600);
        AstanFindsTux.moveTo(60, 110, -30, 0);
        AstanFindsTux.oscillate(-30, 0, -15, 0, 110, 30, 20);
        Actor GreenDork1 = new Actor(this,
            -730, -560, 146, 120, 0, true);
        GreenDork1.moveTo(20, 60, -730, -820);
        GreenDork1.moveTo(60, 110, -730, -1410);
        Actor GreenDork2 = new Actor(this,
            -730, 820, 146, 102, 0, true);
        GreenDork2.moveTo(20, 60, -730, 820);
        GreenDork2.moveTo(60, 110, -730, 210);
        Actor GreenDork3 = new Actor(this,
            -1100, -510, 146, 102, 0, true);
        GreenDork3.moveTo(20, 60, -1730, -510);
        GreenDork3.moveTo(60, 110, -1940, -510);
        GreenDork3.oscillate(-1940, -510, -1925, -510, 110, 30, 20);
        Actor GreenDork4 = new Actor(this,
            1150, -510, 73, 102, 0, true);
        GreenDork4.moveTo(20, 60, 460, -510);
        GreenDork4.moveTo(60, 110, 300, -510);
        GreenDork4.oscillate(300, -510, 315, -510, 110, 30, 20);
        // actors enlisting
        actors.addElement(TuxCommander);
        actors.addElement(AstanGo);
        actors.addElement(AstanStop);
        actors.addElement(GreenDork1);
        actors.addElement(GreenDork2);
        actors.addElement(GreenDork3);
        actors.addElement(GreenDork4);
        actors.addElement(AstanFindsTux);
        // displayed texts
        textIds = new int[4];
        // Four texts over eight toggles: 135 to 230, 235 to 345, 350 to 460, and text 3 from 465
        // to 585.
        textIds [0] = 142;
        textIds [1] = 143;
        textIds [2] = 144;
        textIds [3] = 145;
        // schedule of events
        eventSchedule = new int[][] {
            {135, eventShowNextText},
            {230, eventShowNextText},
            {235, eventShowNextText},
            {345, eventShowNextText},
            {350, eventShowNextText},
            {460, eventShowNextText},
            {465, eventShowNextText},
            {585, eventShowNextText},
        };
	}

    private void buildScene11() {
        // actors and their scenarios
        Actor RemainsCloud1;
        RemainsCloud1 = new Actor(this,
            -1050, 100, true, 175);
        RemainsCloud1.moveTo(0, 60, -50, 100);
        RemainsCloud1.setVisibleAt(335, false);
        Actor RemainsCloud2;
        RemainsCloud2 = new Actor(this,
            -1050, 800, true, 174);
        RemainsCloud2.moveTo(0, 60, -50, 800);
        RemainsCloud2.setVisibleAt(335, false);
        Actor RemainsBall;
        RemainsBall = new Actor(this,
            -1000, 300, true, 203);
        RemainsBall.moveTo(0, 60, -150, 300);
        RemainsBall.setVisibleAt(335, false);
        Actor RemainsDot2;
        RemainsDot2 = new Actor(this,
            -1000, 260, true, 204);
        RemainsDot2.moveTo(0, 60, -150, 260);
        RemainsDot2.setVisibleAt(335, false);
        Actor RemainsDot1;
        RemainsDot1 = new Actor(this,
            -1000, 300, true, 207);
        RemainsDot1.moveTo(0, 60, -150, 300);
        RemainsDot1.setVisibleAt(335, false);
        Actor RemainsSmall;
        RemainsSmall = new Actor(this,
            -1000, 300, true, 206);
        RemainsSmall.moveTo(0, 60, -150, 300);
        RemainsSmall.oscillate(-150, 300, -120, 300, 60, 25, 11);
        RemainsSmall.setVisibleAt(335, false);
        Actor RemainsTiny;
        RemainsTiny = new Actor(this,
            -1000, 300, true, 205);
        RemainsTiny.moveTo(0, 60, -150, 300);
        RemainsTiny.oscillate(-150, 300, -100, 330, 60, 25, 11);
        RemainsTiny.setVisibleAt(335, false);
        Actor StopTux1 = new Actor(this,
            600, 100, true, 176);
        // Each pass adds two moveTo calls that join end to start. For tmp 0 they are (0, 7, 630,
        // 50) and (7, 15, 660, 100); for tmp 3 they are (45, 52, 810, 50) and (52, 60, 840, 100),
        // so the x arguments rise by 30 every call while y alternates between 50 and 100.
        int tmp = 0;
        while (tmp < 4) {
            StopTux1.moveTo(15 * tmp,
							  15 * tmp + 7,
							  600 + 2 * tmp * 30 + 30,
							  50);
            StopTux1.moveTo(15 * tmp + 7,
							  15 * (tmp + 1),
							  600 + 2 * (tmp + 1) * 30,
							  100);
            tmp++;
        }
        StopTux1.setVisibleAt(335, false);
        Actor StopTux2 = new Actor(this,
			600, 100, true, 177);
        // Gives StopTux2 the same arguments as StopTux1.
        tmp = 0;
        while (tmp < 4) {
        	StopTux2.moveTo(15 * tmp,
        					  15 * tmp + 7,
        					  600 + 2 * tmp * 30 + 30,
        					  50);
        	StopTux2.moveTo(15 * tmp + 7,
        					  15 * (tmp + 1),
        					  600 + 2 * (tmp + 1) * 30,
        					  100);
        	tmp++;
        }
        StopTux2.setVisibleAt(335, false);
        Actor StopTux3 = new Actor(this,
            -40, 0, false, 178);
        // Frame 335 is where every other actor here gets setVisibleAt false, while StopTux3 gets
        // true.
        StopTux3.setVisibleAt(335, true);
        // actors enlisting
        actors.addElement(RemainsCloud1);
        actors.addElement(RemainsCloud2);
        actors.addElement(RemainsBall);
        actors.addElement(RemainsDot1);
        actors.addElement(RemainsDot2);
        actors.addElement(RemainsSmall);
        actors.addElement(RemainsTiny);
        actors.addElement(StopTux1);
        actors.addElement(StopTux2);
        actors.addElement(StopTux3);
        // displayed texts
        textIds = new int[3];
        // Three texts: text 0 from frame 80 to 180, text 1 from 200 to 320 and text 2 from 350 to
        // 440.
        textIds [0] = 146;
        textIds [1] = 147;
        textIds [2] = 148;
        // schedule of events
        eventSchedule = new int[][] {
            {80, eventShowNextText},
            {180, eventShowNextText},
            {200, eventShowNextText},
            {320, eventShowNextText},
            {350, eventShowNextText},
            {440, eventShowNextText},
        };
	}
	
	private void buildScene12() {
        // The smoke spawns at pixel (90, 90) with the same velocity offsets as animation 9.
        fallSpawnX = 900;
        fallSpawnY = 900;
        fallOffsetX = -40;
        fallOffsetY = -20;
        // actors and their scenarios
        Actor AstanDance = new Actor(this,
        	0, 200, true, 178);
        AstanDance.moveTo(30, 34, 150, 600);
        AstanDance.moveTo(34, 42, 200, 1800);
        Actor TuxDance = new Actor(this,
            -1200, -400, true, 181);
        TuxDance.moveTo(18, 30, -200, 0);
        TuxDance.moveTo(30, 40, -100, -400);
        TuxDance.moveTo(40, 45, -300, -500);
        TuxDance.moveTo(45, 65, -200, -300);
        Actor[] numbers = new Actor[6];
        // Builds six actors with frame 182 whose y arguments shrink toward 0 as the index rises:
        // the starting y is -400 * (6 - i) / 7 - 1000 / spread[i]. For i = 0 this is -342 - 66 =
        // -408; for i = 5 it is -57 - 50 = -107.
        int scaleTim = 0;
        while (scaleTim < 6) {
            // Rebuilt on every pass, but always the same values. The spread entries only shift
            // each copy's y by -1000 / spread, giving -66, -142, -166, -125, -71 and -50.
            int[] spread = {15, 7, 6, 8, 14, 20};
            numbers [scaleTim] = new Actor(this,
                -1200 + Math.abs(0) * (6 - scaleTim) / 7,
                0 + -400 * (6 - scaleTim) / 7 + -1000 / spread [scaleTim],
                true,
                182);
            // For i = 0 the target x is -1200 + 1000 * 6 / 7 = -343; for i = 5 it is -1200 + 142 =
            // -1058. The Math.abs calls act on constants and change nothing.
            numbers [scaleTim] .moveTo(18, 30, -1200 + Math.abs(1000) * (6 - scaleTim) / 7, 0 + 0 * (6 - scaleTim) / 7 + -1000 / spread [scaleTim]);
            numbers [scaleTim] .moveTo(30, 40, -1200 + Math.abs(1100) * (6 - scaleTim) / 7, 0 + -400 * (6 - scaleTim) / 7 + -1000 / spread [scaleTim]);
            numbers [scaleTim] .moveTo(40, 45, -1200 + Math.abs(900) * (6 - scaleTim) / 7, 0 + -500 * (6 - scaleTim) / 7 + -1000 / spread [scaleTim]);
            numbers [scaleTim] .moveTo(45, 65, -1200 + Math.abs(1000) * (6 - scaleTim) / 7, 0 + -300 * (6 - scaleTim) / 7 + -1000 / spread [scaleTim]);
            scaleTim++;
        }
        // actors enlisting
        int tim = 0;
        // Adds numbers[5] first and numbers[0] last, so numbers[0] is painted over the other
        // copies.
        while (tim < 6) {
            actors.addElement(numbers [6 - tim - 1]);
            tim++;
        }
        actors.addElement(TuxDance);
        actors.addElement(AstanDance);
        // displayed texts
        textIds = new int[1];
        // One text, shown at frame 15 and hidden at 70, with smoke from frame 30 to 65.
        textIds [0] = 152;
        // schedule of events
        eventSchedule = new int[][] {
            {15, eventShowNextText},
            {30, eventStartFallDown},
            {65, eventStopFallDown},
            {70, eventShowNextText},
        };
	}
	
	private void buildScene13() {
		// actors and their scenarios
       	Actor AstanHi = new Actor(this,
       		-100, 200, true, 203);
        Actor AstanBye = new Actor(this,
        	-150, 300, true, 204);
        AstanBye.moveTo(150, 175, -80, 220);
       	Actor TuxHi = new Actor(this,
       		-100, 200, true, 207);
       	TuxHi.moveTo(140, 150, 100, 2200);
       	Actor TuxCruel = new Actor(this,
       		-100, 200, true, 206);
       	TuxCruel.oscillate(-100, 200, -70, 200, 0, 15, 5);
       	TuxCruel.oscillate(-100, 200, -70, 200, 75, 4, 12);
       	TuxCruel.moveTo(123, 135, -100, 2200);
		Actor NimbusCruel = new Actor(this,
			-100, 200, true, 205);
       	NimbusCruel.oscillate(-100, 200, -50, 230, 0, 17, 3);
       	NimbusCruel.oscillate(-100, 200, -50, 230, 51, 4, 12);
		NimbusCruel.moveTo(99, 110, -400, 2200);
        // actors enlisting
        actors.addElement(TuxHi);
        actors.addElement(TuxCruel);
        actors.addElement(NimbusCruel);
        actors.addElement(AstanHi);
        actors.addElement(AstanBye);
        // displayed texts
        textIds = new int[1];
        // One text, shown at frame 10 and hidden at 110; the 11 s duration is about 220 frames.
        textIds [0] = 149;
        // schedule of events
        eventSchedule = new int[][] {
            {10, eventShowNextText},
            {110, eventShowNextText},
        };
	}
	
	/**
	 * Builds animation id 24, reached through nextScene[7]; the buildScene methods are not ordered
	 * by id.
	 */
	private void buildScene24() {
		// actors and their scenarios
		Actor TuxHandicapped;
		TuxHandicapped = new Actor(this,
			300, 130, true, 176);
       	TuxHandicapped.moveTo(56, 60, 330, 130);
       	Actor TuxHandicapped2;
       	TuxHandicapped2 = new Actor(this,
       		300, 130, true, 177);
       	TuxHandicapped2.moveTo(56, 60, 330, 130);
        Actor TMouse;
        TMouse = new Actor(this,
       		-400, 200, true, 178);
       	TMouse.moveTo(30, 60, 240, 250);
       	TMouse.moveTo(100, 120, -400, 200);
       	Actor TMouse2;
       	TMouse2 = new Actor(this,
       		-400, 200, false, 179);
       	TMouse2.setVisibleAt(15, true);
       	TMouse2.moveTo(30, 60, 240, 250);
       	TMouse2.moveTo(100, 120, -400, 200);
        // actors enlisting
        actors.addElement(TMouse);
        actors.addElement(TMouse2);
        actors.addElement(TuxHandicapped);
        actors.addElement(TuxHandicapped2);
        // displayed texts
		textIds = new int[2];
		// Two texts: text 0 from frame 10 to 90 and text 1 from 130 to 230. The 12 s duration is
		// about 240 frames.
		textIds [0] = 150;
		textIds [1] = 151;
		// schedule of events
		eventSchedule = new int[][] {
			{10, eventShowNextText},
			{90, eventShowNextText},
			{130, eventShowNextText},
			{230, eventShowNextText},
		};
	}
	
	private void buildScene14() {
		// actors and their scenarios
        Actor door1 = new Actor(this,
            0, 0, true, 220);
        Actor NukeChopper = new Actor(this,
        	-300, 200, true, 208);
		Actor packThePipe = new Actor(this,
			-340, 130, true, 212);
        Actor NukeSynergist = new Actor(this,
        	-50, -100, true, 211);
        // The only actor given any call after construction here.
        NukeSynergist.oscillate(-50, -100, -50, -75, 0, 20, 20);
		// actors enlisting
		actors.addElement(door1);
		actors.addElement(NukeChopper);
		actors.addElement(packThePipe);
		actors.addElement(NukeSynergist);
		// displayed texts
		textIds = new int[2];
		// Two texts: text 0 from frame 45 to 155 and text 1 from 180 to 270.
		textIds [0] = 153;
		textIds [1] = 154;
		// schedule of events
		eventSchedule = new int[][] {
			{45, eventShowNextText},
			{155, eventShowNextText},
			{180, eventShowNextText},
			{270, eventShowNextText},
		};
    }
	
	private void buildScene15() {
		// actors and their scenarios
		Actor door1 = new Actor(this,
			0, 0, true, 220);
		// door1, NukeChopper and packThePipe get identical blink and setVisibleAt arguments.
		// NukeTarget and NukeTarget2 share their blink frames but take the opposite flag, and the
		// opposite flags at 390, 470 and 540.
		door1.blink(120, 80, 3, false);
		door1.setVisibleAt(390, true);
		door1.setVisibleAt(470, false);
		door1.setVisibleAt(540, true);
		Actor NukeChopper = new Actor(this,
			-300, 200, true, 208);
		NukeChopper.blink(120, 80, 3, false);
		NukeChopper.setVisibleAt(390, true);
		NukeChopper.setVisibleAt(470, false);
		NukeChopper.setVisibleAt(540, true);
		Actor packThePipe = new Actor(this,
			-340, 130, true, 212);
		packThePipe.blink(120, 80, 3, false);
		packThePipe.setVisibleAt(390, true);
		packThePipe.setVisibleAt(470, false);
		packThePipe.setVisibleAt(540, true);
		Actor NukeSynergist;
		NukeSynergist = new Actor(this,
			-50, -100, true, 211);
		NukeSynergist.oscillate(-50, -100, -50, -75, 0, 20, 6);
		NukeSynergist.setVisibleAt(120, false);
		NukeSynergist.setVisibleAt(200, true);
		NukeSynergist.oscillate(-50, -100, -50, -75, 200, 20, 4);
		NukeSynergist.setVisibleAt(280, false);
		NukeSynergist.setVisibleAt(390, true);
		NukeSynergist.oscillate(-50, -100, -50, -75, 390, 20, 4);
		NukeSynergist.setVisibleAt(470, false);
		NukeSynergist.setVisibleAt(540, true);
		NukeSynergist.moveTo(550, 560, -100, -100);
		Actor NukeTarget = new Actor(this,
			100, 100, false, 162);
		NukeTarget.blink(120, 80, 3, true);
		NukeTarget.setVisibleAt(390, false);
		NukeTarget.setVisibleAt(470, true);
		NukeTarget.setVisibleAt(540, false);
		Actor NukeTarget2 = new Actor(this,
			100, 100, false, 163);
		NukeTarget2.blink(120, 80, 3, true);
		NukeTarget2.setVisibleAt(390, false);
		NukeTarget2.setVisibleAt(470, true);
		NukeTarget2.setVisibleAt(540, false);
		// actors enlisting
		actors.addElement(door1);
		actors.addElement(NukeSynergist);
		actors.addElement(NukeChopper);
		actors.addElement(packThePipe);
		actors.addElement(NukeTarget2);
		actors.addElement(NukeTarget);
		// displayed texts
		textIds = new int[7];
		// Seven texts over fourteen toggles, from text 0 at frame 30 to text 6 hidden at 670. When
		// the 33 s duration runs out, advanceScene chains to animation 16.
		textIds [0] = 155;
		textIds [1] = 156;
		textIds [2] = 157;
		textIds [3] = 158;
		textIds [4] = 159;
		textIds [5] = 160;
		textIds [6] = 161;
		// schedule of events
		eventSchedule = new int[][] {
			{30, eventShowNextText},
			{105, eventShowNextText},
			{120, eventShowNextText},
			{195, eventShowNextText},
			{200, eventShowNextText},
			{270, eventShowNextText},
			{280, eventShowNextText},
			{380, eventShowNextText},
			{390, eventShowNextText},
			{460, eventShowNextText},
			{470, eventShowNextText},
			{540, eventShowNextText},
			{550, eventShowNextText},
			{670, eventShowNextText},
		};
    }
    
	private void buildScene16() {
		// actors and their scenarios
        Actor packSPaF = new Actor(this,
            -200, 1180, true, 215);
        // Each pass adds two joined moveTo calls 10 frames long. For timbo 0 they are (30, 40,
        // -300, 1130) and (40, 50, -100, 1080); for timbo 14 they are (310, 320, -300, -270) and
        // (320, 330, -100, -320). x alternates between -300 and -100 while y drops by 50 per call.
        int timbo = 0;
        while (timbo < 15) {
			packSPaF.moveTo(30 + timbo * 20, 40 + timbo * 20, -300, 1180 - timbo * 100 - 50);
			packSPaF.moveTo(40 + timbo * 20, 30 + (timbo + 1) * 20, -100, 1180 - (timbo + 1) * 100);
			timbo++;
		}
		Actor someIce1 = new Actor(this,
			0, 1630, true, 209);
		timbo = 0;
		// Same zigzag as packSPaF, starting 20 frames later (at 50) and 450 higher in y; someIce2
		// starts at 75 and someIce3 at 100.
		while (timbo < 15) {
			someIce1.moveTo(50 + timbo * 20, 60 + timbo * 20, -100, 1630 - timbo * 100 - 50);
			someIce1.moveTo(60 + timbo * 20, 50 + (timbo + 1) * 20, 100, 1630 - (timbo + 1) * 100);
			timbo++;
		}
		Actor someIce2 = new Actor(this, 
			0, 1630, true, 210);
		timbo = 0;
		while (timbo < 15) {
			someIce2.moveTo(75 + timbo * 20, 85 + timbo * 20, -100, 1630 - timbo * 100 - 50);
			someIce2.moveTo(85 + timbo * 20, 75 + (timbo + 1) * 20, 100, 1630 - (timbo + 1) * 100);
			timbo++;
		}
		Actor someIce3 = new Actor(this,
			0, 1630, true, 209);
		timbo = 0;
		while (timbo < 15) {
			someIce3.moveTo(100 + timbo * 20, 110 + timbo * 20, -100, 1630 - timbo * 100 - 50);
			someIce3.moveTo(110 + timbo * 20, 100 + (timbo + 1) * 20, 100, 1630 - (timbo + 1) * 100);
			timbo++;
		}
		Actor NinjaOne1 = new Actor(this,
			-500, 1000, true, 213);
		Actor NinjaOne2 = new Actor(this,
			-500, 1000, true, 214);
		timbo = 0;
		// The inner loop splits a 16-frame block into four 4-frame calls, and outer passes are 32
		// frames apart. For timbo 0 the calls are (5, 9, -500, 910), (9, 13, -475, 1000), (13, 17,
		// -450, 910) and (17, 21, -425, 1000). The y drop stops growing after timbo 5, since
		// min(timbo, 5) * 90 caps it at 450.
		while (timbo < 15) {
			int timdo = 0;
			while (timdo < 4) {
            	NinjaOne1.moveTo(5 + timbo * 2 * 16 + timdo * 16 / 4,
            				5 + timbo * 2 * 16 + (timdo + 1) * 16 / 4,
            				-500 + timdo * 25,
            				1000 - ( (timbo <= 5 ? timbo : 5) + (timdo + 1) % 2) * 90);
				NinjaOne2.moveTo(5 + timbo * 2 * 16 + timdo * 16 / 4,
							5 + timbo * 2 * 16 + (timdo + 1) * 16 / 4,
							-500 + timdo * 25,
							1000 - ( (timbo <= 5 ? timbo : 5) + (timdo + 1) % 2) * 90);
				timdo++;
			} 
            timbo++;
        }
		Actor NinjaTwo1 = new Actor(this,
			400, 1000, true, 213);
		Actor NinjaTwo2 = new Actor(this,
			400, 1000, true, 214);
		// NinjaTwo's blocks start at frame 21, 16 frames after NinjaOne's, so they fill the gaps
		// between NinjaOne's blocks.
		timbo = 0;
		while (timbo < 15) {
			int timdo = 0;
			while (timdo < 4) {
				NinjaTwo1.moveTo(21 + timbo * 2 * 16 + timdo * 16 / 4,
            				21 + timbo * 2 * 16 + (timdo + 1) * 16 / 4,
            				400 + timdo * 25,
            				1000 - ( (timbo <= 5 ? timbo : 5) + (timdo + 1) % 2) * 90);
				NinjaTwo2.moveTo(21 + timbo * 2 * 16 + timdo * 16 / 4,
							21 + timbo * 2 * 16 + (timdo + 1) * 16 / 4,
							400 + timdo * 25,
							1000 - ( (timbo <= 5 ? timbo : 5) + (timdo + 1) % 2) * 90);
				timdo++;
			} 
			timbo++;
        }
		// actors enlisting
		actors.addElement(packSPaF);
		actors.addElement(someIce1);
		actors.addElement(someIce2);
		actors.addElement(someIce3);
		actors.addElement(NinjaOne1);
		actors.addElement(NinjaOne2);
		actors.addElement(NinjaTwo1);
		// No textIds are assigned here, so the array from animation 15 stays in place. The only
		// event is a no-op at frame 0, so textVisible never becomes true and paint never reads the
		// array. When the 15.5 s duration runs out, advanceScene ends the chain.
		actors.addElement(NinjaTwo2);
		// schedule of events
		eventSchedule = new int[][] {
			{0, eventNOOP},
		};
    }
    
    private void buildScene17() {
        // The smoke spawns at pixel (190, 80) with x velocity -40 to -21 and y velocity 10 to 29
        // tenths, so every puff starts moving down and to the left.
        fallSpawnX = 1900;
        fallSpawnY = 800;
        fallOffsetX = -40;
        fallOffsetY = 10;
        // actors and their scenarios
        Actor AstanMA = new Actor(this,
        	200, 200, true, 216);
        AstanMA.moveTo(0, 50, 1000, 200);
        AstanMA.moveTo(60, 80, 1000, 2000);
        Actor NinjaOne1 = new Actor(this,
			-400, 600, true, 213);
		Actor NinjaOne2 = new Actor(this,
			-400, 600, true, 214);
		// Each outer pass covers a 7-frame block, and passes are 14 frames apart. 7 / 4 truncation
		// makes the inner calls (5, 6), (6, 8), (8, 10) and (10, 12) for timbo 0. x is -400 +
		// (timbo + parity) * 120, so -280, -400, -280, -400, while y steps 600, 650, 700, 750.
		int timbo = 0;
		while (timbo < 9) {
			int timdo = 0;
			while (timdo < 4) {
            	NinjaOne1.moveTo(5 + timbo * 2 * 7 + timdo * 7 / 4,
            				5 + timbo * 2 * 7 + (timdo + 1) * 7 / 4,
            				-400 - (timbo + (timdo + 1) % 2) * -120,
            				600 + timdo * 50);
				NinjaOne2.moveTo(5 + timbo * 2 * 7 + timdo * 7 / 4,
							5 + timbo * 2 * 7 + (timdo + 1) * 7 / 4,
							-400 - (timbo + (timdo + 1) % 2) * -120,
							600 + timdo * 50);
				timdo++;
			} 
            timbo++;
        }
		Actor NinjaTwo1 = new Actor(this,
			-600, 600, true, 213);
		Actor NinjaTwo2 = new Actor(this,
			-600, 600, true, 214);
		// NinjaTwo starts at frame 19, exactly where NinjaOne's second block begins.
		timbo = 0;
		while (timbo < 9) {
			int timdo = 0;
			while (timdo < 4) {
				NinjaTwo1.moveTo(19 + timbo * 2 * 7 + timdo * 7 / 4,
            				19 + timbo * 2 * 7 + (timdo + 1) * 7 / 4,
            				-600 - (timbo + (timdo + 1) % 2) * -120,
            				600 + timdo * 50);
				NinjaTwo2.moveTo(19 + timbo * 2 * 7 + timdo * 7 / 4,
							19 + timbo * 2 * 7 + (timdo + 1) * 7 / 4,
							-600 - (timbo + (timdo + 1) % 2) * -120,
							600 + timdo * 50);
				timdo++;
			} 
			timbo++;
        }
		Actor packSPaF;
		packSPaF = new Actor(this,
			-1400, -1350, true, 215);
		packSPaF.moveTo(5, 40, -700, -1450);
		packSPaF.moveTo(40, 55, -400, -1350);
		packSPaF.moveTo(55, 60, 1050, -1000);
		packSPaF.moveTo(60, 80, 1100, -950);
		Actor[] numbers = new Actor[6];
        timbo = 0;
        // Alternates frame 210 for even and 209 for odd indexes. For timbo 0 the start is x =
        // -1400 + 300 * 6 / 7 = -1143 and y = 800 - 1371 - 66 = -637.
        while (timbo < 6) {
            int[] spread = {15, 7, 6, 8, 14, 20};
            numbers [timbo] = new Actor(this,
                -1400 + Math.abs(300) * (6 - timbo) / 7,
                800 + -1600 * (6 - timbo) / 7 + -1000 / spread [timbo],
                true,
                timbo % 2 == 1 ? 209 : 210);
            numbers [timbo] .moveTo(20, 40, -700 + Math.abs(300) * (6 - timbo) / 7,
                800 + -1700 * (6 - timbo) / 7 + -1000 / spread [timbo]);
            numbers [timbo] .moveTo(40, 55, 0 + Math.abs(-100) * (6 - timbo) / 7,
                800 + -1600 * (6 - timbo) / 7 + -1000 / spread [timbo]);
            numbers [timbo] .moveTo(55, 60, 250 + Math.abs(1100) * (6 - timbo) / 7,
                800 + -1250 * (6 - timbo) / 7 + -1000 / spread [timbo]);
            numbers [timbo] .moveTo(60, 80, 300 + Math.abs(1100) * (6 - timbo) / 7,
                800 + -1200 * (6 - timbo) / 7 + -1000 / spread [timbo]);
            timbo++;
        }
        // actors enlisting
        timbo = 0;
        // Reverse order again, so numbers[0] is painted over the others and AstanMA over all of
        // them.
        while (timbo < 6) {
            actors.addElement(numbers [6 - timbo - 1]);
            timbo++;
        }
        actors.addElement(AstanMA);
        // displayed texts
        textIds = new int[1];
        // The text appears at frame 40 and smoke runs from frame 60 to 90. The schedule has no
        // second toggle, so the text stays up until the 6 s (about 120 frames) duration ends.
        textIds [0] = 163;
        // schedule of events
        eventSchedule = new int[][] {
            {40, eventShowNextText},
            {60, eventStartFallDown},
            {90, eventStopFallDown},
        };
	}
	
	private void buildScene18() {
        // The smoke spawns at pixel (95, 90) and moves right at 40 to 59 tenths per step, with a
        // vertical start of -10 to 9.
        fallSpawnX = 950;
        fallSpawnY = 900;
        fallOffsetX = 40;
        fallOffsetY = -10;
        // actors and their scenarios
		Actor someDudeOnCouch = new Actor(this,
			0, 0, true, 163);
		someDudeOnCouch.setVisibleAt(130, false);
		Actor Jed2Mind = new Actor(this,
			0, 0, true, 162);
		Jed2Mind.blink(20, 10, 5, false);
		Actor Jed2Mind2 = new Actor(this,
			0, 0, false, 165);
		Jed2Mind2.blink(20, 10, 6, true);
		Actor TuxHandicapped = new Actor(this,
			0, 0, false, 164);
		TuxHandicapped.setVisibleAt(70, true);
		TuxHandicapped.setVisibleAt(130, false);
		Actor TMouse;
		TMouse = new Actor(this,
			0, 0, false, 175);
		TMouse.setVisibleAt(130, true);
		TMouse.setVisibleAt(161, false);
		Actor TMouse2;
		TMouse2 = new Actor(this,
			0, 800, false, 174);
		TMouse2.setVisibleAt(130, true);
		TMouse2.setVisibleAt(161, false);
		Actor Jupy1 = new Actor(this,
			-1400, 700, true, 185);
		Jupy1.moveTo(140, 155, -275, 700);
		Jupy1.blink(143, 3, 5, false);
		Jupy1.moveTo(155, 160, 100, 400);
		Actor Jupy2 = new Actor(this,
			-1400, 700, false, 186);
		Jupy2.moveTo(140, 155, -275, 700);
		Jupy2.blink(143, 3, 5, true);
		Jupy2.moveTo(155, 160, 100, 400);
		Jupy2.setVisibleAt(161, false);
		Actor kenshin = new Actor(this,
			550, 600, false, 190);
		kenshin.setVisibleAt(130, true);
		kenshin.setVisibleAt(161, false);
		Actor kenshinnotH = new Actor(this,
			550, 600, false, 191);
		kenshinnotH.setVisibleAt(130, true);
		kenshinnotH.setVisibleAt(161, false);
		Actor Atom = new Actor(this,
			200, 200, false, 216);
		Atom.setVisibleAt(161, true);
		Atom.moveTo(180, 183, 400, 250);
		Atom.moveTo(183, 200, 1900, 700);
		Actor dismount = new Actor(this,
			-400, -300, false, 217);
		dismount.setVisibleAt(161, true);
		dismount.moveTo(166, 174, 0, 100);
		dismount.moveTo(174, 181, 450, 200);
		dismount.moveTo(181, 200, 1850, 280);
		Actor AstanTARdrag = new Actor(this,
			-500, -200, false, 217);
		AstanTARdrag.setVisibleAt(161, true);
		AstanTARdrag.moveTo(162, 170, 50, 200);
		AstanTARdrag.moveTo(170, 176, 500, 280);
		AstanTARdrag.moveTo(176, 181, 400, 320);
		AstanTARdrag.moveTo(181, 200, 3500, 300);
		// actors enlisting
		actors.addElement(someDudeOnCouch);
		actors.addElement(Jed2Mind);
		actors.addElement(Jed2Mind2);
		actors.addElement(TuxHandicapped);
		actors.addElement(TMouse);
		actors.addElement(TMouse2);
		actors.addElement(Jupy1);
		actors.addElement(Jupy2);
		actors.addElement(kenshin);
		actors.addElement(kenshinnotH);
		actors.addElement(Atom);
		actors.addElement(dismount);
		actors.addElement(AstanTARdrag);
		// displayed texts
		textIds = new int[1];
		// The text appears at frame 60 with no hide event, and smoke runs from frame 170 to 200;
		// the 12 s duration is about 240 frames.
		textIds [0] = 162;
		// schedule of events
		eventSchedule = new int [][] {
			{60, eventShowNextText},
			{170, eventStartFallDown},
			{200, eventStopFallDown},
		};
	}
	
	private void buildScene19() {
		// actors and their scenarios
		Actor WildBeast1 = new Actor(this,
			-200, -350, true, 215);
		// The oscillate start arguments are staggered: WildBeast2 uses 0 and 80, PackAttack2D 6
		// and 86, and WildBeast1 and PackAttack 12 and 92.
		WildBeast1.oscillate(-200, -350, -400, -350, 12, 20, 4);
		WildBeast1.oscillate(-200, -350, -400, -350, 92, 5, 10);
		WildBeast1.moveTo(147, 157, -100, 1400);
		Actor WildBeast2 = new Actor(this,
			0, 640, true, 209);
		WildBeast2.oscillate(0, 640, -200, 640, 0, 20, 4);
		WildBeast2.oscillate(0, 640, -200, 640, 80, 5, 10);
		WildBeast2.moveTo(135, 145, 0, 1840);
		Actor PackAttack2D = new Actor(this,
			0, 420, true, 210);
		PackAttack2D.oscillate(0, 420, -200, 420, 6, 20, 4);
		PackAttack2D.oscillate(0, 420, -200, 420, 86, 5, 10);
		PackAttack2D.moveTo(141, 151, 0, 1620);
		Actor PackAttack = new Actor(this,
			0, 200, true, 210);
		PackAttack.oscillate(0, 200, -200, 200, 12, 20, 4);
		PackAttack.oscillate(0, 200, -200, 200, 92, 5, 10);
		PackAttack.moveTo(147, 157, 0, 1400);
		Actor WalkingDeadPurple = new Actor(this,
			-340, 500, true, 213);
		WalkingDeadPurple.oscillate(-340, 500, -290, 500, 90, 5, 8);
		WalkingDeadPurple.moveTo(130, 150, -340, 1400);
		Actor WalkingDeadPurple2 = new Actor(this,
			-340, 500, true, 214);
		WalkingDeadPurple2.oscillate(-340, 500, -290, 500, 90, 5, 8);
		WalkingDeadPurple2.moveTo(130, 150, -340, 1400);
		Actor WalkingDeadPink = new Actor(this,
			260, 500, true, 213);
		WalkingDeadPink.oscillate(260, 500, 310, 500, 90, 5, 8);
		WalkingDeadPink.moveTo(130, 150, 260, 1400);
		Actor WalkingDeadPink2 = new Actor(this,
			260, 500, true, 214);
		WalkingDeadPink2.oscillate(260, 500, 310, 500, 90, 5, 8);
		WalkingDeadPink2.moveTo(130, 150, 260, 1400);
		// actors enlisting
		actors.addElement(WildBeast1);
		actors.addElement(PackAttack);
		actors.addElement(PackAttack2D);
		actors.addElement(WildBeast2);
		actors.addElement(WalkingDeadPurple);
		actors.addElement(WalkingDeadPurple2);
		actors.addElement(WalkingDeadPink);
		actors.addElement(WalkingDeadPink2);
		// displayed texts
		textIds = new int[1];
		// The text is shown at frame 70 and hidden at 160; the 10.5 s duration is about 210
		// frames.
		textIds [0] = 164;
		// schedule of events
		eventSchedule = new int [][] {
			{70, eventShowNextText},
			{160, eventShowNextText},
		};
	}
	
	private void buildScene20() {
		// actors and their scenarios
		Actor TuethePirate = new Actor(this,
			-1800, 300, true, 183);
		TuethePirate.moveTo(20, 45, -400, 280);
		TuethePirate.moveTo(45, 50, 100, 350);
		TuethePirate.moveTo(60, 70, 1400, 350);
		Actor ManyDollars = new Actor(this,
			100, 400, true, 208);
		ManyDollars.moveTo(60, 70, 1400, 400);
		Actor MiniGunExtract1;
		MiniGunExtract1 = new Actor(this,
			-300, 600, false, 218);
		MiniGunExtract1.setVisibleAt(50, true);
		MiniGunExtract1.moveTo(50, 60, -200, 500);
		MiniGunExtract1.moveTo(60, 70, 900, 500);
		Actor RifleExtract2;
		RifleExtract2 = new Actor(this,
			200, 300, false, 219);
		RifleExtract2.setVisibleAt(50, true);
		RifleExtract2.moveTo(50, 60, 100, 350);
		RifleExtract2.moveTo(60, 70, 1200, 350);
		// actors enlisting
		actors.addElement(TuethePirate);
		actors.addElement(ManyDollars);
		actors.addElement(MiniGunExtract1);
		actors.addElement(RifleExtract2);
		// displayed texts
		textIds = new int[1];
		// The text is shown at frame 10 and hidden at 110; the 6 s duration is about 120 frames.
		textIds [0] = 165;
		// schedule of events
		eventSchedule = new int [][] {
			{10, eventShowNextText},
			{110, eventShowNextText},
		};
	}
	
	private void buildScene21() {
		// actors and their scenarios
		Actor TuethePirate = new Actor(this,
			0, -370, true, 154);
		Actor ManyDollars = new Actor(this,
			500, 200, true, 176);
		Actor ManyDollars2 = new Actor(this,
			500, 200, true, 177);
		Actor coreBroken = new Actor(this,
			-200, 400, true, 208);
		// actors enlisting
		actors.addElement(TuethePirate);
		actors.addElement(ManyDollars);
		actors.addElement(ManyDollars2);
		actors.addElement(coreBroken);
		// displayed texts
		textIds = new int[1];
		// The text is shown at frame 40 and hidden at 170; the 10 s duration is about 200 frames.
		textIds [0] = 167;
		// schedule of events
		eventSchedule = new int[][] {
			{40, eventShowNextText},
			{170, eventShowNextText},
		};
	}
	
	private void buildScene22() {
		// actors and their scenarios
		Actor TuethePirate = new Actor(this,
			0, -370, true, 154);
		Actor ManyDollars = new Actor(this,
			-400, 200, true, 178);
		Actor ManyDollars2 = new Actor(this,
			-400, 200, true, 179);
		Actor BreakingCloud1 = new Actor(this,
			670, 350, true, 203);
		Actor BreakingCloud2 = new Actor(this,
			670, 350, true, 204);
		Actor AppliCompassBear = new Actor(this,
			200, 600, true, 208);
		// actors enlisting
		actors.addElement(TuethePirate);
		actors.addElement(ManyDollars);
		actors.addElement(ManyDollars2);
		actors.addElement(AppliCompassBear);
		actors.addElement(BreakingCloud1);
		actors.addElement(BreakingCloud2);
		// displayed texts
		textIds = new int[1];
		// The text is shown at frame 25 and hidden at 170.
		textIds [0] = 169;
		// schedule of events
		eventSchedule = new int[][] {
			{25, eventShowNextText},
			{170, eventShowNextText},
		};
	}
	
	private void buildScene23() {
		// actors and their scenarios
		Actor TuethePirate = new Actor(this,
			0, -370, true, 154);
		Actor ManyDollars = new Actor(this,
			-400, 300, true, 178);
		Actor ManyDollars2 = new Actor(this,
			-400, 300, true, 179);
		Actor BreakingCloud1 = new Actor(this,
			150, 300, true, 203);
		Actor BreakingCloud2 = new Actor(this,
			150, 300, true, 204);
		Actor AppliCompassBear = new Actor(this,
			400, 120, true, 176);
		Actor AppliCompassBear2 = new Actor(this,
			400, 120, true, 177);
		// actors enlisting
		actors.addElement(TuethePirate);
		actors.addElement(ManyDollars);
		actors.addElement(ManyDollars2);
		actors.addElement(BreakingCloud1);
		actors.addElement(BreakingCloud2);
		actors.addElement(AppliCompassBear);
		actors.addElement(AppliCompassBear2);
		// displayed texts
		textIds = new int[1];
		// The text is shown at frame 20 and hidden at 195; the 11 s duration is about 220 frames.
		textIds [0] = 171;
		// schedule of events
		eventSchedule = new int[][] {
			{20, eventShowNextText},
			{195, eventShowNextText},
		};
	}
	
	/**
	 * Builds animation id 25, reached through nextScene[22].
	 */
	private void buildScene25() {
		// actors and their scenarios
		Actor TuethePirate = new Actor(this,
			0, 0, true, 163);
		Actor TuethePirate2 = new Actor(this,
			0, 0, true, 162);
		// actors enlisting
		actors.addElement(TuethePirate);
		actors.addElement(TuethePirate2);
		// displayed texts
		textIds = new int[1];
		// The text is shown at frame 10 and hidden at 130; the 7 s duration is about 140 frames.
		textIds [0] = 173;
		// schedule of events
		eventSchedule = new int[][] {
			{10, eventShowNextText},
			{130, eventShowNextText},
		};
	}
	
	/**
	 * Builds animation id 26, reached through nextScene[21].
	 */
	private void buildScene26() {
		// actors and their scenarios
		Actor TuethePirate = new Actor(this,
			0, 0, true, 163);
		Actor TuethePirate2 = new Actor(this,
			0, 0, true, 162);
		// actors enlisting
		actors.addElement(TuethePirate);
		actors.addElement(TuethePirate2);
		// displayed texts
		textIds = new int[1];
		// The text is shown at frame 20 and hidden at 130, within the 7 s duration.
		textIds [0] = 172;
		// schedule of events
		eventSchedule = new int[][] {
			{20, eventShowNextText},
			{130, eventShowNextText},
		};
	}
	
	/* ========================== */
    /* {                        } */
    /* {      PUBLIC STUFF      } */
    /* {                        } */
    /* ========================== */
    
    public Animation(int animationId, Widget scene) {
        // The caller's index goes through nextScene, so index 7 plays animation 24 and index 23
        // plays 3. The index must be 0 to 26 and must not be 1, 16, 18 or 20: those map to -1, and
        // the resourceIds lookup below would then fail.
        this.animationId = nextScene [animationId];
        this.running = false;
        this.parentScene = scene;
        // The seed comes from the clock, so particle and smoke placement differ from run to run.
        random = new Random(System.currentTimeMillis());
        // Loads only the list for the mapped id. Successors reached by chaining list nothing of
        // their own.
        for (int i = 0; i < resourceIds [this.animationId] .length; i++) {
            Resources.load(resourceIds [this.animationId] [i]);
        }
    }
    
    // half of the picture area height of the first animation, minus 37
    public static final int getStartOffset() {
        // Always uses animation 0's height, whatever instance is active. With screenHeight 320 and
        // fontHeight 15 it gives (320 - 75) / 2 - 37 = 85.
        return (sceneHeights [0]) / 2 - 37;
    }
    
    public final void paint(Graphics graphics) {
        // Nothing is drawn before the first gotFocus or after advanceScene has cleared running.
        if (!running) {
            return;
        }
        graphics.setColor(0x000000);
        // Only the picture area is cleared here; drawText clears the panel below it.
        graphics.fillRect(0, 0, screenWidth, viewHeight);
        for (int i = 0; i < actors.size(); i++) {
            // particles are drawn below the actor with this index
            if ((particlesActive) && (highlightIndex == i)) {
                drawParticles(graphics);
            }
            Actor actor;
            // Actors whose active flag is off are skipped but keep their place in the list.
            if ((actor = (Actor) actors.elementAt(i)).active) {
                int x, y;
                // Integer division truncates toward zero, so -15 tenths becomes -1 pixel while 15
                // becomes 1.
                x = offsetX + actor.getX() / 10;
                y = offsetY + actor.getY() / 10;
                // A rectangle actor is filled with its own colour. Otherwise a sprite, if the
                // actor has one, takes precedence over the frame image.
                if (actor.isRect) {
                    graphics.setColor(actor.fillColor);
                    graphics.fillRect(x, y, actor.rectWidth, actor.rectHeight);
                } else if (!actor.tiled) {
                	if (Actor.spriteOf(actor) != null) {
						graphics.setColor(0xcccccc);
						Actor.spriteOf(actor) .paint(graphics, x, y);
					} else {
                    	Resources.drawImage(x, y, actor.frameId, graphics);
					}
                } else {
                    // the image is repeated over the columns and rows
                    int width = Resources.getMetric(actor.frameId, 2);
                    int height = Resources.getMetric(actor.frameId, 3);
                    // Columns step by metric 2 and rows by metric 3 of the frame, so a 3 by 2
                    // tiling of a frame 16 wide and 10 high covers 48 by 20 pixels from (x, y).
                    for (int dx = 0; dx < actor.tileCols; dx++) {
                        for (int dy = 0; dy < actor.tileRows; dy++) {
                        	if (Actor.spriteOf(actor) != null) {
								graphics.setColor(0xcccccc);
								Actor.spriteOf(actor) .paint(graphics, x + dx * width, y + dy * height);
							} else {
                            	Resources.drawImage(x + dx * width, y + dy * height, actor.frameId, graphics);
							}
                        }
                    }
                }
            }
        }
        // draw text in the lower panel
        if (textVisible) {
            // textIndex was set by the last show event, so this reads the text that event
            // selected.
            drawText(
                Resources.getString(textIds [textIndex]),
                graphics
            );
        } else {
            drawText(null, graphics);
        }
        // particles drawn on top of all actors
        if ((particlesActive) && (highlightIndex == -1)) {
            drawParticles(graphics);
        }
        // Smoke is drawn last, over the actors, the particles and the text panel alike.
        if (fallActive) {
            drawFalling(graphics);
        }
    }
    
    // certain keys skip to the next part
    public final void keyPressed(int keyCode) {
    	// Codes 5, 6, 7 and 15 end the current animation at once, just as an expired duration
    	// would: ids that chain move on, and the rest return to the parent.
    	if (
    		(keyCode == 6) ||
    		(keyCode == 5) ||
    		(keyCode == 7) ||
    		(keyCode == 15)
    	) {
            advanceScene();
        }
    }
    
    // dummy method
    public final void keyReleased(int keyCode) {
    }
    
    // dummy method
    public final void charTyped(int charType, int keyCode, char character) {
    }
    
    // loads and prepares animations for their display
    public final void gotFocus() {
        // Resets every per-animation clock and flag. It leaves the particle box, particleDrift,
        // highlightIndex, the smoke parameters and textIds alone, so these keep values from
        // earlier animations in the chain unless the new buildScene sets them.
        elapsedTime = 0;
        frameAccumulator = 0;
        frameIndex = 0;
        textVisible = false;
        eventIndex = 0;
        textIndex = -1;
        fallActive = false;
        particlesActive = false;
        running = true;
        // The picture height also fixes the text panel height and the vertical origin for the
        // actors.
        viewHeight = sceneHeights [animationId];
        textAreaHeight = screenHeight - viewHeight;
        offsetY = viewHeight / 2;
        // A new Vector drops the previous animation's actors before the builder adds the new ones.
        actors = new Vector();
        switch (animationId) {
	        case 0:
	            buildScene0();
	            return;
            case 1:
            	buildScene1();
            	return;
            case 2:
            	buildScene2();
            	return;
            case 3:
            	buildScene3();
            	return;
            case 4:
            	buildScene4();
            	return;
            case 5:
                buildScene5();
                return;
            case 6:
            	buildScene6();
            	return;
            case 7:
            	buildScene7();
            	return;
            case 8:
            	buildScene8();
            	return;
            case 9:
            	buildScene9();
            	return;
            case 10:
           		buildScene10();
           		return;
           	case 11:
            	buildScene11();
            	return;
           	case 12:
           		buildScene12();
           		return;
			case 13:
				buildScene13();
				return;
			case 14:
				buildScene14();
				return;
			case 15:
				buildScene15();
				return;
			case 16:
				buildScene16();
				return;
			case 17:
				buildScene17();
				return;
			case 18:
				buildScene18();
				return;
			case 19:
				buildScene19();
				return;
			case 20:
				buildScene20();
				return;
			case 21:
				buildScene21();
				return;
			case 22:
				buildScene22();
				return;
			case 23:
				buildScene23();
				return;
			case 24:
				buildScene24();
				return;
			case 25:
				buildScene25();
				return;
			case 26:
				buildScene26();
				return;
            // Unknown ids only log an error, leaving an empty actor list and the previous schedule
            // in place.
            default:
                Log.error("Wrong animation defined in gotFocus()!");
                return;
        }
    }
    
    // advances time, runs the scheduled events and moves the actors
    public final void mainLoopIteration(int frameTime) {
        // elapsedTime counts every millisecond passed in, including catch-up calls with 0.
        elapsedTime += frameTime;
        frameAccumulator += frameTime;
        // particles
        if (particlesActive) {
            // The effects advance on their own 100 ms timers, independent of the 50 ms frame
            // clock.
            updateParticles(frameTime);
        }
        // falling down
        if (fallActive) {
            updateFalling(frameTime);
        }
        // one animation frame every 50 ms
        if (frameAccumulator > 50) {
            // Strictly more than 50 ms is needed, and subtracting instead of zeroing keeps the
            // remainder. With 40 ms calls the accumulator goes 40, 80 (frame, 30), 70 (frame, 20),
            // 60 (frame, 10), 50 (no frame), 90 (frame, 40).
            frameAccumulator -= 50;
            // Only the entry at eventIndex is compared, at most once per frame. Entries therefore
            // need strictly increasing frames: an entry whose frame passes before it is reached
            // never fires and holds back every later entry.
            if (eventSchedule [eventIndex] [0] == frameIndex) {
                switch (eventSchedule [eventIndex] [1]) {
                    case eventNOOP:
                        // do nothing
                        break;
                    // One event code both shows and hides. Pairs of entries bracket each text, and
                    // an odd final entry leaves the last text up.
                    case eventShowNextText:
                        // show next text
                        if (textVisible) {
                            textVisible = false;
                            break;
                        }
                        textVisible = true;
                        textIndex++;
                        break;
                    case eventStartFallDown:
                    	startFall();
                    	break;
                    case eventStopFallDown:
                    	stopFall();
                    	break;
                    case eventStartParticles:
                        spawnParticles();
                        break;
                    // Code 5 has no named constant, and no schedule here uses it.
                    case 5:
                        stopParticles();
                        break;
                    default:
                        Log.error("Wrong event in Animation.mainLoopIteration!");
                        break;
                }
                // After the last entry the index wraps to 0, and since entry 0's frame is already
                // past, nothing fires again.
                eventIndex++;
                if (eventIndex >= eventSchedule.length) {
                    eventIndex = 0;
                }
            }
            // Actors receive the frame number before it is incremented, so their first update sees
            // frame 0, the same frame the schedule checked.
            for (int i = 0; i < actors.size(); i++) {
                ((Actor) actors.elementAt(i)) .update(frameIndex);
            }
            frameIndex++;
            // catch up with frames still pending
            if (frameAccumulator > 50) {
                // Handles pending frames one recursion per frame. Starting at 0 with frameTime
                // 130, the first frame leaves 80, the recursive call runs another and leaves 30,
                // and that call also checks the duration.
                mainLoopIteration(0);
                // the catch-up call has already checked the duration
                return;
            }
            // next scenario
            if (elapsedTime > durations [animationId]) {
                advanceScene();
            }
            return;
        }
    }
    
    // moves the particles every 100 ms
	private void updateParticles(int timeElapsed) {
        // At most one step runs per call, whatever time has gathered; the excess stays in
        // particleTimer for later calls.
        particleTimer += timeElapsed;
        if (particleTimer > 100) {
            for (int i = 0; i < MaxParticles; i++) {
                if (particleLife [i] > 0) {
                    // A particle falls by its own size each step. For size 15 at y 100 it reaches
                    // 115, and in animation 1 it dies once y + size passes 160.
                    particleY [i] = particleY [i] + particleSize [i];
                    particleX [i] = particleX [i] + particleDrift;
                    particleLife [i]--;
                    if ((particleY [i] + particleSize [i]) > (particleMinY + particleRangeY)) {
                        particleLife [i] = 0;
                    }
                } else {
                    // Dormant slots keep counting down every step until they go below -20.
                    particleLife [i]--;
                    if (particleLife [i] < -20) {
                        particleX [i] = Math.abs(random.nextInt()) % particleRangeX + particleMinX;
                        particleY [i] = Math.abs(random.nextInt()) % particleRangeY + particleMinY;
                        particleSize [i] = Math.abs(random.nextInt()) % 9 + 12;
                        // The new life is i + 20, so slot 0 moves 20 steps and slot 69 moves 89
                        // before going dormant, which keeps the slots out of step.
                        particleLife [i] = i + 20; // different delay
                    }
                }
            }
            particleTimer -= 100;
        }
    }
    
    // move falling objects around the screen
    private void updateFalling(int timeElapsed) {
        fallTimer += timeElapsed;
        if (fallTimer > 100) {
            for (int i = 0; i < MaxFalling; i++) {
                if (fallLife [i] > 0) {
                    // Positions move before gravity is added. With a start velocity of (-30, -10),
                    // y changes by -10, -6, -2, 2, 6, so the puff rises 18 tenths before it falls.
                    fallX [i] += fallVelX [i];
                    fallY [i] += fallVelY [i];
                    fallLife [i]--;
                    fallVelY [i] += 4;
                } else {
                    // A dead puff waits until its count drops below -10 before it is respawned at
                    // the spawn point.
                    fallLife [i]--;
                    if (fallLife [i] < -10) {
                        fallX [i] = fallSpawnX;
                        fallY [i] = fallSpawnY;
                        fallVelX [i] = fallOffsetX + Math.abs(random.nextInt()) % 20;
                        fallVelY [i] = fallOffsetY + Math.abs(random.nextInt()) % 20;
                        // Uses % 3 here, unlike startFall's % 4, so respawned lives range from 8
                        // to 12.
                        fallLife [i] = 10 + random.nextInt() % 3;
                        fallFrame [i] = Math.abs(random.nextInt()) % 4;
                    }
                }
            }
            // Only one step per call; leftover time beyond 100 ms carries into the next call.
            fallTimer -= 100;
        }
    }
}
