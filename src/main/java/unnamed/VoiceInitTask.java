package unnamed;

import com.sun.speech.freetts.Voice;
import com.sun.speech.freetts.VoiceManager;

/**
 * Loads and allocates the FreeTTS voice used by {@link VoiceSpeaker}.
 */
final class VoiceInitTask
    implements Runnable
{

    /** the 16 kHz voice */
    static final String voiceName = "kevin16";

    /** the FreeTTS voice directory holding the voice */
    static final String voiceDirectory = "com.sun.speech.freetts.en.us.cmu_us_kal.KevinVoiceDirectory";

    @Override
    public final void run()
    {
        try {
            // the FreeTTS jar lists no voices of its own: name the directory
            if (System.getProperty("freetts.voices") == null) {
                System.setProperty("freetts.voices", voiceDirectory);
            }
            final Voice voice = VoiceManager.getInstance().getVoice(voiceName);
            if (voice == null) {
                throw new IllegalStateException("The voice " + voiceName + " was not found.");
            }
            voice.allocate();
            VoiceSpeaker.voice = voice;
            VoiceSpeaker.ready = true;
        }
        catch (Throwable t) {
            VoiceSpeaker.failed = true;
            Log.error("Failed to initialise the text to speech voice.", t);
        }
    }
}
