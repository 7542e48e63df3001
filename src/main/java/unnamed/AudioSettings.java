package unnamed;

/**
 * The ten audio settings taken by
 * MainFrame.audioContext.applyAudioSettings(...), in the order of its
 * parameters; dialogs that change the settings for a while keep the ones
 * from before to restore them.
 */
final class AudioSettings
{
    /** voice-activation sensitivity (1st argument) */
    final int activationLevel;

    /** amplification step (2nd argument) */
    final int amplification;

    /** playback volume step (3rd argument) */
    final int playbackVolume;

    /** buffering in 80 ms frames (4th argument) */
    final int buffer;

    /** voice quality (5th argument) */
    final int voiceQuality;

    /** noise reduction on (6th argument) */
    final boolean noiseReduction;

    /** acoustic echo cancellation on (7th argument) */
    final boolean echoCancellation;

    /** voice isolation low cut-off in Hz (8th argument) */
    final int isolationLow;

    /** voice isolation high cut-off in Hz (9th argument) */
    final int isolationHigh;

    /** voice isolation on (10th argument) */
    final boolean voiceIsolation;

    AudioSettings(final int activationLevel, final int amplification, final int playbackVolume, final int buffer, final int voiceQuality,
            final boolean noiseReduction, final boolean echoCancellation, final int isolationLow, final int isolationHigh,
            final boolean voiceIsolation)
    {
        this.activationLevel = activationLevel;
        this.amplification = amplification;
        this.playbackVolume = playbackVolume;
        this.buffer = buffer;
        this.voiceQuality = voiceQuality;
        this.noiseReduction = noiseReduction;
        this.echoCancellation = echoCancellation;
        this.isolationLow = isolationLow;
        this.isolationHigh = isolationHigh;
        this.voiceIsolation = voiceIsolation;
    }
}
