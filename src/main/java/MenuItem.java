public class MenuItem {
    /**
     * 0 cannot be selected; 2 cycles its frames; 3 is a TextField.
     */
    public byte type;

    // one frame per state; multi-state items have several
    public Sprite[] frames;

    public short actionId; // action run when the item is activated
    public short actionParam; // parameter for actionId
    public boolean enabled = true; // disabled items are drawn greyed and take no input
    public int frameIndex = 0;
}
