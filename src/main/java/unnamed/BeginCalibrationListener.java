/*
 * Starts automatic echo-cancellation calibration when the begin button is pressed. It opens the
 * speaker line, builds a short 5000 Hz tone as 16-bit little-endian samples, and hands both to a
 * CalibrationTask that runs on a daemon thread after 500 ms. If the line cannot be opened, the
 * user is told and the dialog closes.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.sound.sampled.LineUnavailableException;
import javax.sound.sampled.SourceDataLine;

/**
 * Listener to begin calibration.
 * <p/>
 */
final class BeginCalibrationListener implements ActionListener
{
    /**
     * The dialog.
     */
    private AecCalibrationDialog dialog;

    /**
     * Constructor.
     *
     * @param dialog The dialog.
     */
    BeginCalibrationListener(final AecCalibrationDialog dialog)
    {
        this.dialog = dialog;
    }


    @Override
    public final void actionPerformed(final ActionEvent e)
    {
        // Disabled so calibration cannot be started twice while one run is in progress; the
        // microphone and delay warning tasks turn it back on when a run fails.
        dialog.beginButton.setEnabled(false);
        try
        {
            /**
             * The speaker to play the tone out of.
             */
            SourceDataLine speaker = AudioUtils.openSpeaker();

            // The 2560-byte buffer size matches the 2560 that CalibrationTask divides by when it
            // turns the loudest recorded chunk's byte position into a frame offset.
            speaker.open(AudioUtils.voiceFormat, 2560);
            speaker.start();

            /**
             * The sample rate.
             */
            final double sampleRate = AudioUtils.voiceFormat.getSampleRate();

            /**
             * The tone frequency.
             */
            final int toneFrequency = 5000;

            /**
             * Tone duration ms.
             */
            final double durationMs = 80;

            /**
             * Buffer for the tone.
             */
            float[] buffer = new float[(int) ((sampleRate / toneFrequency) * durationMs)];

            /**
             * The tone amplitude.
             */
            double amplitude = 1.0;
            for (int i = 0; i < buffer.length; i += 2)
            {
                // The phase uses i / 2, so each adjacent pair of slots shares one sample time.
                // With a sample rate of 16000, the buffer holds 3.2 * 80 = 256 floats.
                buffer[i] = (float) (amplitude * Math.sin(((i / sampleRate) / 2.0) * (toneFrequency * 2 * Math.PI)));
                buffer[i + 1] = buffer[i];
            }
            byte[] toneBytes = new byte[buffer.length << 1];
            int index = 0;
            for (int i = 0; i < toneBytes.length; i += 2)
            {
                // Scales the range [-1, 1] to the short range and stores the low byte first; for
                // example, 0.5 gives 16383, written as 0xFF then 0x3F.
                int x = (int) (buffer[index++] * (double) Short.MAX_VALUE);
                toneBytes[i] = (byte) x;
                toneBytes[i + 1] = (byte) (x >>> 8);
            }
            // From here on, the task owns the speaker line and drains and closes it.
            CommsUtils.startDelayedDaemonThread(500, new CalibrationTask(dialog, speaker, toneBytes));
        }
        catch (LineUnavailableException e1)
        {
            ConfirmDialog.showOk(dialog, "Failed to open a source data line.  Calibration cannot continue.");
            Log.error("Failed to open a source data line.", e1);
            dialog.dispose();
        }
    }
}
