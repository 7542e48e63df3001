package unnamed;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Reads a stored wave clip (label line + raw voice-format PCM) as 2560-byte frames for
 * VoiceCommandStore.readNextChunk. The constructor loads the first frames; WaveStreamerLoader
 * reads the rest on {@link #executor} while the clip plays.
 */
final class WaveStreamer {
    static final int FRAME_SIZE = 2560;
    static final int PRELOAD_FRAMES = 25;
    static final ExecutorService executor = Executors.newSingleThreadExecutor(new LoaderThreadFactory());
    static volatile float volumeGain = 1.0f;

    final FileInputStream input;
    final List frames = Collections.synchronizedList(new ArrayList());
    volatile boolean stopped;
    volatile boolean loading;
    volatile boolean finished;
    private final byte[] gainBuffer = new byte[2];

    WaveStreamer(FileInputStream input) throws IOException {
        this.input = input;
        // skip the label line
        int b;
        do {
            b = input.read();
        } while (b != 10 && b != -1);
        if (b == -1) {
            finished = true;
            return;
        }
        readFrames(PRELOAD_FRAMES);
    }

    void stop() {
        stopped = true;
    }

    // Reads up to count frames; the last frame of the clip is padded with silence.
    void readFrames(int count) throws IOException {
        for (int i = 0; i < count && !finished && !stopped; i++) {
            byte[] frame = new byte[FRAME_SIZE];
            int filled = 0;
            int len;
            while (filled < FRAME_SIZE && (len = input.read(frame, filled, FRAME_SIZE - filled)) != -1) {
                filled += len;
            }
            if (filled < FRAME_SIZE) {
                finished = true;
                if (filled == 0) {
                    break;
                }
            }
            AudioUtils.applyGain(frame, FRAME_SIZE, volumeGain, gainBuffer);
            int level = 0;
            for (int j = 0; j < FRAME_SIZE; j += 2) {
                level += Math.abs(CommsUtils.bytesToShort(frame[j], frame[j + 1]));
            }
            // dataSize and meterLevel fill the (size, level) arguments of AudioPipeline.dispatchAudio
            frames.add(new CommsUtils(this, frame, FRAME_SIZE, level / (FRAME_SIZE / 2), null));
        }
    }

    private static final class LoaderThreadFactory implements ThreadFactory {
        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, "Wave stream loader");
            thread.setDaemon(true);
            return thread;
        }
    }
}
