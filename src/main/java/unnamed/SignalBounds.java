package unnamed;

// Sample positions where a recorded signal starts and ends (-1 when not found), see CommsUtils.findSignalBounds.
public final class SignalBounds {
    public final int start;
    public final int end;

    public SignalBounds(int start, int end) {
        this.start = start;
        this.end = end;
    }
}
