import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * One level. Its layout comes from pack 6: a first line "pack startColumn startRow scene..." and
 * then the rows of cells: '#' wall, '.' floor, '*' bonus, 'x' hazard, 'E' exit, 'C' choice, '1'
 * to '9' the cut-scenes of the first line in turn. Cells are drawn from the level's graphics pack,
 * whose images 8 * pack + 0 to 7 are wall, floor, bonus, hazard, exit, player, choice and
 * cut-scene. The player moves while a direction key is held. The level after the last has no
 * layout and posts the credits (20).
 */
public final class Board extends Widget {
    private static final int cellSize = 16;
    private static final int mapTop = 16;
    private static final int moveTime = 150;
    private static final int[][] directions = { { 0, -1 }, { 0, 1 }, { -1, 0 }, { 1, 0 } };

    /**
     * The constructor draws the cache only when it is null, and sizes it from that level's layout.
     */
    public static Image cache; // the drawn map, built once per level
    public char[][] layout;
    public boolean[] keys = new boolean[4]; // held up, down, left, right
    public boolean active = true; // false once the board has handed control away
    public boolean resumed; // restarts the move clock
    public byte score;
    public int lives;
    public int playerX;
    public int playerY;
    private int level;
    private int startX;
    private int startY;
    private int tileBase;
    private int[] scenes;
    private int moveTimer;
    private boolean started;

    public Board(int level, int lives) {
        this.level = level;
        this.lives = lives;
        String[][] levels = (String[][])Resources.load(6);
        // Past the last level there is no layout. Paint and the key and tick handlers check for
        // that and do nothing.
        if (level >= levels.length) {
            App.postCommand(20, this);
            return;
        }
        String[] lines = levels[level];
        int[] header = Resources.numbers(lines[0]);
        Resources.load(header[0]);
        // Example: graphics pack 3 uses images 24 to 31.
        tileBase = 8 * header[0];
        startX = playerX = header[1];
        startY = playerY = header[2];
        // Scenes are the header numbers after the first three, and cell '1' plays scenes[0].
        scenes = new int[header.length - 3];
        System.arraycopy(header, 3, scenes, 0, scenes.length);
        layout = new char[lines.length - 1][];
        for (int row = 0; row < layout.length; row++) layout[row] = lines[row + 1].toCharArray();
        setLabel(Resources.getString(30), 0);
        setLabel(Resources.getString(19), 1);
        if (cache == null) {
            cache = Image.createImage(layout[0].length * cellSize, layout.length * cellSize);
            for (int row = 0; row < layout.length; row++) {
                for (int column = 0; column < layout[row].length; column++) drawCell(column, row);
            }
        }
    }

    public final void paint(Graphics g) {
        g.setColor(0);
        g.fillRect(0, 0, screenWidth, screenHeight);
        if (layout == null) return;
        g.drawImage(cache, 0, mapTop, Graphics.TOP | Graphics.LEFT);
        Resources.drawImage(playerX * cellSize, mapTop + playerY * cellSize, tileBase + 5, g);
        g.setColor(0xffffff);
        g.setFont(Sprite.font);
        g.drawString(scoreLine(), 2, 2, Graphics.TOP | Graphics.LEFT);
        g.drawString(Resources.getString(31) + " " + lives, screenWidth - 2, 2, Graphics.TOP | Graphics.RIGHT);
    }

    // "Score taken/value", the value being the level's bonus count
    public final String scoreLine() {
        // Example: level 2 reads its value from saveData[17].
        return Resources.getString(32) + " " + score + "/" + MainCanvas.saveData[15 + level];
    }

    public final void keyPressed(int keyCode) {
        if (!active || layout == null) return;
        if (keyCode >= 1 && keyCode <= 4) {
            keys[keyCode - 1] = true;
            // A press moves at once and restarts the clock, so the next repeat comes 150 ms later.
            moveTimer = 0;
            step(keyCode - 1);
        } else if (keyCode == 7) {
            handOver(15);
        } else if (keyCode == 6) {
            handOver(46);
        }
    }

    public final void keyReleased(int keyCode) {
        if (keyCode >= 1 && keyCode <= 4) keys[keyCode - 1] = false;
    }

    // Every frame: the start cell is entered once, then held keys move the player.
    public final void mainLoopIteration(int milliSeconds) {
        if (!active || layout == null) return;
        if (resumed) {
            resumed = false;
            moveTimer = 0;
        }
        // The start cell acts on the first tick, not in the constructor.
        if (!started) {
            started = true;
            enter();
        }
        moveTimer += milliSeconds;
        if (moveTimer < moveTime) return;
        moveTimer = 0;
        // One step is taken per 150 ms. When several keys are held, the earliest in up, down,
        // left, right order wins.
        for (int i = 0; i < 4; i++) {
            if (keys[i]) {
                step(i);
                return;
            }
        }
    }

    private void step(int direction) {
        int x = playerX + directions[direction][0];
        int y = playerY + directions[direction][1];
        // Rows may differ in length, so each row is bounds-checked on its own. Walls block
        // movement.
        if (y < 0 || y >= layout.length || x < 0 || x >= layout[y].length || layout[y][x] == '#') return;
        playerX = x;
        playerY = y;
        enter();
    }

    // What the cell under the player does.
    private void enter() {
        char cell = layout[playerY][playerX];
        if (cell == '*') {
            score++;
            // A bonus is taken once. Its cell turns to floor and is redrawn into the cache.
            setCell('.');
        } else if (cell == 'x') {
            lives--;
            if (lives <= 0) {
                handOver(45);
                return;
            }
            // The hazard stays in place. The player goes back to the start, and the start cell is
            // not entered again here.
            playerX = startX;
            playerY = startY;
        } else if (cell == 'E') {
            handOver(48);
        } else if (cell == 'C' && MainCanvas.saveData[level == 10 ? 32 : 33] == 0) {
            // Held keys are cleared, so movement does not carry on when control comes back.
            for (int i = 0; i < 4; i++) keys[i] = false;
            handOver(19);
        } else if (cell >= '1' && cell <= '9') {
            // The cell is cleared before the scene starts, so each scene plays once.
            setCell('.');
            for (int i = 0; i < 4; i++) keys[i] = false;
            App.setScreen(new Animation(scenes[cell - '1'], this));
        }
    }

    private void handOver(int command) {
        // Keys and ticks are ignored until something sets active again.
        active = false;
        App.postCommand(command, this);
    }

    private void setCell(char cell) {
        layout[playerY][playerX] = cell;
        drawCell(playerX, playerY);
    }

    private void drawCell(int column, int row) {
        char cell = layout[row][column];
        // The order matches the image order. '.' always finds index 1, so image 5, the player, is
        // never drawn as a cell, and any other character, including '1' to '9', uses image 7.
        int tile = "#.*xE.C".indexOf(cell);
        if (tile < 0) tile = 7;
        Resources.drawImage(column * cellSize, row * cellSize, tileBase + tile, cache.getGraphics());
    }
}
