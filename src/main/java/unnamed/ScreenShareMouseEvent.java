package unnamed;

/**
 * A mouse event of the viewer over a shared screen (a null button state is a move or a wheel turn).
 */
public final class ScreenShareMouseEvent {
    public final byte viewingUser;
    public final int x;
    public final int y;
    public final Boolean buttonState;
    public final int buttonNumber;
    public final int wheelClicks;

    public ScreenShareMouseEvent(byte viewingUser, int x, int y, Boolean buttonState, int buttonNumber, int wheelClicks) {
        this.viewingUser = viewingUser;
        this.x = x;
        this.y = y;
        this.buttonState = buttonState;
        this.buttonNumber = buttonNumber;
        this.wheelClicks = wheelClicks;
    }
}
