package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * Record the tone.
 * <p/>
 */
final class ToneRecorder implements AudioDataListener
{
    /**
     * The tone state.
     */
    private ToneState state;

    /**
     * Byte array output stream to record the recoding into.
     */
    private ByteArrayOutputStream record;

    /**
     * The calibration task parent.
     */
    private CalibrationTask task;

    /**
     * Constructor.
     *
     * @param task The task.
     * @param state The state.
     * @param record The record.
     */
    ToneRecorder(final CalibrationTask task, final ToneState state, final ByteArrayOutputStream record)
    {
        this.task = task;
        this.state = state;
        this.record = record;
    }

    @Override
    public final void audioCaptured(final byte[] data, final int dataSize, final int meterLevel, final boolean wave, final CommsUtils chunk)
    {
        // Every capture callback feeds one write to the speaker, so playback is paced by capture.
        // The sixth callback (frame 5) sends the tone instead of AudioUtils.frameBuffer and
        // restarts capture.
        if (state.frameCount == 5)
        {
            // write blocks until every tone byte is queued, so this callback waits if the tone is
            // larger than the free space in the 2560-byte line buffer.
            task.line.write(task.toneBytes, 0, task.toneBytes.length);
            AudioPipeline.restartCapture();
        }
        else
        {
            task.line.write(AudioUtils.frameBuffer, 0, AudioUtils.frameBuffer.length);
        }
        // Recording begins on the same frame as the tone, so a sample's position in the record
        // measures delay from when the tone was written.
        if (state.frameCount >= 5)
        {
            try
            {
                // The checked exception comes from OutputStream's signature. ByteArrayOutputStream
                // does not throw it here.
                record.write(data);
            }
            catch (IOException e)
            {
                //should never happen
            }
        }
        state.frameCount++;
    }
}
