package unnamed;

/**
 * The viewer's acknowledgement of a part of a shared screen record.
 */
public final class ScreenShareAck {
    public final byte viewingUser;
    public final int record;
    public final int frameNumber;

    public ScreenShareAck(byte viewingUser, int record, int frameNumber) {
        this.viewingUser = viewingUser;
        this.record = record;
        this.frameNumber = frameNumber;
    }
}
