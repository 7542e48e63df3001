package unnamed;

import com.dordevex.preference.ApplicationPreferences;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import javax.sound.sampled.SourceDataLine;

/**
 * The task to calibrate Acoustic Echo Cancellation.
 * <p/>
 */
final class CalibrationTask implements Runnable
{
    /**
     * The line.
     */
    final SourceDataLine line;

    /**
     * The tone bytes.
     */
    final byte[] toneBytes;

    /**
     * The dialog.
     */
    final AecCalibrationDialog dialog;

    /**
     * Constructor.
     *
     * @param line The line.
     * @param toneBytes The tone bytes.
     * @param dialog The dialog.
     */
    CalibrationTask(final AecCalibrationDialog dialog, final SourceDataLine line, final byte[] toneBytes)
    {
        this.dialog = dialog;
        this.line = line;
        this.toneBytes = toneBytes;
    }

    @Override
    public final void run()
    {
        /**
         * The byte array output stream to record the recorded tone.
         */
        ByteArrayOutputStream output = new ByteArrayOutputStream();

        /**
         * Audio data listener that plays the tone and records the microphone.
         */
        AudioDataListener listener;
        // Frame counter for ToneRecorder, which plays the tone and starts recording at frame 5.
        ToneState state = new ToneState(0);
        // The listener is kept so the same instance can be removed after the recording window.
        AudioPipeline.addListener(listener = new ToneRecorder(this, state, output));
        CommsUtils.sleep(1500L);
        // Removed before the line is drained and closed, so no capture callback writes to a closed
        // line.
        AudioPipeline.removeListener(listener);
        line.drain();
        line.close();
        byte[] bytes = output.toByteArray();
        List<Integer> values = new ArrayList<>();

        /**
         * The number of samples in each chunk.
         */
        final int chunkSize = 640;

        for (int i = 0; i < bytes.length; i += 2)
        {
            values.add(Math.abs(CommsUtils.bytesToShort(bytes[i], bytes[i + 1])));
        }
        // Integer division drops a trailing partial chunk. Fewer than 640 samples gives no
        // averages at all.
        int chunks = values.size() / chunkSize;
        List<Integer> averages = new ArrayList<>();
        for (int chunk = 0; chunk < chunks; chunk++)
        {
            int subTotal = 0;
            // 640 samples of at most 32768 sum to 20,971,520, well inside int.
            for (int sample = chunk * chunkSize; sample < (chunk * chunkSize) + chunkSize; sample++)
            {
                subTotal += values.get(sample);
            }
            averages.add(subTotal / chunkSize);
        }
        Double stdDev = CommsUtils.stdDevOfIntegers(averages);
        // A null or flat result (deviation under 10) means the tone did not stand out from the
        // background.
        if (stdDev == null || stdDev < 10)
        {
            CommsUtils.runLater(new MicrophoneNotHeardTask(this));
            return;
        }
        int chunkIndex = 0;
        for (int i = 0; i < averages.size(); i++)
        {
            // The strict comparison keeps the earliest chunk when several share the peak average.
            if (averages.get(i) > averages.get(chunkIndex))
            {
                chunkIndex = i;
            }
        }

        /**
         * The sample index.
         */
        int sampleIndex = chunkIndex * chunkSize;

        /**
         * The offset in bytes.
         */
        int offsetBytes = sampleIndex << 1;
        // frameMillis cancels out, leaving the count of whole 2560-byte blocks before the peak
        // chunk. For example, chunk 5 starts at sample 3200, which is byte 6400, and 6400 / 2560 =
        // 2.5 truncates to 2.
        final int offset = (int) ((float) ((offsetBytes) * AudioUtils.frameMillis / 2560) / (float) AudioUtils.frameMillis);
        // Peaks in chunk 0 or 1 lie within the first 2560 bytes and give offset 0.
        if (offset <= 0)
        {
            CommsUtils.runLater(new DelayWarningTask(this));
            return;
        }
        // Same value as the manual dialog's tail length default.
        final int tailLength = 3;
        ApplicationPreferences.setAecOffset(offset);
        ApplicationPreferences.setAecTailLength(tailLength);
        ApplicationPreferences.setAcousticEchoCancellationCalibrated(true);
        Log.applyEchoSettings(offset, tailLength);
        // The result is shown through runLater, keeping UI work off this thread.
        CommsUtils.runLater(new CalibrationSuccessTask(this));
    }
}
