/*
 * Shuts down one user's playback line, discarding its queued audio and stopping it, then marks
 * that user as no longer talking.
 */
package unnamed;

import javax.sound.sampled.SourceDataLine;

final class LineDrainer implements Runnable {
    private SourceDataLine line;
    private String userName;

    LineDrainer(AudioIdleMonitor monitor, SourceDataLine dataLine, String userName) {
        this.line = dataLine;
        this.userName = userName;
    }

    @Override
    public final void run() {
        this.line.flush();
        this.line.drain();
        this.line.stop();
        Log.setTalking(this.userName, false);
    }
}
