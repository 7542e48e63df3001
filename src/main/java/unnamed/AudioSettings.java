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
    final int delayMs;

    /** amplification step (2nd argument) */
    final int offset;

    /** 3rd argument */
    final int tailLength;

    /** 4th argument */
    final int channels;

    /** voice quality (5th argument) */
    final int voiceQuality;

    /** noise reduction on (6th argument) */
    final boolean noiseReduction;

    /** acoustic echo cancellation on (7th argument) */
    final boolean echoCancellation;

    /** voice isolation low cut-off in Hz (8th argument) */
    final int bufferMin;

    /** voice isolation high cut-off in Hz (9th argument) */
    final int bufferMax;

    /** voice isolation on (10th argument) */
    final boolean enabled;

    AudioSettings(final int delayMs, final int offset, final int tailLength, final int channels, final int voiceQuality,
            final boolean noiseReduction, final boolean echoCancellation, final int bufferMin, final int bufferMax,
            final boolean enabled)
    {
        this.delayMs = delayMs;
        this.offset = offset;
        this.tailLength = tailLength;
        this.channels = channels;
        this.voiceQuality = voiceQuality;
        this.noiseReduction = noiseReduction;
        this.echoCancellation = echoCancellation;
        this.bufferMin = bufferMin;
        this.bufferMax = bufferMax;
        this.enabled = enabled;
    }
}
