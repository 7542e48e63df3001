package unnamed;

/**
 * The viewer's mouse location over a shared screen.
 */
public final class ScreenShareMouseLocation {
    public final byte viewingUser;
    public final int x;
    public final int y;

    public ScreenShareMouseLocation(byte viewingUser, int x, int y) {
        this.viewingUser = viewingUser;
        this.x = x;
        this.y = y;
    }
}
