import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * A block of text word-wrapped to a width in the small plain proportional font, under its images
 * if it has any, painted in the Graphics' current colour. Align: 1 left, 2 centred, 3 right.
 */
public final class Sprite {
    public static final Font font = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL);

    public int height;
    private String[] lines;
    private int[] imageIds;
    private int width;
    private int align;

    public Sprite(String text, int width, int align) {
        this(text, width, align, null);
    }

    public Sprite(String text, int width, int align, int[] imageIds) {
        this.width = width;
        this.align = align;
        // A null list becomes an empty array, so paint and the height sum never need a null check.
        this.imageIds = imageIds == null ? new int[0] : imageIds;
        lines = wrap(text, width);
        // Text lines times the font height, plus each image's metric 3, which paint also steps
        // down by per image; keep the two in step.
        height = lines.length * font.getHeight();
        for (int i = 0; i < this.imageIds.length; i++) height += Resources.getMetric(this.imageIds[i], 3);
    }

    public final void paint(Graphics g, int x, int y) {
        // images stacked above the text
        for (int i = 0; i < imageIds.length; i++) {
            Resources.drawIcon(alignedX(x, Resources.getMetric(imageIds[i], 2)), y, imageIds[i], g);
            y += Resources.getMetric(imageIds[i], 3);
        }
        g.setFont(font);
        for (int i = 0; i < lines.length; i++) {
            // Each line is aligned on its own width, so centred and right-aligned text stays even
            // line by line.
            g.drawString(lines[i], alignedX(x, font.stringWidth(lines[i])), y, Graphics.TOP | Graphics.LEFT);
            y += font.getHeight();
        }
    }

    private int alignedX(int x, int itemWidth) {
        // An item wider than the width gives a negative offset; for example, width 100 and item 40
        // centre at x + 30.
        if (align == 2) return x + (width - itemWidth) / 2;
        if (align == 3) return x + width - itemWidth;
        return x;
    }

    // Breaks at '\n' and between words; a word wider than the width stands on a line of its own.
    private static String[] wrap(String text, int width) {
        Vector wrapped = new Vector();
        StringBuffer line = new StringBuffer();
        int start = 0;
        // Going up to the length, not below it, gives empty text one empty line and text ending in
        // '\n' a trailing empty line.
        while (start <= text.length()) {
            int space = text.indexOf(' ', start);
            int newline = text.indexOf('\n', start);
            int end = text.length();
            if (space >= 0) end = space;
            if (newline >= 0 && newline < end) end = newline;
            String word = text.substring(start, end);
            // The check for an empty line is what leaves an over-wide word on a line of its own
            // instead of splitting it.
            if (line.length() > 0 && font.stringWidth(line.toString() + " " + word) > width) {
                wrapped.addElement(line.toString());
                line.setLength(0);
            }
            if (line.length() > 0) line.append(' ');
            line.append(word);
            if (end == newline || end == text.length()) {
                wrapped.addElement(line.toString());
                line.setLength(0);
            }
            // This skips the separator; after the last word start passes the length and the loop
            // ends.
            start = end + 1;
        }
        String[] all = new String[wrapped.size()];
        wrapped.copyInto(all);
        return all;
    }
}
