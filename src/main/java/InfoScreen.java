/*
 * Paints the board first and then, over it, a centred panel holding three text lines (level name,
 * score line, lives) and a miniature of the layout at four pixels a cell. A key press of any kind
 * makes the board the active screen again through App.setScreen.
 */
import javax.microedition.lcdui.Graphics;

/**
 * The level's name, score/value and lives, and a small map of its layout, over the board. Any
 * key returns to the board.
 */
public final class InfoScreen extends Widget {
    private static final int mapCell = 4;
    private char[][] layout;
    private Board board;

    public InfoScreen(char[][] layout, Board board) {
        this.layout = layout;
        this.board = board;
    }

    // where the banner stands over the menus: where the intro's shuttle stands
    public final static int getBannerY() {
        return Animation.getStartOffset();
    }

    public final void keyPressed(int keyCode) {
        App.setScreen(board);
    }

    public final void paint(Graphics g) {
        board.paint(g);
        int mapWidth = layout[0].length * mapCell;
        // Panel height is three font lines, four pixels a map row and 16 of padding (4 above the
        // text, 8 before the map, 4 below); with a 12-pixel font and 10 rows that is 36 + 40 + 16
        // = 92.
        int panelHeight = 3 * Sprite.font.getHeight() + layout.length * mapCell + 16;
        int top = (screenHeight - panelHeight) >> 1;
        g.setColor(0x202040);
        g.fillRect(10, top, screenWidth - 20, panelHeight);
        g.setColor(0xffffff);
        int y = top + 4;
        // The level name is string 64 offset by MainCanvas.level.
        String[] lines = { Resources.getString(64 + MainCanvas.level), board.scoreLine(), Resources.getString(31) + " " + board.lives };
        g.setFont(Sprite.font);
        for (int i = 0; i < lines.length; i++) {
            g.drawString(lines[i], screenWidth >> 1, y, Graphics.TOP | Graphics.HCENTER);
            y += Sprite.font.getHeight();
        }
        // the map: one small square a cell, the player white
        int x = (screenWidth - mapWidth) >> 1;
        // The map starts 8 pixels below the last text line.
        y += 8;
        for (int row = 0; row < layout.length; row++) {
            for (int column = 0; column < layout[row].length; column++) {
                int colour = 0x333333;
                switch (layout[row][column]) {
                case '#': colour = 0x888888; break;
                case '*': colour = 0xffcc00; break;
                case 'x': colour = 0xdd2222; break;
                case 'E': colour = 0x22cc44; break;
                case 'C': colour = 0x3366ff; break;
                default:
                    if (layout[row][column] >= '1' && layout[row][column] <= '9') colour = 0xcc44cc;
                }
                // The player's cell is tested after the cell kind, so white overrides any colour
                // beneath.
                if (row == board.playerY && column == board.playerX) colour = 0xffffff;
                g.setColor(colour);
                g.fillRect(x + column * mapCell, y + row * mapCell, mapCell, mapCell);
            }
        }
    }
}
