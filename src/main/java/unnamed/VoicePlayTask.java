/*
 * Loads one voice command's bytes and plays them through a speaker line in the voice format when
 * run.
 */
package unnamed;

import java.io.IOException;

import javax.sound.sampled.LineUnavailableException;
import javax.sound.sampled.SourceDataLine;

final class VoicePlayTask implements Runnable {
    private String commandName;
    private int commandVariant;
    
    VoicePlayTask(String commandName, int commandVariant) {
        this.commandName = commandName;
        this.commandVariant = commandVariant;
    }

    @Override
    public final void run() {
        byte[] data;
        
        try {
            data = VoiceCommandStore.readVoiceCommandBytes(commandName, commandVariant);
            try(SourceDataLine line = AudioUtils.openSpeaker()) {
                line.open(AudioUtils.voiceFormat);
                line.start();
                line.write(data, 0, data.length);
                // drain waits until queued audio finishes, so closing the line does not cut off
                // the tail.
                line.drain();
            }
        } catch(Exception ioe) {
            // Load and playback failures alike are logged and flagged through the audio state
            // rather than thrown from run.
            Log.error("Failed to play voice command.", ioe);
            Log.setAudioState(false, true);
        }
    }
}
