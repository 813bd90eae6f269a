/*
 * Builds and runs one list menu. loadMenu parses a menu from the "/m" resource into items and soft
 * keys. keyPressed and charTyped turn key codes into selection moves, frame cycling, text edits
 * and actions. mainLoopIteration advances the title scroll and cursor blink timers, and paint
 * draws the header, scroll arrows and visible items. Item positions are not stored but recomputed
 * by summing item heights, and scrollPos is adjusted so the selected item stays inside the
 * viewport. Static slots indexed by stateIndex remember each menu's selection and scroll across
 * instances, so initSlots must run before loadMenu or before setSelected on a menu that has a
 * stateIndex.
 */
import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class MenuScreen extends Widget {
    /**
     * Resource icon indices for the scroll arrows; -1 means that arrow is not drawn.
     */
    public static int upArrowIcon = -1;
    public static int downArrowIcon = -1;
    private static int blinkCounter; // timer for textfield cursor blinking effect
    private static MainCanvas background = null; // background all of menus use
    private static boolean uppercaseMode; // used for text field in uppercase mode or not
    /**
     * Nine slots indexed by a menu's stateIndex (its menu number in loadMenu); being static, the
     * values outlive each MenuScreen instance, and they are null until initSlots runs.
     */
    private static int[] savedSelections;
    private static int[] savedScrolls;
    public int stateIndex = -1; // slot where this menu's selected index and scrolled position are kept
    private String title;
    /**
     * Pixel width of the title in font, compared with the available header width to decide between
     * centring and scrolling.
     */
    private int titleWidth;
    /**
     * Resource icon index drawn left of the title, or -1 for none; its metrics also feed the
     * header height.
     */
    private int iconIndex;
    private int scrollTick = 0; // timer for title scrolling effect
    /**
     * Current leftward shift of the title in pixels, from 0 up to the overflow width; the
     * direction is 1 while the offset grows and -1 while it shrinks.
     */
    private int scrollOffset = 0;
    private int scrollDirection = 1;

    private Font font;

    /**
     * Per soft key (index 0 left, 1 right): action id, where 0 means use the selected item's own
     * action, then parameter, label, and whether setSoftKey has configured the key.
     */
    private int[] softKeyIds;
    private int[] softKeyParams;
    private String[] softKeyLabels;
    private boolean[] softKeyEnabled;

    /**
     * MenuItem elements in display order; TextField items are stored here too and are told apart
     * by type 3.
     */
    private Vector items;
    /**
     * Index of the selected item, or -1 when no selectable item exists.
     */
    public int selected;
    /**
     * Vertical scroll in pixels within the list, kept between 0 and total content height minus
     * viewportHeight by the move and clamp methods.
     */
    private int scrollPos;
    /**
     * Handle returned by App.postCommand; -1 before any command is posted.
     */
    private int pendingAction;

    /**
     * Header and footer heights come from computeLayout; the visible and highlighted flags only
     * decide whether paint fills those bars.
     */
    private int headerHeight;
    private boolean headerVisible = false;
    private int footerHeight;
    private boolean footerHighlighted = false;

    private int marginLeft; // content's left margin
    /**
     * Screen y where the list viewport begins.
     */
    private int listTop;
    private int listWidth;
    private int viewportHeight; // used for scrolling operation

    /**
     * Width given to item sprites and text fields, 4 px narrower than listWidth.
     */
    public int contentX;

    {
        // Runs before the constructor body, so font and items exist when the constructor's
        // setTitle measures the title and computes the layout.
        font = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
        softKeyIds = new int[2];
        softKeyParams = new int[2];
        softKeyLabels = new String[2];
        softKeyEnabled = new boolean[2];
        items = new Vector();
        selected = -1;
        scrollPos = 0;
        pendingAction = -1;
    }

    /**
     * Must run before any menu with a stateIndex is selected or loaded, since those paths read or
     * write these arrays; calling it again clears every saved slot.
     */
    public final static void initSlots() {
        savedSelections = new int[9];
        savedScrolls = new int[9];
    }

    /**
     * setTitle also computes the layout, which must come before any addItem because text fields
     * and loaded sprites take their width from contentX.
     */
    public MenuScreen(String title, int iconIndex) {
        setTitle(title, iconIndex);
        setMode(2);
    }

    private final void computeLayout() {
        // The header is the title font height plus 4, raised to icon metric 3 when that is larger.
        headerHeight = -1;
        if (headerHeight == -1) {
            headerHeight = font.getHeight() + 4;
            if (iconIndex != -1) headerHeight = Math.max(headerHeight, Resources.getMetric(iconIndex, 3));
        }
        footerHeight = -1;
        if (footerHeight == -1) {
            // Footer height follows the medium monospace font plus 4, independent of the title
            // font.
            footerHeight = Font.getFont(Font.FACE_MONOSPACE, 0, Font.SIZE_MEDIUM).getHeight() + 4;
        }

        marginLeft = 5;
        // The list starts 15 px below the header.
        listTop = 15 + headerHeight;

        // A negative width is read as a right margin: listWidth = screenWidth - marginLeft - 5.
        // For example, 176 - 5 - 5 = 166 on a 176 px screen, giving contentX 162.
        listWidth = -5;
        if (listWidth < 0) listWidth = screenWidth - marginLeft + listWidth;
        // Likewise the viewport ends 15 px above the footer. With screenHeight 208, headerHeight
        // 20 (so listTop 35) and footerHeight 18, viewportHeight = 208 - 18 - 35 - 15 = 140.
        viewportHeight = -15;
        if (viewportHeight < 0) viewportHeight = screenHeight - footerHeight - listTop + viewportHeight;
        contentX = listWidth - 4;
    }

    /**
     * Appends an item and returns its index; type and ids are narrowed to byte and short. The
     * first selectable item added becomes selected; setSelected rejects type 0 items, so selected
     * stays -1 until a selectable one arrives.
     */
    public final int addItem(Sprite[] frames, int type, int actionId, int actionParam) {
        // Type 3 items are built as TextField instances so that later casts by type succeed.
        MenuItem item = type == 3 ? newTextField() : new MenuItem();
        item.frames = frames;
        item.type = (byte)type;
        item.actionId = (short)actionId;
        item.actionParam = (short)actionParam;
        items.addElement(item);
        int index = items.size() - 1;
        if (selected == -1) setSelected(index);
        return index;
    }

    // a text field as wide as the list, with no length limit
    private TextField newTextField() {
        TextField field = new TextField();
        field.font = Sprite.font;
        field.width = contentX;
        // Height is the line height plus 6; itemHeight adds another 4 px of padding.
        field.height = field.font.getHeight() + 6;
        field.text = new StringBuffer();
        field.maxLength = -1;
        return field;
    }

    /**
     * Shorthand for a single-frame type 1 item with parameter -1.
     */
    public final int addItem(Sprite image, int actionId) {
        return addItem(new Sprite[] { image }, 1, actionId, -1);
    }

    public final void removeItem(int index) {
        if (selected == index) { // item to be removed is the selected one
            // Prefers the previous selectable item; when none exists, setSelected(-1) clears the
            // selection so the next branch runs. Selectability is checked on the list before
            // removal, and with no next selectable item the argument is -2, which setSelected
            // rejects, leaving selected at -1.
            setSelected(findPrevSelectable(selected));
            // else the next one, which moves up to this index once the item goes
            if (selected == -1) setSelected(findNextSelectable(index) - 1);
        } else if (selected != -1 && selected > index) {
            setSelected(selected - 1);
        }

        items.removeElementAt(index);
        // Re-fits scrollPos to the selection, since the heights below the removed item have
        // shifted up.
        clampScroll();
    }

    /**
     * Out-of-range or type 0 indices are ignored without any change, and -1 clears the selection.
     * A valid index is written to the menu's saved slot and switches the widget mode to 3 for text
     * fields and to 2 otherwise.
     */
    public final void setSelected(int index) {
        if (index != -1) {
            if (!isSelectable(index)) return;
            selected = index;
            if (stateIndex != -1) savedSelections[stateIndex] = index;
            updateSoftKeys(); // update soft keys for TextField item
            if (((MenuItem)items.elementAt(index)).type == 3) setMode(3);
            else setMode(2);
        } else {
            selected = -1;
        }
        // Runs for both branches; with selected -1, clampScroll returns at once.
        clampScroll();
    }

    /**
     * Changing the title recomputes the whole layout, because header height depends on the font
     * and the icon.
     */
    public final void setTitle(String title, int iconIndex) {
        this.title = title;
        titleWidth = font.stringWidth(this.title);
        this.iconIndex = iconIndex;
        computeLayout();
    }

    /**
     * index is 0 for the left and 1 for the right soft key, and id 0 makes the key trigger the
     * selected item's own action. Configuring a key also enables it, and the labels are refreshed
     * at once.
     */
    public final void setSoftKey(int index, String label, int id, int param) {
        softKeyIds[index] = id;
        softKeyParams[index] = param;
        softKeyLabels[index] = label;
        softKeyEnabled[index] = true;
        updateSoftKeys();
    }

    // set soft keys based on selected item
    private void updateSoftKeys() {
        MenuItem item = selected == -1 ? null : (MenuItem)items.elementAt(selected);
        if (item != null && item.type == 3) {
            int textLength = ((TextField)item).text.length();
            // The left key is blanked only when it would run the item's own action (id 0) on text
            // shorter than minLength, e.g. minLength 3 with text "ab"; keyPressed also blocks that
            // press through isLongEnough.
            if (textLength < ((TextField)item).minLength && softKeyIds[0] == 0) setLabel(null, 0);
            else setLabel(softKeyLabels[0], 0);
            // While text exists, the right key deletes a character in keyPressed, so its label
            // becomes resource string 0; on empty text it shows the configured label and fires its
            // action.
            if (textLength > 0) setLabel(Resources.getString(0), 1); // 1 means right soft key
            else setLabel(softKeyLabels[1], 1);
        } else {
            for (int i = 0; i < 2; i++) {
                setLabel(softKeyLabels[i], i);
            }
        }
    }

    /**
     * True only for an in-range index whose type is non-zero, so callers may pass -1 or -2 and
     * simply get false.
     */
    public final boolean isSelectable(int index) {
        if (index >= 0 && index < items.size()) {
            if (((MenuItem)items.elementAt(index)).type != 0) return true; // type 0 items can't be selected
        }
        return false;
    }

    public final void setItemEnabled(int index, boolean enabled) {
        ((MenuItem)items.elementAt(index)).enabled = enabled;
    }

    public final int getItemFrame(int index) {
        return ((MenuItem)items.elementAt(index)).frameIndex;
    }

    /**
     * frameIndex is not range-checked here, yet itemHeight and paint index frames with it.
     */
    public final void setItemFrame(int index, int frame) {
        ((MenuItem)items.elementAt(index)).frameIndex = frame;
    }

    /**
     * Replaces only frame 0 of the item.
     */
    public final void setItemImage(int index, Sprite img) {
        ((MenuItem)items.elementAt(index)).frames[0] = img;
    }

    /**
     * Offset of an item's top within the list, summing each earlier item's height plus a 2 px gap:
     * with heights 20 and 24, itemTop(2) = 22 + 26 = 48. Cost grows with the index, and paint
     * calls it for every item.
     */
    private int itemTop(int index) {
        int top = 0;
        for (int i = 0; i < index; i++) {
            top += itemHeight((MenuItem)items.elementAt(i)) + 2;
        }
        return top;
    }

    /**
     * In that example itemBottom(1) = 22 + 24 = 46; the trailing gap is excluded.
     */
    private int itemBottom(int index) {
        MenuItem item = (MenuItem)items.elementAt(index);
        return itemTop(index) + itemHeight(item);
    }

    /**
     * Adds 4 px padding to the content height. Other items use their current frame, so cycling
     * between frames of different heights moves every item below.
     */
    private int itemHeight(MenuItem item) {
        if (item.type == 3) {
            return ((TextField)item).height + 4;
        } else {
            return item.frames[item.frameIndex].height + 4;
        }
    }

    /**
     * Scans backwards from index - 1; with index -1 the loop never runs and -1 is returned.
     */
    private int findPrevSelectable(int index) {
        for (int i = index - 1; i >= 0; i--) {
            if (isSelectable(i)) return i;
        }
        return -1;
    }

    /**
     * Scans forward from index + 1, so with index -1 it finds the first selectable item.
     */
    private int findNextSelectable(int index) {
        for (int i = index + 1; i < items.size(); i++) {
            if (isSelectable(i)) return i;
        }
        return -1;
    }

    // note: if there is no selectable item above the selected one, moving up only scrolls the viewport
    //       if there is no selectable item below the selected one, moving down only scrolls the viewport
    private void moveUp() {
        if (items.size() == 0) return;

        // With nothing selected, findPrevSelectable finds nothing, so up only scrolls.
        int prevSelectable = findPrevSelectable(selected);
        if (prevSelectable == -1) {
            scrollPos -= 20;
        } else {
            int top = itemTop(prevSelectable);
            int bottom = itemBottom(prevSelectable);
            // The target's top is at or below the viewport top, so it is selected; clampScroll
            // inside setSelected handles any overflow at the bottom.
            if (scrollPos <= top) {
                setSelected(prevSelectable);
            } else if (bottom > (scrollPos - 20)) {
                setSelected(prevSelectable);
                clampScroll();
            } else {
                scrollPos -= 20; // do scrolling without changing selected
            }
        }

        // Scrolling up stops at the top of the list.
        if (scrollPos < 0) scrollPos = 0;
    }

    private void moveDown() {
        if (items.size() == 0) return;

        // With nothing selected, this returns the first selectable item.
        int nextSelectable = findNextSelectable(selected);
        if (nextSelectable == -1) {
            scrollPos += 20;
        } else {
            int top = itemTop(nextSelectable);
            int bottom = itemBottom(nextSelectable);
            // The target ends above the viewport bottom, so it is selected without further
            // scrolling.
            if ((scrollPos + viewportHeight) > bottom) {
                setSelected(nextSelectable);
            } else if (top < (scrollPos + viewportHeight + 20)) {
                setSelected(nextSelectable);
                clampScroll();
            } else {
                scrollPos += 20; // do scrolling without changing selected
            }
        }

        // Total content height is the last item's bottom. Content that fits pins scrollPos at 0;
        // otherwise scrollPos is capped so the last item ends at the viewport bottom.
        int all = itemBottom(items.size() - 1);
        if (all <= viewportHeight) {
            scrollPos = 0;
            return;
        }
        if (scrollPos > (all - viewportHeight)) scrollPos = all - viewportHeight;
    }

    // while key moving, keep selected item in the viewport
    private void clampScroll() {
        if (selected == -1) return;

        // An item above the view aligns its top with the viewport top, and an item below aligns
        // its bottom with the viewport bottom.
        int top = itemTop(selected);
        int bottom = itemBottom(selected);
        if (top < scrollPos) { // the top of the selected item above the viewport
            scrollPos = top;
        } else if (bottom > (scrollPos + viewportHeight)) {
            scrollPos = bottom - viewportHeight;
        }

        // The resulting scroll is saved in the menu's slot alongside the selection.
        if (stateIndex != -1) savedScrolls[stateIndex] = scrollPos;
    }

    /**
     * Keys are ignored unless App.isActive accepts the handle from the last opened action.
     * Codes: 1 up, 2 down, 3 left, 4 right, 5 and 7 left soft key, 6 right soft key, 30 delete.
     */
    public final void keyPressed(int key) {
        if (!App.isActive(pendingAction)) return;

        MenuItem item = selected != -1 ? (MenuItem)items.elementAt(selected) : null;
        if (item != null && !item.enabled) item = null; // disabled item takes no input
        // Type -1 stands for no usable item: the type-specific branches below are skipped, and
        // soft keys can only fire their own ids.
        byte type = item != null ? item.type : -1;
        int actionId = -1;
        int actionParam = -1;

        switch (key) {
        case 1: moveUp(); break;
        case 2: moveDown(); break;
        case 3: // left
            if (type == 2) { // for multi-state item, left key cycles frames
                item.frameIndex--;
                // Wraps to the last frame, e.g. with 3 frames index 0 becomes 2; the item's action
                // then fires with its parameter.
                if (item.frameIndex < 0) item.frameIndex = item.frames.length - 1;
                actionId = item.actionId;
                actionParam = item.actionParam;
            } else if (type == 3) { // for TextField item, left key only moves the cursor
                TextField textField = (TextField)item;
                if (textField.cursor > 0) textField.cursor--;
                textField.changed = false;
            }
            break;
        case 4: // right
            if (type == 2) {
                item.frameIndex++;
                // Wraps past the last frame back to 0, then fires the item's action as the left
                // key does.
                if (item.frameIndex >= item.frames.length) item.frameIndex = 0;
                actionId = item.actionId;
                actionParam = item.actionParam;
            } else if (type == 3) {
                TextField textField = (TextField)item;
                if (textField.cursor < textField.text.length()) textField.cursor++;
                textField.changed = false;
            }
            break;
        case 5: case 6: case 7: {
            boolean enter = true;
            int softKey;
            if (key == 6) { // right soft key, delete a char of TextField
                softKey = 1; // right
                // When deleteChar returns true, the press is consumed and no action fires;
                // otherwise the key goes on to the right soft key's action.
                if (type == 3 && ((TextField)item).deleteChar()) {
                    updateSoftKeys();
                    enter = false;
                }
            } else {
                softKey = 0; // left
                // The left soft key on a multi-state item also advances its frame before the
                // action fires.
                if (type == 2) {
                    item.frameIndex++;
                    if (item.frameIndex >= item.frames.length) item.frameIndex = 0;
                } else if (type == 3 && softKeyIds[0] == 0 && !((TextField)item).isLongEnough()) {
                    enter = false;
                }
            }
            // softKeyEnabled stays false until setSoftKey configures the key, so an unconfigured
            // key fires nothing even with an item selected.
            if (enter && softKeyEnabled[softKey]) {
                if (softKeyIds[softKey] != 0) {
                    actionId = softKeyIds[softKey];
                    actionParam = softKeyParams[softKey];
                } else if (item != null) { // no soft key trigger
                    actionId = item.actionId;
                    actionParam = item.actionParam;
                }
            }
            break;
        }
        case 30:
            // The delete key removes a character whatever the soft key state, and never fires an
            // action.
            if (type == 3) {
                ((TextField)item).deleteChar();
                updateSoftKeys(); // update right soft key label
            }
            break;
        }

        // Action 1 opens the submenu numbered by actionParam. Any other id goes to App.postCommand,
        // whose handle gates later key input.
        if (actionId != -1) {
            if (actionId == 1) { // execute menu sub action
                App.setScreen(loadMenu(actionParam));
            } else { // execute general action
                pendingAction = App.postCommand(actionId, this);
            }
        }
    }

    public final void charTyped(int charType, int keyCode, char charCode) { // for text field
        // uppercaseMode is static, so the toggle carries over to the text fields of every menu.
        if (uppercaseMode) charCode = Character.toUpperCase(charCode);
        // Assumes the selected item is a TextField; the cast throws otherwise.
        TextField textField = (TextField)items.elementAt(selected);
        switch (charType) {
        case 100: // insert
            textField.insertChar(charCode);
            break;
        case 101: // replace
            textField.replaceChar(charCode);
            break;
        case 102: // delete then insert
            textField.deleteChar();
            textField.insertChar(charCode);
            break;
        case 103: // toggle uppercase
            uppercaseMode = !uppercaseMode;
            textField.changed = false;
        }

        // The text may have changed length, so both soft key labels are recomputed.
        updateSoftKeys();
    }

    public final void mainLoopIteration(int milliSeconds) {
        if (selected != -1 && ((MenuItem)items.elementAt(selected)).type == 3) {
            // Counts calls only while a text field is selected; paint shows the cursor while bit
            // 0x40 is clear, so the cursor toggles every 64 calls.
            blinkCounter++;
        }

        int leftIconWidth = iconIndex != -1 ? Resources.getMetric(iconIndex, 2) + 2 : 0;
        int unScrollWidth = 0;

        // The available title width is fixed at 172 px minus the icon and its 2 px gap, not taken
        // from screenWidth.
        int scrollWidth = 172 - leftIconWidth;
        if (scrollWidth < titleWidth) { // if title can't be contained by header, it scrolls
            // Each end waits until 3000 ms have accumulated, then the title moves at 20 px per
            // second. With 40 px of overflow, the end is reached after 3000 + 2000 ms; the tick
            // then resets and the title returns the same way.
            if (scrollTick >= 3000) {
                if (scrollDirection > 0) {
                    scrollOffset = ((scrollTick - 3000) * 20) / 1000;
                    if (scrollOffset > (titleWidth - scrollWidth)) {
                        scrollOffset = titleWidth - scrollWidth;
                        scrollTick = 0;
                        scrollDirection = -1;
                    }
                } else {
                    scrollOffset = (titleWidth - scrollWidth) - ((scrollTick - 3000) * 20) / 1000;
                    if (scrollOffset <= 0) {
                        scrollOffset = 0;
                        scrollTick = 0;
                        scrollDirection = 1;
                    }
                }
            }
            // The tick advances after use, so each frame draws the offset from the previous tick
            // count; it only runs while the title overflows.
            scrollTick += milliSeconds;
        }
    }

    public final void paint(Graphics graphics) {
        // draw background
        graphics.setColor(0x000000);
        graphics.fillRect(0, 0, screenWidth, screenHeight);
        // The shared background controller draws behind everything and receives this menu's slot
        // index.
        if (background != null) background.paint(graphics, stateIndex);
        // draw header
        if (headerVisible) {
            graphics.setColor(0x444444);
            graphics.fillRect(0, 0, screenWidth, headerHeight);
        }

        // draw icon on the left of header
        int iconWidth = 0;
        if (iconIndex != -1) {
            iconWidth = Resources.getMetric(iconIndex, 2) + 2;
            int iconX = 2 + Resources.getMetric(iconIndex, 4);
            int iconY = 2 + Resources.getMetric(iconIndex, 5);
            Resources.drawIcon(iconX, iconY, iconIndex, graphics);
        }

        int textX = 2 + iconWidth;

        int textWidth = screenWidth - 4;
        graphics.setFont(font);
        graphics.setColor(0xcccccc);
        // Clip width is screenWidth - 4 - iconWidth, which keeps the scrolled title clear of the
        // icon.
        graphics.setClip(textX, 0, textWidth - iconWidth, headerHeight); // set clip to avoid overdrawing
        if (titleWidth <= textWidth && iconIndex == -1) { // center the title when it fits and there's no icon
            graphics.drawString(title, screenWidth >> 1, 2, Graphics.TOP | Graphics.HCENTER);
        } else {
            // Left-aligned after the icon, shifted left by the current scroll offset.
            graphics.drawString(title, textX - scrollOffset, 2, Graphics.TOP | Graphics.LEFT);
        }
        // The full-screen clip is restored before the footer and arrows are drawn.
        graphics.setClip(0, 0, screenWidth, screenHeight);

        // draw footer
        if (footerHighlighted) {
            graphics.setColor(0xffa0a0);
            graphics.fillRect(0, screenHeight - footerHeight, screenWidth, footerHeight);
        }

        // draw arrow icons
        if (upArrowIcon != -1 && scrollPos > 0) {
            // The up arrow appears once the list is scrolled. x centres the icon over the list
            // using half of metric 2, and y subtracts metric 3 so the icon ends 2 px above
            // listTop.
            int x = Resources.getMetric(upArrowIcon, 4) - (Resources.getMetric(upArrowIcon, 2) >> 1);
            int y = Resources.getMetric(upArrowIcon, 5) - Resources.getMetric(upArrowIcon, 3);
            x += marginLeft + (listWidth >> 1);
            y += listTop - 2;
            Resources.drawIcon(x, y, upArrowIcon, graphics);
        }
        // The down arrow appears while content remains below, that is while scrollPos is less than
        // total height minus viewportHeight.
        if (downArrowIcon != -1 && !items.isEmpty() && scrollPos < itemBottom(items.size() - 1) - viewportHeight) {
            int x = Resources.getMetric(downArrowIcon, 4) - (Resources.getMetric(downArrowIcon, 2) >> 1);
            int y = Resources.getMetric(downArrowIcon, 5);
            x += marginLeft + (listWidth >> 1);
            // Placed 2 px below the viewport bottom.
            y += listTop + viewportHeight + 2;
            Resources.drawIcon(x, y, downArrowIcon, graphics);
        }

        // draw menu items
        graphics.setClip(marginLeft, listTop, listWidth, viewportHeight);
        for (int i = 0; i < items.size(); i++) {
            MenuItem item = (MenuItem)items.elementAt(i);
            int top = itemTop(i);
            // Items run in top order, so the first one starting below the viewport ends painting;
            // the list clip is left in place on return.
            if (top > scrollPos + viewportHeight) return;
            int bottom = top + itemHeight(item);
            // Items ending above the viewport are skipped; their heights still count toward later
            // tops through itemTop.
            if (bottom >= scrollPos) {
                int itemX = marginLeft, itemY = listTop + top - scrollPos;
                // Red marks the selection and grey marks normal items; disabled items use darker
                // shades of both.
                graphics.setColor(item.enabled ? (i == selected ? 0xaa0000 : 0xcccccc) : (i == selected ? 0x661111 : 0x666666));
                if (item.type == 3) { // paint text
                    // Cursor blink from blinkCounter: visible for 64 counts, hidden for the next
                    // 64.
                    boolean blink = i == selected && ((blinkCounter & 0x40) == 0);
                    ((TextField)item).paint(graphics, itemX + 2, itemY + 2, blink);
                } else {
                    // Content is inset 2 px into the item's 4 px padding.
                    item.frames[item.frameIndex].paint(graphics, itemX + 2, itemY + 2);
                }
            }
        }
    }

    /**
     * Shared by every menu: paint draws it, and loadMenu lets it fill each loaded menu.
     */
    public static final void setBackground(MainCanvas controller) {
        background = controller;
    }

    // copy menu from resource file to heap to be controlled
    public final static MenuScreen loadMenu(int menuIndex) {
        // The saved selection is read before parsing, because addItem's automatic selection writes
        // this same slot once stateIndex is set. This requires initSlots and a menuIndex below 9.
        int savedSel = savedSelections[menuIndex];

        try {
            DataInputStream is = new DataInputStream(App.context.getClass().getResourceAsStream("/m"));
            MenuScreen menu = null;
            // The leading int is skipped; the rest is a sequence of menu records, each parsed in
            // full to reach the requested one.
            is.readInt();

            // walk the menus up to the requested one
            for (int i = 0; i <= menuIndex; i++) {
                boolean targetMenu = (i == menuIndex);

                // handle menu title
                short titleIndex = is.readShort();
                short iconIndex = is.readShort();
                // An unused int follows the title and icon indices.
                is.readInt();
                if (targetMenu) {
                    menu = new MenuScreen(Resources.getString(titleIndex), iconIndex);
                    menu.stateIndex = menuIndex;
                }

                // handle menu soft keys
                int softKeyCount = is.readInt();
                for (int k = 0; k < softKeyCount; k++) {
                    int softKeyIndex = is.readByte();
                    short labelIndex = is.readShort();
                    short id = is.readShort();
                    short param = is.readShort();
                    // Soft key indices are stored 1-based, so 1 becomes left (0) and 2 becomes
                    // right (1).
                    softKeyIndex--;
                    if (targetMenu) {
                        menu.setSoftKey(softKeyIndex, Resources.getString(labelIndex), id, param);
                    }
                }

                // handle menu items
                short itemCount = is.readShort();
                for (int k = 0; k < itemCount; k++) {
                    byte type = is.readByte();
                    // Only multi-state items (type 2) carry a frame count; all others have one
                    // frame.
                    short frameCount = (type == 2) ? is.readShort() : 1;
                    // Frames of skipped menus stay null, since only the target menu builds
                    // sprites.
                    Sprite[] frames = new Sprite[frameCount];
                    for (int j = 0; j < frameCount; j++) {
                        short labelIndex = is.readShort();
                        // imageIndex -1 means a text-only frame.
                        short imageIndex = is.readShort();
                        int color = is.readInt();
                        if (targetMenu) {
                            int[] imageIndices;
                            if (imageIndex != -1) { // handle image
                                imageIndices = new int[] { imageIndex };
                            } else {
                                imageIndices = null;
                            }
                            // Each frame becomes a Sprite as wide as the menu's content, with the
                            // given label, colour and optional image.
                            frames[j] = new Sprite(Resources.getString(labelIndex), menu.contentX, color, imageIndices);
                        }
                    }
                    short id = is.readShort();
                    // Type 2 items store no parameter and get -1.
                    short param = type == 2 ? (short)-1 : is.readShort();
                    if (targetMenu) menu.addItem(frames, type, id, param);
                }
            }

            is.close();
            // Restores the remembered selection; an unselectable saved index is ignored, keeping
            // the first selectable item chosen by addItem. A slot never written holds 0.
            menu.setSelected(savedSel);
            if (background != null) background.fillMenu(menu, menuIndex);
            return menu;
        } catch (IOException e) {
        }
        // A failed read returns null instead of a menu.
        return null;
    }
}
