package unnamed;

/**
 * Shows the state of the sound input on the level meter of the Audio Settings section: while a wave is streamed,
 * the wave replaces the microphone.
 */
final class AudioDevices {

	private AudioDevices() {
	}

	/**
	 * Called from the capture thread when a wave stream starts or ends; the meter is changed on the event thread.
	 */
	static void setStreaming(boolean streaming) {
		MainFrame frame = MainFrame.instance;
		if (frame != null && frame.meterPanel != null) {
			CommsUtils.runLater(() -> {
				frame.meterPanel.setString("wave streaming");
				frame.meterPanel.setStringPainted(streaming);
			});
			CommsUtils.runLater(new RepaintPanelTask(frame));
		}
	}
}
