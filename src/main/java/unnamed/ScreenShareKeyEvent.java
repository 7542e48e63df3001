package unnamed;

/**
 * A key event of the viewer of a shared screen.
 */
public final class ScreenShareKeyEvent {
    public final byte viewingUser;
    public final boolean pressed;
    public final int keyCode;

    public ScreenShareKeyEvent(byte viewingUser, boolean pressed, int keyCode) {
        this.viewingUser = viewingUser;
        this.pressed = pressed;
        this.keyCode = keyCode;
    }
}
