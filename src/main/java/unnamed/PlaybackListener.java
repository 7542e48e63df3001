package unnamed;

/**
 * Told by a {@link SoundPlayer} when its sound has finished playing
 * (or could not be played).
 */
interface PlaybackListener
{
    void playbackFinished(AudioTestSound sound);
}
