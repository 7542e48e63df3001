package unnamed;

/**
 * A part of a shared screen record, as the viewer receives it.
 */
public final class ScreenShareFrame {
    public final byte viewingUser;
    public final int record;
    public final int frameNumber;
    public final int frameCount;
    public final byte[] partialFrame;

    public ScreenShareFrame(byte viewingUser, int record, int frameNumber, int frameCount, byte[] partialFrame) {
        this.viewingUser = viewingUser;
        this.record = record;
        this.frameNumber = frameNumber;
        this.frameCount = frameCount;
        this.partialFrame = partialFrame;
    }
}
