package unnamed;

import java.util.LinkedList;

/**
 * The queue of played (far-end) frames of one playback line, waiting to be cancelled from the microphone.
 */
final class FrameBuffer {

	final LinkedList frames = new LinkedList();

	/**
	 * Queues a copy of the frame (callers pass reused arrays).
	 */
	final void appendFrames(byte[] frame) {
		frames.add(frame.clone());
	}
}
