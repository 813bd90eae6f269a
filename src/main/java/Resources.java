import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The game's data, loaded and unloaded by pack: 0 the strings of the current language ("/s" and
 * the language index, one "id text" a line), 6 the level layouts ("/l", levels apart by a blank
 * line), 24 to 30 one MIDI track each ("/NN.mid"), every other pack a set of images. The table
 * "/i" gives each image a line of metrics: 0 id, 1 pack, 2 width, 3 height, 4 and 5 the offsets
 * that drawImage adds; the image itself is "/img/ID.png".
 */
public final class Resources {
    /**
     * Pack numbers run from 0 to 30.
     */
    private static Object[][] packs = new Object[31][];
    /**
     * Image ids must be below 256. The table is filled once, before any image can be loaded.
     */
    private static final int[][] metrics = readMetrics();
    private static final Image[] images = new Image[metrics.length];
    private static String[] strings = new String[0];
    private static int language;

    private Resources() {}

    // Returns the pack's contents, loading it first if it is not loaded.
    public final static Object load(int pack) {
        // A pack that failed to load stays null and is tried again on the next call.
        if (packs[pack] != null) return packs[pack];
        try {
            if (pack == 0) {
                String[] lines = readLines("/s" + language);
                String[] byId = new String[0];
                for (int i = 0; i < lines.length; i++) {
                    int space = lines[i].indexOf(' ');
                    // Lines with no space, or that start with one, carry no id and are skipped.
                    if (space <= 0) continue;
                    int id = Integer.parseInt(lines[i].substring(0, space));
                    // The array grows to the highest id, so ids that are not given stay null, and
                    // a repeated id keeps its last text.
                    if (id >= byId.length) {
                        String[] grown = new String[id + 1];
                        System.arraycopy(byId, 0, grown, 0, byId.length);
                        byId = grown;
                    }
                    byId[id] = lines[i].substring(space + 1);
                }
                // getString reads the new language only from here, so a language change needs
                // unload(0) and then load(0).
                strings = byId;
                packs[0] = byId;
            } else if (pack == 6) {
                packs[6] = readLevels(readLines("/l"));
            } else if (pack >= 24) {
                packs[pack] = new Object[] { readBytes("/" + pack + ".mid") };
            } else {
                Vector loaded = new Vector();
                for (int id = 0; id < metrics.length; id++) {
                    if (metrics[id] != null && metrics[id][1] == pack) {
                        // A failing image stops the pack and leaves packs[pack] null, while the
                        // images already read stay drawable.
                        images[id] = Image.createImage("/img/" + id + ".png");
                        loaded.addElement(images[id]);
                    }
                }
                Object[] contents = new Object[loaded.size()];
                loaded.copyInto(contents);
                packs[pack] = contents;
            }
        } catch (IOException e) {
            Log.error("Pack " + pack + " cannot be read: " + e);
        }
        return packs[pack];
    }

    // Drops the pack; its images draw nothing until it is loaded again.
    public final static void unload(int pack) {
        // Unloading pack 0 does not clear strings, so getString keeps answering.
        packs[pack] = null;
        for (int id = 0; id < metrics.length; id++) {
            if (metrics[id] != null && metrics[id][1] == pack) images[id] = null;
        }
    }

    public final static String getString(int id) {
        return strings[id];
    }

    // The string with each "{n}" replaced by args[n].
    public final static String format(int id, String[] args) {
        StringBuffer text = new StringBuffer(getString(id));
        for (int i = 0; i < args.length; i++) {
            String mark = "{" + i + "}";
            // Only the first use of each mark is replaced. Example: "{0} of {1}" with "3" and "5"
            // gives "3 of 5".
            int at = text.toString().indexOf(mark);
            if (at >= 0) {
                text.delete(at, at + mark.length());
                text.insert(at, args[i]);
            }
        }
        return text.toString();
    }

    // Each entry is "Name;locale".
    public final static String[] getLanguages() {
        try {
            return readLines("/lang");
        } catch (IOException e) {
            return new String[0];
        }
    }

    // Takes effect when pack 0 is loaded next.
    public final static void setLanguage(int index) {
        language = index;
    }

    public final static int getMetric(int image, int index) {
        return metrics[image][index];
    }

    // Draws the image at the point plus its offsets.
    public final static void drawImage(int x, int y, int image, Graphics g) {
        drawIcon(x + metrics[image][4], y + metrics[image][5], image, g);
    }

    // Draws the image with its top left corner at the point.
    public final static void drawIcon(int x, int y, int image, Graphics g) {
        if (images[image] != null) g.drawImage(images[image], x, y, Graphics.TOP | Graphics.LEFT);
    }

    // The image table, read once when the class is first used.
    private static int[][] readMetrics() {
        int[][] table = new int[256][];
        try {
            String[] lines = readLines("/i");
            for (int i = 0; i < lines.length; i++) {
                int[] row = numbers(lines[i]);
                // Lines that do not have exactly six numbers are skipped.
                if (row.length == 6) table[row[0]] = row;
            }
        } catch (IOException e) {
            Log.error("Image table cannot be read: " + e);
        }
        return table;
    }

    // The whole numbers of a line, apart by spaces.
    public final static int[] numbers(String line) {
        Vector found = new Vector();
        int start = 0;
        while (start < line.length()) {
            int end = line.indexOf(' ', start);
            if (end < 0) end = line.length();
            // Repeated spaces are skipped. A piece that is not a number throws
            // NumberFormatException.
            if (end > start) found.addElement(new Integer(Integer.parseInt(line.substring(start, end))));
            start = end + 1;
        }
        int[] values = new int[found.size()];
        for (int i = 0; i < values.length; i++) values[i] = ((Integer)found.elementAt(i)).intValue();
        return values;
    }

    // Lines grouped into levels at each blank line.
    private static String[][] readLevels(String[] lines) {
        Vector levels = new Vector();
        Vector level = new Vector();
        // The extra pass at i == lines.length stores the last level.
        for (int i = 0; i <= lines.length; i++) {
            if (i == lines.length || lines[i].length() == 0) {
                if (level.size() > 0) {
                    String[] rows = new String[level.size()];
                    level.copyInto(rows);
                    levels.addElement(rows);
                    level = new Vector();
                }
            } else {
                level.addElement(lines[i]);
            }
        }
        String[][] all = new String[levels.size()][];
        levels.copyInto(all);
        return all;
    }

    private static String[] readLines(String name) throws IOException {
        String text = new String(readBytes(name), "UTF-8");
        Vector lines = new Vector();
        int start = 0;
        // A final newline adds no empty line, but blank lines inside the text are kept, which
        // readLevels relies on.
        while (start < text.length()) {
            int end = text.indexOf('\n', start);
            if (end < 0) end = text.length();
            String line = text.substring(start, end);
            // Lines ending in "\r\n" lose the '\r' as well.
            if (line.endsWith("\r")) line = line.substring(0, line.length() - 1);
            lines.addElement(line);
            start = end + 1;
        }
        String[] all = new String[lines.size()];
        lines.copyInto(all);
        return all;
    }

    private static byte[] readBytes(String name) throws IOException {
        InputStream in = Resources.class.getResourceAsStream(name);
        if (in == null) throw new IOException(name + " is missing");
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            for (int n = in.read(buffer); n > 0; n = in.read(buffer)) out.write(buffer, 0, n);
            return out.toByteArray();
        } finally {
            in.close();
        }
    }
}
