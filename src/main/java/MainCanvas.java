/*
 * Runs the game's startup sequence, its menu commands and its level flow. onEvent(1) loads
 * resources and save data on one path while handleCommand answers menu and splash commands, and
 * the two meet through phase, stage and a shared lock. Startup waits first for the sound choice
 * (stage above 4), then for the splash sequence to end (stage 7), before it shows menu 0 and sets
 * isReady. Level commands pass through setLevel, which picks a music track and drops the old board
 * and resources, then startLevel, which builds a Board whose lives come from saveData. Progress is
 * a 34-byte record under "dfsave", which fillMenu reads to fill in menu items.
 */
import javax.microedition.lcdui.Graphics;

// Game controller: manages screens, loading and state transitions
public final class MainCanvas {
    public static int levelMusic; 
    /**
     * 0 while a menu or splash belongs to the menus, 1 while the board is in play; command 46 uses
     * it to pick which screen a splash stands for, and any other value maps to infoScreen.
     */
    public static byte panelState;
      
    /**
     * Set only at the end of startup; until then paint draws nothing and onEvent codes 2 and 3
     * neither pause nor restart music.
     */
    private static boolean isReady = false; 
    private boolean needLoadSound = false; 
    private static int language = -1; 
    /**
     * Loading progress of onEvent(1): 1 at first, 4 once the first resources are loaded, 5 while
     * it waits for the splash sequence to finish.
     */
    private static int phase = 1; 
    /**
     * Progress of the command path: 2 language menu shown, 4 language applied, 5 sound chosen, 6 a
     * splash is showing, 7 splashes done; onEvent(1) blocks on lock until this passes 4 and then
     * reaches 7.
     */
    private static int stage = 1; 
    private static Object lock = new Object(); 
    private static boolean soundEnabled;
    /**
     * Index into the splash tables in handleCommand case 7; it counts up once per command 7, and
     * once it reaches 2 the sequence ends.
     */
    private static int loadStep = -1; 
    public static int level; 
    private static Board board; 
    private InfoScreen infoScreen; 
    /**
     * Layout: bytes 0-14 hold each level's best score, and -1 there means locked; bytes 15-29 hold
     * the figure shown after the slash in the level list; bytes 30-33 are choice flags written by
     * commands 16-18.
     */
    public static byte[] saveData; 
    /**
     * The screen that command 47 returns to after the menu opened by command 46.
     */
    private static Widget nextScreen; 
    /**
     * fillMenu keeps item 0 of menu 0 only while this is true.
     */
    private static boolean isPaused = false; 
    
    
    // Load save data from storage  
    private void loadSave() {
        try {
            // A missing record (null) and any read failure both fall back to a freshly written
            // default save.
            saveData = App.loadRecord("dfsave");
            if(saveData == null)
                resetSave();
        } 
        catch(Exception ex) {
            resetSave();
        }
    } 
    
    // Build the language selection menu for the current locale    
    private MenuScreen buildLanguageMenu(int selectedLang) {
        MenuScreen widget = new MenuScreen(selectedLang == -1 ? "Language" : Resources.getString(9), -1);
        widget.setSoftKey(0, selectedLang == -1 ? "OK" : Resources.getString(11), 3, -1);
        if(selectedLang >= 0)
            widget.setSoftKey(1, Resources.getString(13),1,2);
        // Each entry is split at ';' below, e.g. an entry "Name;de" gives the display name "Name"
        // and the locale prefix "de".
        String[] languages = Resources.getLanguages();
        String firstTwo;
        int nameEnd;
        // Only the first two characters of the locale are compared, so "de-DE" becomes "de".
        if((firstTwo = System.getProperty("microedition.locale")) != null)
            firstTwo = firstTwo.substring(0, 2);
        for(int i = 0; i < languages.length; ++i) {
            // Each entry is a display name, then an optional ';', then a locale prefix.
            // With no ';' the whole entry is the name.
            if((nameEnd = languages[i].indexOf(';')) == -1)
                nameEnd = languages[i].length();
            Sprite item = new Sprite(languages[i].substring(0, nameEnd), widget.contentX,2);
            widget.addItem(item, -1);
            // With no language chosen yet, the first entry whose prefix matches the device locale
            // is selected. Setting selectedLang to i stops any later entry from matching, because
            // selectedLang is then neither -1 nor equal to a later i.
            if(i == selectedLang || (nameEnd < languages[i].length() && selectedLang == -1 && firstTwo != null && languages[i].substring(nameEnd + 1).startsWith(firstTwo))) {
                widget.setSelected(i);
                selectedLang = i;
            }
        }
        return widget;
    } 
    
    // Reset save data to default values
    private void resetSave() {
        try {
            // All 34 bytes are rewritten and saved at once. A save failure is swallowed, so the
            // defaults then live only in memory.
            saveData = new byte[34];
            saveData[0] = 0;
            // Marks levels 1-14 as locked; level 0 keeps score 0, so only it can be played.
            for(byte i = 1; i < 15; saveData[i++] = -1);
            saveData[15] = 2;
            saveData[16] = 1;
            saveData[17] = 1;
            saveData[18] = 1;
            saveData[19] = 3;
            saveData[20] = 0;
            saveData[21] = 1;
            saveData[22] = 1;
            saveData[23] = 1;
            saveData[24] = 4;
            saveData[25] = 2;
            saveData[26] = 3;
            saveData[27] = 0;
            saveData[28] = 1;
            saveData[29] = 0;
            saveData[30] = 0;
            saveData[31] = 0;
            saveData[32] = 0;
            saveData[33] = 0;
            App.saveRecord(saveData, "dfsave");
        } 
        catch(Exception ex) {  
        }
    } 
    
    // Load the music tracks
    private void loadMusic() {
        // Each resource loads as an Object[] whose element 0 is the MIDI data; the same number
        // serves as resource id and as track id.
        MidiPlayer.registerMidi((byte[])((Object[])Resources.load(28))[0], 28);
        MidiPlayer.registerMidi((byte[])((Object[])Resources.load(24))[0], 24);
        MidiPlayer.registerMidi((byte[])((Object[])Resources.load(25))[0], 25);
        MidiPlayer.registerMidi((byte[])((Object[])Resources.load(26))[0], 26);
        MidiPlayer.registerMidi((byte[])((Object[])Resources.load(27))[0], 27);
        MidiPlayer.registerMidi((byte[])((Object[])Resources.load(29))[0], 29);
        MidiPlayer.registerMidi((byte[])((Object[])Resources.load(30))[0], 30);
    }    
    
    // Handle state changes based on event codes
    public final void onEvent(int event) {
        switch(event) {
            case 1:
                try {
                    // The stored language is the first byte of the "lang" record; a missing record
                    // throws here and counts as no language chosen.
                    language = App.loadRecord("lang")[0];
                } 
                catch(Exception ex) {   
                    language = -1;
                }
                // With no saved language, stage 2 marks the language menu as showing; otherwise
                // command 4 applies the saved language at once.
                if(language == -1) {
                    stage = 2;
                    App.postCommand(2, this);
                } 
                else
                    App.postCommand(4, this);
                Resources.load(10);
                Resources.load(11);
                // phase and stage are shared with handleCommand, which runs on the command path.
                // Posting command 7 here covers the case where sound was chosen before loading
                // reached phase 4; its splash step 0 has by then moved stage on to 6.
                synchronized(lock) {
                    phase = 4;
                    if(stage >= 5)
                        App.postCommand(7, this);
                }
                Resources.load(1);
                Resources.load(12);
                Resources.load(6);
                MenuScreen.setBackground(this);
                MenuScreen.upArrowIcon = 94;
                MenuScreen.downArrowIcon = 95;
                loadSave();
                synchronized(lock){
                    // Woken by the notify in handleCommand cases 5 and 6 once the player has
                    // chosen sound on or off.
                    while(stage <= 4) {
                        try {
                            lock.wait();
                        } 
                        catch(InterruptedException ex) {
                        }
                    }
                }
                // Music is loaded only after the sound choice, so it is skipped when sound is off.
                if(soundEnabled)
                    loadMusic();
                synchronized(lock) {
                    phase = 5;
                    // Woken by handleCommand case 7 once the last splash ends, which notifies only
                    // when phase is 5.
                    while(stage < 7) {
                        try {
                            lock.wait();
                        } 
                        catch(InterruptedException ex) {
                        }
                    }
                    if (MidiPlayer.isEnabled() && !needLoadSound) {
                        MidiPlayer.play(28, -1);
                        needLoadSound = false;
                    }
                    App.setScreen(MenuScreen.loadMenu(0));
                    Resources.unload(10);
                    Resources.unload(11);
                    // Set last, inside the lock, after the temporary resources 10 and 11 have been
                    // unloaded.
                    isReady = true;
                }
                return;
            case 3:
                if(isReady && MidiPlayer.isEnabled())
                    MidiPlayer.play(28, -1);
                break;
            case 2:
                // Code 2 opens the menu through command 46 only once startup has finished, but it
                // stops music whenever music is enabled.
                if(isReady)
                    App.postCommand(46, null);
                if(MidiPlayer.isEnabled()) {
                    MidiPlayer.stop();
                    return;
                }
                break;
            default:
                break;
        }
    }
    
    // Set up the level and clean resources to transition to the level
    private void setLevel(int levelNumber, boolean needPreview) {
        if(needPreview) {
            panelState = 0;
            // A progress splash covers the unloading below when a preview follows.
            Splash screen = Splash.create(-1);
            screen.setProgress(0);
            App.setScreen(screen);
        }
        // Music per level, e.g. level 5 uses track 27; a number outside 0-14 leaves the previous
        // track in levelMusic.
        switch(levelNumber) {
            case 0:
                levelMusic = 25;
                break;
            case 1:
                levelMusic = 24;
                break;
            case 2:
                levelMusic = 26;
                break;
            case 3:
                levelMusic = 24;
                break;
            case 4:
                levelMusic = 25;
                break;
            case 5:
                levelMusic = 27;
                break;
            case 6:
                levelMusic = 25;
                break;
            case 7:
                levelMusic = 26;
                break;
            case 8:
                levelMusic = 25;
                break;
            case 9:
                levelMusic = 24;
                break;
            case 10:
                levelMusic = 26;
                break;
            case 11:
                levelMusic = 25;
                break;
            case 12:
                levelMusic = 27;
                break;
            case 13:
                levelMusic = 26;
                break;
            case 14:
                levelMusic = 27;
                break;
            default:
                break;
        }
        // Assigned before menu 6 is loaded; fillMenu's type-6 branch reads level for the title and
        // text.
        level = levelNumber;
        if(needPreview)
            App.setScreen(MenuScreen.loadMenu(6));
        isPaused = false;
        // The old board and its cache are dropped and gc is run before and after the level
        // resources are unloaded, to free memory ahead of the next Board.
        Board.cache = null;
        board = null;
        nextScreen = null;
        System.gc();
        Resources.unload(2);
        Resources.unload(3);
        Resources.unload(4);
        Resources.unload(5);
        Resources.unload(7);
        Resources.unload(8);
        Resources.unload(9);
        System.gc();
    }
    
    // Set up and initialize the game board for the current level
    private void startLevel() {
        panelState = 1;
        Splash screen = Splash.create(-1);
        screen.setProgress(0);
        App.setScreen(screen);
        byte lives = 3;
        // Lives are 3 plus the best scores of all earlier levels, e.g. level 2 with scores 1 and 2
        // starts with 6 lives.
        for(byte i = 0; i < level; ++i)
            lives += saveData[i];
        board = new Board(level, lives);
        if(MidiPlayer.isEnabled())
            MidiPlayer.play(levelMusic, -1);
        App.setScreen(board);
    }
    
    // Process commands triggered by menus
    public final void handleCommand(int command, Object source) {
        switch(command) {
            case 2:
                // Passing the current language preselects it and adds the second soft key; -1
                // gives the first-run form with a fixed title.
                App.setScreen(buildLanguageMenu(language));
                return;
            case 3:
                // Falls through to case 4 with no break, so the chosen language is applied at once
                // after it is saved.
                language = ((MenuScreen)source).selected;
                try {
                    byte[] buffer = new byte[1];
                    buffer[0] = (byte)language;
                    App.saveRecord(buffer, "lang");
                } catch(Exception ex) {
                }
            case 4:
                Splash screen = Splash.create(-1);
                screen.setProgress(0);
                App.setScreen(screen);
                Resources.setLanguage(language);
                Resources.unload(0);
                Resources.load(0);
                // Phase 5 means startup has passed its waits, so a language change returns to menu
                // 2 and leaves stage alone.
                if(phase == 5) {
                    App.setScreen(MenuScreen.loadMenu(2));
                    return;
                }
                synchronized(lock) {
                    stage = 4;
                    App.setScreen(MenuScreen.loadMenu(8));
                }
                return;
            case 5:
            case 6:
                synchronized(lock) {
                    // Command 5 turns sound on and command 6 turns it off; the notify releases the
                    // first wait in onEvent(1).
                    soundEnabled = command == 5;
                    MidiPlayer.setEnabled(soundEnabled);
                    stage = 5;
                    lock.notify();
                    // If loading has reached phase 4, the splashes can start at step 1 now. If it
                    // has not, step 0 shows a plain logo and onEvent posts command 7 on reaching
                    // phase 4. Falls through to case 7.
                    loadStep = phase == 4 ? 0 : -1;
                }
            case 7:
                // Trace from loadStep 0: the first command 7 shows image 146 on white for 2000 ms,
                // the next shows logo 147 on black for 3500 ms, and the third ends the sequence.
                // Each timed splash posts command 7 itself and can be skipped.
                if(loadStep < 2) {
                    stage = 6;
                    ++loadStep;
                    int[] splashImages = new int[]{-1, 146, 147};
                    int[] splashColours = new int[]{16777215, 16777215, 0};
                    int[] splashDurations = new int[]{0, 2000, 3500};
                    Splash splash = loadStep == 1 ? Splash.createImage(splashImages[loadStep], splashColours[loadStep]) : Splash.createLogo(splashImages[loadStep], splashColours[loadStep]);
                    if(loadStep > 0) {
                        splash.nextCommand = 7;
                        splash.skippable = true;
                        splash.setDuration(splashDurations[loadStep]);
                    }
                    App.setScreen(splash);
                    return;
                }
                // Clearing nextCommand stops a splash still on screen from posting command 7
                // again.
                if(App.getScreen() instanceof Splash)
                    ((Splash)App.getScreen()).nextCommand = -1;
                synchronized(lock) {
                    stage = 7;
                    if(phase == 5)
                        lock.notify();
                    return;
                }
            case 12:
                // Restarts the current level without a preview.
                setLevel(level, false);
                startLevel();
                return;
            case 13:
                if(MidiPlayer.isEnabled())
                    MidiPlayer.play(28, -1);
                panelState = 0;
                MenuScreen menu = MenuScreen.loadMenu(0);
                Resources.load(12);
                App.setScreen(menu);
                return;
            case 14:
                return;
            case 15:
                // The direction keys are cleared so that no key state carries over into the info
                // screen.
                infoScreen = new InfoScreen(board.layout, board);
                App.setScreen(infoScreen);
                board.active = true;
                board.keys[3] = false;
                board.keys[2] = false;
                board.keys[1] = false;
                board.keys[0] = false;
                return;
            case 16:
                try {
                    // Writes choice flags for levels 10 and 12 only; other levels just save the
                    // unchanged record and resume.
                    if(level == 10){
                        saveData[30] = 1;
                        saveData[32] = 1;
                    } 
                    else if(level == 12) {
                        saveData[30] = 1;
                        saveData[33] = 1;
                    }
                    App.saveRecord(saveData, "dfsave");
                } 
                catch(Exception ex2) {
                }
                panelState = 1;
                isPaused = false;
                board.active = true;
                App.setScreen(board);
                return;
            case 17:
                try {
                    saveData[31] = 1;
                    saveData[33] = 1;
                    App.saveRecord(saveData, "dfsave");
                } 
                catch(Exception ex2) {
                }
                panelState = 1;
                isPaused = false;
                board.active = true;
                App.setScreen(board);
                return;
            case 18:
                try{
                    if(level == 10) {
                        saveData[30] = 0;
                        saveData[32] = 1;
                    } 
                    else if(level == 12){
                        saveData[31] = 0;
                        saveData[33] = 1;
                    }
                    App.saveRecord(saveData, "dfsave");
                } 
                catch(Exception ex2) {
                }
                panelState = 1;
                isPaused = false;
                board.active = true;
                App.setScreen(board);
                return;
            case 19:
                isPaused = true;
                panelState = 0;
                // Menu 7 is the one screen where command 46 still takes over while a menu is up.
                menu = MenuScreen.loadMenu(7);
                App.setScreen(menu);
                return;
            case 20:
                isPaused = false;
                panelState = 0;
                menu = MenuScreen.loadMenu(4);
                Resources.load(12);
                // Leaving a level drops the board and its cache, as setLevel does, so the memory
                // can be reclaimed.
                Board.cache = null;
                board = null;
                nextScreen = null;
                System.gc();
                App.setScreen(menu);
                if(MidiPlayer.isEnabled())
                    MidiPlayer.play(28, -1);
                return;
            case 21:
                startLevel();
                return;
            case 22:
                // Commands 22-36 map to levels 0-14, e.g. command 27 starts level 5.
                setLevel(0, true);
                return;
            case 23:
                setLevel(1, true);
                return;
            case 24:
                setLevel(2, true);
                return;
            case 25:
                setLevel(3, true);
                return;
            case 26:
                setLevel(4, true);
                return;
            case 27:
                setLevel(5, true);
                return;
            case 28:
                setLevel(6, true);
                return;
            case 29:
                setLevel(7, true);
                return;
            case 30:
                setLevel(8, true);
                return;
            case 31:
                setLevel(9, true);
                return;
            case 32:
                setLevel(10, true);
                return;
            case 33:
                setLevel(11, true);
                return;
            case 34:
                setLevel(12, true);
                return;
            case 35:
                setLevel(13, true);
                return;
            case 36:
                setLevel(14, true);
                return;
            case 41:
                menu = (MenuScreen)source;
                // Frame 1 on the selected item means sound on. Turning sound on loads the tracks
                // behind a progress splash and then puts the same menu back.
                MidiPlayer.setEnabled(menu.getItemFrame(menu.selected) == 1);
                if(MidiPlayer.isEnabled()) {
                    panelState = 0;
                    Splash screen2 = Splash.create(-1);
                    screen2.setProgress(0);
                    App.setScreen(screen2);
                    loadMusic();
                    MidiPlayer.play(28, -1);
                    App.setScreen(menu);
                    return;
                }
                MidiPlayer.stop();
                return;
            case 43:
                panelState = 0;
                isPaused = false;
                // After a reset, item 0 of menu 2 is disabled.
                resetSave();
                menu = MenuScreen.loadMenu(2);
                menu.setItemEnabled(0,false);
                App.setScreen(menu);
                return;
            case 44:
                MidiPlayer.stop();
                App.quit();
                return;
            case 45:
                if(MidiPlayer.isEnabled())
                    MidiPlayer.play(29, 1);
                panelState = 0;
                menu = MenuScreen.loadMenu(5);
                Resources.load(12);
                App.setScreen(menu);
                return;
            case 46:
                // Returns if a menu other than menu 7 is showing; any other screen is swapped for
                // menu 0.
                if(App.getScreen() instanceof MenuScreen && ((MenuScreen)App.getScreen()).stateIndex != 7)
                    return;
                nextScreen = App.getScreen();
                // The game counts as paused unless the screen was a splash belonging to the menus,
                // so fillMenu shows item 0 of menu 0 only when there is something to resume.
                if(nextScreen instanceof Splash && panelState == 0)
                    isPaused = false;
                else
                    isPaused = true;
                menu = MenuScreen.loadMenu(0);
                Resources.load(12);
                // A splash is only a passing screen, so the screen it stood for is stored instead,
                // picked by panelState.
                if(nextScreen instanceof Splash) {
                    if(panelState == 0)
                        nextScreen = menu;
                    else if(panelState == 1)
                        nextScreen = board;
                    else
                        nextScreen = infoScreen;
                }
                App.setScreen(menu);
                if(MidiPlayer.isEnabled())
                    MidiPlayer.play(28, -1);
                board.keys[3] = false;
                board.keys[2] = false;
                board.keys[1] = false;
                board.keys[0] = false;
                return;
            case 47:
                isPaused = false;
                board.active = true;
                board.resumed = true;
                // Returns to the screen saved by command 46 and restarts the level's track.
                App.setScreen(nextScreen);
                if(MidiPlayer.isEnabled())
                    MidiPlayer.play(levelMusic, -1);
                return;
            case 48:
                panelState = 0;
                screen = Splash.create(-1);
                screen.setProgress(0);
                App.setScreen(screen);
                try {
                    // Unlocks the next level by turning -1 into score 0, and keeps the higher
                    // score, e.g. at level 3, score 5 over a stored 2 saves 5 and unlocks level 4.
                    if(level < 14 && saveData[level + 1] == -1)
                        saveData[level + 1] = 0;
                    if(saveData[level] < board.score)
                        saveData[level] = board.score;
                    App.saveRecord(saveData, "dfsave");
                } 
                catch (Exception ex2) {
                }
                // level already names the next level when menu 6 is loaded and setLevel runs, so
                // the preview and the music both belong to it.
                ++level;
                App.setScreen(MenuScreen.loadMenu(6));
                setLevel(level, false);
                return;
            default:
                return;
        }
    }
    
    // Fill the menu with data based on the menu type
    public final void fillMenu(MenuScreen menu, int menuType) {
        if(menuType == 2) {
            // Frame 1 of item 1 shows sound on and frame 0 shows sound off. The added item carries
            // string 9, the same string used as the language menu's title.
            menu.setItemFrame(1, MidiPlayer.isEnabled() ? 1 : 0);
            menu.setSelected(0);
            menu.addItem(new Sprite(Resources.getString(9), menu.contentX, 2), 2);
            return;
        }
        if(menuType == 1) {
            menu.setSelected(0);
            for(byte i = 0; i < 15; ++i) {
                if(saveData[i] > -1)
                    menu.setItemImage(i, new Sprite(new StringBuffer().append(Resources.getString(64 + i)).append("   ").append(saveData[i]).append("/").append(saveData[i + 15]).toString(), menu.contentX,2));
                else {
                    menu.setItemImage(i, new Sprite(Resources.getString(64 + i), menu.contentX,2));
                    menu.setItemEnabled(i, false);
                }
            }
            return;
        }
        // Menu 0 loses item 0 when nothing is paused.
        if(menuType == 0 && !isPaused) {
            menu.removeItem(0);
            menu.setSelected(0);
            return;
        }
        if(menuType == 0) {
            menu.setSelected(0);
            return;
        }
        if(menuType == 6) {
            menu.setTitle(Resources.getString(64 + level), -1);
            menu.setItemImage(0,new Sprite(Resources.getString(116 + level),menu.contentX,2));
            return;
        }
        if(menuType == 4) {
            String text = Resources.format(23, new String[]{"v1.19"});
            menu.setItemImage(0,new Sprite(text,menu.contentX,2));
            return;
        }
        if(menuType == 7) {
            // The label counts the choices left: 1 on level 12 once flag 30 is set, otherwise 2.
            // The removals below then drop one option depending on the level and that flag.
            int choicesLeft = 2;
            if(level == 12 && saveData[30] == 1)
                choicesLeft = 1;
            Sprite statusLabel = new Sprite(new StringBuffer().append(Resources.getString(88)).append(" ").append(choicesLeft).toString(),menu.contentX,3);
            menu.setItemImage(3, statusLabel);
            if(level == 10)
                menu.removeItem(1);
            else if(level == 12) {
                if(saveData[30] == 1)
                    menu.removeItem(0);
                else if(saveData[30] == 0)
                    menu.removeItem(2);
            }
            menu.setSelected(0);
            return;
        }
    }
    
    // Paint the overlay image once loading has finished
    public final void paint(Graphics g, int layer) {
        if(isReady) {
            // Image 154 is drawn centred horizontally at the info screen's banner y.
            Resources.drawImage(Widget.screenWidth >> 1, InfoScreen.getBannerY(), 154, g);
        }
    }
}
