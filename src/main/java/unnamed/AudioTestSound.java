package unnamed;

import java.io.BufferedInputStream;
import java.io.InputStream;

import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;

/**
 * A short sound clip held in memory in the voice format, ready to be
 * played on the speaker (see {@link SoundEffect}).
 */
public final class AudioTestSound
{

    public byte[] samples;

    public final String name;

    /**
     * Loads the clip from the resource
     * /com/dordevex/sound/&lt;name&gt;.wav; if it cannot be read the
     * samples stay <code>null</code> and the sound is never played.
     *
     * @param name the clip name
     */
    AudioTestSound(final String name)
    {
        this.name = name;
        final InputStream resource = AudioTestSound.class.getResourceAsStream("/com/dordevex/sound/" + name + ".wav");
        if (resource == null) {
            Log.error("Sound effect " + name + " is missing.", null);
            return;
        }
        try (AudioInputStream clip = AudioSystem.getAudioInputStream(new BufferedInputStream(resource));
             AudioInputStream voice = AudioUtils.toVoiceFormat(clip)) {
            samples = voice.readAllBytes();
        }
        catch (Exception ex) {
            Log.error("Failed to load sound effect " + name + ".", ex);
        }
    }
}
