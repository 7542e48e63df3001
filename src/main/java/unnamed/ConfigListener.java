package unnamed;

/**
 * <p>Receives the settings events that {@link Log} fires to every registered listener.
 * Each method is one event; a listener overrides the events it cares about and the others do nothing.</p>
 */
public abstract class ConfigListener {

	// host: the server settings

	/** The blacklist was changed. */
	public void refreshBlacklist() {
	}

	/** The maximum number of users was changed. */
	public void setMaxClients(int maxClients) {
	}

	/** The welcome message was changed. */
	public void loadPreferences() {
	}

	/** The host settings dialogs are to close. */
	public void onConfigChanged() {
	}

	// client: the connection to a host

	public void enabledChanged(boolean value) {
	}

	public void volumeChanged(float value) {
	}

	public void bufferCountChanged(int value) {
	}

	public void hostChanged(boolean value) {
	}

	public void privateChannelActiveChanged(boolean value) {
	}

	public void mutePublicChannelChanged(boolean value) {
	}

	public void waveStreamingPublicChannelChanged(boolean value) {
	}

	public void stoppedChanged(boolean value) {
	}

	// file transfers

	/** A user left. */
	public void onRemoved(String userName, int clientNo) {
	}

	/** The connection ended. */
	public void onShutdown() {
	}

	public void onIndexChanged(int index) {
	}

	public void onToggled(boolean value) {
	}

	public void onLimitsChanged(int speed, int chunk) {
	}

	public void onReady() {
	}

	// audio

	public void setPreRollCount(int count) {
	}

	public void setEchoDelay(int delaySize, int tailLength) {
	}

	public void setEchoEnabled(boolean echoEnabled) {
	}

	public void voiceIsolationChanged(boolean enabled) {
	}

	public void setWaveAmplification(int amplification) {
	}

	public void onAnimateChanged(int value) {
	}

	public void onThresholdChanged(int value) {
	}

	public void onClose() {
	}

	public void onTimeout() {
	}
}
