package unnamed;

/**
 * Copies each configuration change into the connection or settings, where the audio sending and
 * receiving code reads it.
 */
final class ClientConfigListener extends ConfigListener {
    /*
     * Fields
     */
    private HostConnection client;
    private ClientSettings settings;

    /*
     * Constructors
     */
    ClientConfigListener(HostConnection client, ClientSettings settings) {
        super();
        this.client = client;
        this.settings = settings;
    }

    /**
     * This gates only non-wave audio. Wave streams are still sent when it is off.
     */
    @Override
    public final void enabledChanged(boolean value) {
        /*
         * Keep track of whether or not sending
         * audio is enabled.
         */
        settings.value = value;
    }

    @Override
    public final void volumeChanged(float value) {
        // Update the volume level.
        client.playbackGain = value;
    }

    @Override
    public final void bufferCountChanged(int value) {
        client.bufferCount = value;
    }

    @Override
    public final void hostChanged(boolean value) {
        // While this is true, no audio of any kind is sent.
        client.isHost = value;
    }

    @Override
    public final void privateChannelActiveChanged(boolean value) {
        client.privateChannelActive = value;
    }

    @Override
    public final void mutePublicChannelChanged(boolean value) {
        // Update whether or not the public channel is muted.
        client.mutePublicChannel = value;
    }

    @Override
    public final void waveStreamingPublicChannelChanged(boolean value) {
        client.waveStreamingPublicChannel = value;
    }

    /**
     * Stopping is stored inverted, so a stopped client sends no audio at all, wave streams
     * included.
     */
    @Override
    public final void stoppedChanged(boolean value) {
        // Update whether or not audio is stopped.
        client.captureEnabled = !value;
    }
}
