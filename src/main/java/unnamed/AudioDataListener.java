package unnamed;

/**
 * Receives every frame of captured (or wave-streamed) audio from {@link AudioPipeline}.
 * The frame array is reused for the next frame: a listener that keeps it must copy it.
 */
interface AudioDataListener {

	/**
	 * @param data The frame (16 kHz, 16-bit little-endian mono PCM).
	 * @param dataSize The number of valid bytes.
	 * @param meterLevel The mean absolute sample value of the frame.
	 * @param wave If the frame is a wave-stream chunk rather than the microphone.
	 * @param chunk The wave-stream chunk, or null for a microphone frame.
	 */
	void audioCaptured(byte[] data, int dataSize, int meterLevel, boolean wave, CommsUtils chunk);
}
