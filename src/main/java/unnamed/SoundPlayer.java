package unnamed;

import javax.sound.sampled.SourceDataLine;

/**
 * Plays one sound clip on the speaker, then tells the listener (if any).
 */
final class SoundPlayer
    implements Runnable
{

    private final AudioTestSound sound;

    private final PlaybackListener listener;

    SoundPlayer(final AudioTestSound sound, final PlaybackListener listener)
    {
        this.sound = sound;
        this.listener = listener;
    }

    @Override
    public final void run()
    {
        try (SourceDataLine line = AudioUtils.openSpeaker()) {
            line.open(AudioUtils.voiceFormat);
            line.start();
            line.write(sound.samples, 0, sound.samples.length);
            line.drain();
        }
        catch (Exception ex) {
            Log.error("Failed to play sound effect " + sound.name + ".", ex);
        }
        if (listener != null) {
            listener.playbackFinished(sound);
        }
    }
}
