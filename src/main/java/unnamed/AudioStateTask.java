package unnamed;

/**
 * Shows in the Audio Settings section that the microphone or the speaker could not be opened.
 */
final class AudioStateTask implements Runnable {
	private MainFrame owner;
	private boolean microphoneFailed;
	private boolean speakerFailed;

	AudioStateTask(MainFrame owner, boolean microphoneFailed, boolean speakerFailed) {
		this.owner = owner;
		this.microphoneFailed = microphoneFailed;
		this.speakerFailed = speakerFailed;
	}

	@Override
	public final void run() {
		owner.showAudioState(microphoneFailed, speakerFailed);
	}
}
