import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

// Single-line text input field with horizontal scrolling and length limits
public final class TextField extends MenuItem {
    
    public int width; 
    public int height; 
    public Font font; 
    public StringBuffer text; 
    public boolean changed; 
    public int scrollOffset; 
    public int cursor; 
    public int minLength; 
    public int maxLength; 
    
    
    // Inserts a character at the current cursor position    
    public final void insertChar(char character) {
        changed = false;
        if(cursor < 0)
            return;
        // maxLength of -1 means no limit. When the field is full, changed stays false, so a
        // following replaceChar does nothing.
        if(text.length() < maxLength || maxLength == -1) {
            text.insert(cursor, character);
            ++cursor;
            changed = true;
        }
    }
    
    //  Replaces the character immediately before the cursor
    public final void replaceChar(char character) {
        // Replaces only right after a successful insert. This is used for multi-tap input, where
        // repeated presses cycle the character just typed.
        if(cursor < 0 || cursor > maxLength && maxLength != -1)
            return;
        if(changed)
            text.setCharAt(cursor - 1, character);
    }
    
    //  Deletes the character before the cursor and adjusts scroll position
    public final boolean deleteChar() {
        changed = false;
        // A cursor at 0 has nothing before it to delete, so this returns false.
        if(cursor <= 0)
            return false;
        --cursor;
        text.deleteCharAt(cursor);
        // Keeps the cursor visible when deleting scrolls back before the visible start.
        if(cursor < scrollOffset)
            scrollOffset = cursor;
        return true;
    }
    
    //  Checks whether the text length meets or exceeds the minimum             
    public final boolean isLongEnough() {
        if(text.length() >= minLength)
            return true;
        return false;
    }
    
    // Renders the field background, border, the input text and,
    //  when focused, the cursor.     
    public final void paint(Graphics g, int x, int y, boolean focused) {
        g.setColor(0xFFFFEE); 
        g.fillRect(x+2, y+2, width - 4, height - 4);
        g.setColor(8421504); 
        g.drawRect(x+1, y+1, width - 3, height - 3);
        g.setColor(13421772); 
        g.drawRect(x, y, width - 1, height - 1);
        g.setColor(0); 
        
        int textXEnd = x + 2;
        char[] visibleChars = null;
        if(text.length() > 0) {
            char[] allChars = new char[text.length()];
            text.getChars(0, text.length(), allChars, 0);
            if(cursor < scrollOffset)
                scrollOffset = cursor;
            // Shifts the window right until the text from scrollOffset to the cursor fits within
            // width minus 6. With width 100, that text must be at most 94 pixels wide.
            for(int widthOfChars = font.charsWidth(allChars, scrollOffset, cursor - scrollOffset); widthOfChars > width - 4 - 2; widthOfChars = font.charsWidth(allChars, scrollOffset, cursor - scrollOffset))
                    ++scrollOffset;
            textXEnd = x + 2 + font.charsWidth(allChars, scrollOffset, cursor - scrollOffset);
            g.setFont(font);
            g.clipRect(x + 2, y, width - 6, height);
            // The clip set just above cuts off text past the right edge; the clip is not restored
            // afterwards.
            g.drawChars(allChars, scrollOffset, allChars.length - scrollOffset, x + 2 + 1, y + 1 + 2, Graphics.TOP | Graphics.LEFT);
        }
        
        if(focused) {
            y += 2; 
            g.setColor(238); 
            g.drawLine(textXEnd, y + 1, textXEnd, y + font.getHeight());
        }
    }
}
