// Error reporting for the game's own faults
public final class Log {
    private Log() {}

    public final static void error(String message) {
        // Messages go only to standard output.
        System.out.println(message);
    }
}
