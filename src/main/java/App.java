import java.util.Vector;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreNotFoundException;

/**
 * The MIDlet. It shows one full-screen canvas, starts the controller (MainCanvas) on a thread of
 * its own and runs the commands that screens post, one at a time, on another. The active widget
 * gets the keys, a tick every frame and the paint; lock guards it across those threads.
 */
public final class App extends MIDlet implements Runnable {
    public static App context;
    public static AppCanvas canvas;
    public static Widget activeScreen;
    public static final Object lock = new Object();
    private static MainCanvas controller;
    // pending commands, each {Integer command, source}
    private static final Vector commands = new Vector();
    private static int posted;
    private static int handled;
    public static boolean running = true; // until quit

    protected void startApp() {
        // A later startApp, after a pause, only sends event 3 to the controller and builds nothing
        // again.
        if (context != null) {
            controller.onEvent(3);
            return;
        }
        context = this;
        canvas = new AppCanvas();
        controller = new MainCanvas();
        MenuScreen.initSlots();
        Splash loading = Splash.create(-1);
        loading.setProgress(0);
        setScreen(loading);
        Display.getDisplay(this).setCurrent(canvas);
        // This thread runs the posted commands.
        new Thread(this).start();
        // start-up blocks until the sound choice, so it runs apart from the commands
        new Thread() {
            public void run() {
                controller.onEvent(1);
            }
        }.start();
        // This thread runs the canvas frame loop.
        new Thread(canvas).start();
    }

    protected void pauseApp() {
        controller.onEvent(2);
    }

    protected void destroyApp(boolean unconditional) {
    }

    // Runs the posted commands in order.
    public void run() {
        while (running) {
            Object[] next;
            synchronized (commands) {
                // The loop waits again after a wake-up that finds no command.
                while (commands.isEmpty()) {
                    try {
                        commands.wait();
                    } catch (InterruptedException e) {
                    }
                }
                next = (Object[])commands.elementAt(0);
                commands.removeElementAt(0);
            }
            // A failing command is printed and skipped, so the command thread keeps running.
            try {
                controller.handleCommand(((Integer)next[0]).intValue(), next[1]);
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            // Handled is counted only after the command returns, so isActive turns true only once
            // the command is done.
            synchronized (commands) {
                handled++;
            }
        }
    }

    // Queues a command; the handle it returns is active once the command has been handled.
    public final static int postCommand(int command, Object source) {
        synchronized (commands) {
            commands.addElement(new Object[] { new Integer(command), source });
            commands.notify();
            // Handles count up from 0 in posting order. Handle n is active once n + 1 commands
            // have been handled, and -1 is always active.
            return posted++;
        }
    }

    // True once the command of this handle has been handled, and for -1.
    public final static boolean isActive(int handle) {
        synchronized (commands) {
            return handle < handled;
        }
    }

    // Makes the widget active: the canvas takes its labels and mode, and the widget gets focus.
    public final static void setScreen(Widget screen) {
        // The switch happens under lock, so the key, frame and paint threads never see a screen
        // that is only half set.
        synchronized (lock) {
            activeScreen = screen;
            canvas.setSoftKeyLabel(screen.labels[0], 0);
            canvas.setSoftKeyLabel(screen.labels[1], 1);
            canvas.softKeyMode = screen.mode;
            screen.gotFocus();
        }
        canvas.repaint();
    }

    public final static Widget getScreen() {
        return activeScreen;
    }

    // The record store's record, or null when there is none.
    public final static byte[] loadRecord(String name) throws RecordStoreException {
        RecordStore store;
        try {
            store = RecordStore.openRecordStore(name, false);
        } catch (RecordStoreNotFoundException e) {
            return null;
        }
        try {
            // Each store holds one record, with id 1.
            return store.getNumRecords() == 0 ? null : store.getRecord(1);
        } finally {
            store.closeRecordStore();
        }
    }

    public final static void saveRecord(byte[] data, String name) throws RecordStoreException {
        RecordStore store = RecordStore.openRecordStore(name, true);
        try {
            // In a new store the first record added gets id 1, which loadRecord reads.
            if (store.getNumRecords() == 0) store.addRecord(data, 0, data.length);
            else store.setRecord(1, data, 0, data.length);
        } finally {
            store.closeRecordStore();
        }
    }

    public final static void quit() {
        // This ends the frame loop.
        running = false;
        context.notifyDestroyed();
    }
}
