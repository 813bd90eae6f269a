import javax.microedition.lcdui.Graphics;

// Base class for screen widgets: handles labels, mode state, and rendering/input hooks
public class Widget {
    
    public static int screenWidth = 176; 
    public static int screenHeight = 208; 
    
    public String[] labels = new String[2]; 
    public int mode = 1; 
    
    public void paint(Graphics g) {
    }
    
    // Set the label text for the specified button slot
    public final void setLabel(String text, int index) {
        // Without a canvas the change is dropped entirely, so labels stay stale until set again.
        if(App.canvas == null)
            return;
        labels[index] = text;
        // Only the active screen pushes to the canvas; other widgets just store the value for
        // later.
        if(this == App.activeScreen)
            App.canvas.setSoftKeyLabel(text, index);
    }
    
    // Change the current mode of the widget and update the display if active   
    public final void setMode(int newMode) {
        if(App.canvas == null)
            return;
        mode = newMode;
        // The canvas soft key mode follows only the active screen's mode.
        if(this == App.activeScreen)
            App.canvas.softKeyMode = newMode;
    }
    
    public void keyPressed(int keyCode){
    }
    
    public void keyReleased(int keyCode){
    }
    
    public void charTyped(int charType,int keyCode,char character){
    }
    
    public void gotFocus(){
    }
    
    public void mainLoopIteration(int milliSeconds) {
    }
}
