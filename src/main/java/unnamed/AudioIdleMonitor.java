/*
 * Watches for playback lines that have stopped receiving audio and runs each idle one through a
 * LineDrainer. It loops until client.disconnecting is set, calling CommsUtils.sleep(100L) once per
 * pass. It shares userNames, playbackLines and lineTimestamps with HostConnection.
 */
package unnamed;

import java.util.Iterator;

import javax.sound.sampled.SourceDataLine;

final class AudioIdleMonitor implements Runnable {
    /*
     * Fields
     */
    private HostConnection client;

    /*
     * Constructors
     */
    AudioIdleMonitor(HostConnection client) {
        this.client = client;
    }

    @Override
    public final void run() {
        int key;
        SourceDataLine line;
        String userName;
        while (true) {
            if (!client.disconnecting) {
                CommsUtils.sleep(100L);
                // One timestamp per pass, so every user is measured against the same instant.
                long milliseconds = System.currentTimeMillis();

                /*
                 * Get any users currently playing audio, that have not
                 * received audio data recently.
                 */
                for (Iterator iterator = client.userNames.keySet().iterator(); iterator.hasNext(); ) {
                    key = (Integer) iterator.next();
                    Long lastWritten;
                    // A user is skipped unless it has a playback line, that line is running, and a
                    // last-write timestamp has been stored for it.
                    if ((line = (SourceDataLine) client.playbackLines.get(key)) != null && line.isRunning() && (lastWritten = (Long) client.lineTimestamps.get(line)) != null) {
                        // Example: last write at 5000 and now at 5160 gives 160, so the line
                        // counts as idle.
                        if (milliseconds - lastWritten >= 160L) {
                            userName = (String) client.userNames.get(key);
                            // Removing the timestamp first means later passes skip this line until
                            // a new one is stored, so one idle spell starts only one drainer.
                            client.lineTimestamps.remove(line);
                            CommsUtils.startDaemonThread(new LineDrainer(this, line, userName));
                        }
                    }
                }
            } else {
                return;
            }
        }
    }
}
