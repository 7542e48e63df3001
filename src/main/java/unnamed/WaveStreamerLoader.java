package unnamed;

import java.io.IOException;

// Reads the next frames of a playing wave clip in the background (submitted by VoiceCommandStore.readNextChunk).
final class WaveStreamerLoader implements Runnable {
    private static final int FRAMES_PER_LOAD = 25;

    private final WaveStreamer streamer;

    WaveStreamerLoader(WaveStreamer streamer) {
        this.streamer = streamer;
    }

    @Override
    public void run() {
        try {
            streamer.readFrames(FRAMES_PER_LOAD);
        } catch (IOException e) {
            streamer.finished = true;
            if (!streamer.stopped) {
                Log.error("Failed to read wave input stream", e);
            }
        } finally {
            streamer.loading = false;
        }
    }
}
