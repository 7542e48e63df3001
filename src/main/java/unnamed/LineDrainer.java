package unnamed;

import javax.sound.sampled.SourceDataLine;

final class LineDrainer implements Runnable {
    private SourceDataLine line;
    private String label;

    LineDrainer(AudioIdleMonitor monitor, SourceDataLine dataLine, String userName) {
        this.line = dataLine;
        this.label = userName;
    }

    @Override
    public final void run() {
        this.line.flush();
        this.line.drain();
        this.line.stop();
        Log.setTalking(this.label, false);
    }
}
