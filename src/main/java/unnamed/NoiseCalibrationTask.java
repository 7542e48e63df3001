package unnamed;

import java.util.Arrays;
import java.util.List;

/**
 * Records the microphone for the audio wizard (first the room's noise,
 * then speech) by copying each captured frame into a list, then tells the
 * wizard that the recording has finished.
 */
final class NoiseCalibrationTask implements Runnable, AudioDataListener {

    /** how long each recording lasts */
    static final long recordingMillis = 5000L;

    /** the wizard that started the recording */
    final AudioWizardDialog wizard;

    /** the list the frames are copied into */
    private final List<byte[]> chunks;

    /** set when the wizard is closed during the recording */
    volatile boolean cancelled;

    NoiseCalibrationTask(final AudioWizardDialog wizard, final List<byte[]> chunks) {
        this.wizard = wizard;
        this.chunks = chunks;
    }

    @Override
    public final void run() {
        AudioPipeline.addListener(this);
        final long end = System.currentTimeMillis() + recordingMillis;
        while (!cancelled && System.currentTimeMillis() < end) {
            CommsUtils.sleep(50L);
        }
        AudioPipeline.removeListener(this);
        if (!cancelled) {
            CommsUtils.runLater(new RecordingFinishedTask(this));
        }
    }

    @Override
    public final void audioCaptured(final byte[] data, final int dataSize, final int meterLevel, final boolean wave, final CommsUtils chunk) {
        if (wave) {
            return;
        }
        synchronized (chunks) {
            chunks.add(Arrays.copyOf(data, dataSize));
        }
    }
}
