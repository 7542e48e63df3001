package unnamed;

/**
 * Counts the microphone frames seen during AEC calibration
 * (see {@link ToneRecorder}).
 */
final class ToneState
{
    int frameCount;

    ToneState(final int frameCount)
    {
        this.frameCount = frameCount;
    }
}
