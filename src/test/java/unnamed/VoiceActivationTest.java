/*
 * Feeds AudioPipeline.dispatchAudio directly with chosen meter levels. A Log listener records each
 * talk-state change and an audio listener records the level of every frame delivered. Before each
 * test, any live capture thread is stopped so only the test's frames arrive, and the key and level
 * settings are reset. pauseCapture and resumeCapture are shared with the relay and wave-streaming
 * tests, which pause capture the same way.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The talk decision of the capture hub: voice activation against the level, or the activation key.
 */
public class VoiceActivationTest {

	private final List<Boolean> talkEvents = new ArrayList<Boolean>();
	private final List<Integer> heard = new ArrayList<Integer>();

	private final ConfigListener talkListener = new ConfigListener() {
		@Override
		public void enabledChanged(boolean value) {
			talkEvents.add(value);
		}
	};

	private final AudioDataListener frameListener = new AudioDataListener() {
		@Override
		public void audioCaptured(byte[] data, int dataSize, int meterLevel, boolean wave, CommsUtils chunk) {
			heard.add(meterLevel);
		}
	};

	private final byte[] frame = new byte[2560];

	private boolean captureWasRunning;

	/**
	 * Stops the microphone capture a main window of another test may have started: the tests feed the hub
	 * themselves.
	 */
	static boolean pauseCapture() throws InterruptedException {
		// Returns false without waiting when no capture thread is running. That way resumeCapture
		// restarts only a capture this method actually stopped.
		Thread capture = AudioPipeline.captureThread;
		if (capture == null || !capture.isAlive()) {
			return false;
		}
		long end = System.currentTimeMillis() + 5000;
		while (capture.isAlive() && System.currentTimeMillis() < end) {
			// the capture task may still be opening the microphone
			if (AudioPipeline.dispatcher != null) {
				AudioPipeline.dispatcher.stop();
			}
			capture.join(20);
		}
		assertFalse("the capture stopped", capture.isAlive());
		return true;
	}

	static void resumeCapture(boolean wasRunning) {
		if (wasRunning) {
			AudioPipeline.startCapture();
		}
	}

	@Before
	public void listen() throws Exception {
		captureWasRunning = pauseCapture();
		AudioPipeline.activationKeyEnabled = false;
		AudioPipeline.activationKeyDown = false;
		AudioPipeline.activationLevel = 1000;
		AudioPipeline.talking = false;
		// After the reset, HANG_FRAMES + 1 quiet updates let any hang left by an earlier frame run
		// out, as the hang test below shows talk ends only on the frame after the hang.
		for (int i = 0; i < AudioPipeline.HANG_FRAMES + 1; i++) {
			AudioPipeline.updateTalking(0);
		}
		// The listeners are added after the reset, so the reset's own updates are not recorded.
		Log.addListener(talkListener);
		AudioPipeline.addListener(frameListener);
	}

	@After
	public void stopListening() {
		Log.removeListener(talkListener);
		AudioPipeline.removeListener(frameListener);
		AudioPipeline.activationKeyEnabled = false;
		resumeCapture(captureWasRunning);
	}

	@Test
	public void voiceActivationOpensAtTheLevelAndClosesAfterTheHang() {
		// The threshold is inclusive: 999 stays silent against a level of 1000, while 1000 opens
		// talk.
		AudioPipeline.dispatchAudio(frame, 2560, 999, false, null);
		assertTrue("below the level: no talk", talkEvents.isEmpty());
		AudioPipeline.dispatchAudio(frame, 2560, 1000, false, null);
		assertEquals("at the level: talk", 1, talkEvents.size());
		assertTrue(talkEvents.get(0));
		for (int i = 0; i < AudioPipeline.HANG_FRAMES; i++) {
			AudioPipeline.dispatchAudio(frame, 2560, 10, false, null);
		}
		assertEquals("still talking during the hang", 1, talkEvents.size());
		AudioPipeline.dispatchAudio(frame, 2560, 10, false, null);
		assertEquals(2, talkEvents.size());
		assertFalse("quiet: talk ends", talkEvents.get(1));
		// One frame at 999, one at 1000, HANG_FRAMES quiet ones and one final quiet one make
		// HANG_FRAMES + 3. Each is delivered whatever the talk state.
		assertEquals("every frame reaches the listeners", AudioPipeline.HANG_FRAMES + 3, heard.size());
	}

	@Test
	public void waveChunksDoNotChangeTheTalkState() {
		// A wave chunk with a level well above 1000 still leaves the talk state untouched.
		AudioPipeline.dispatchAudio(frame, 0, 2560, true, null);
		assertTrue(talkEvents.isEmpty());
		assertFalse(AudioPipeline.talking);
	}

	@Test
	public void activationKeyModeTalksOnlyWhileTheKeyIsHeld() {
		AudioPipeline.activationKeyEnabled = true;
		// In key mode the level is ignored: 30000 with the key up gives no talk, and 0 with the
		// key held gives talk.
		AudioPipeline.dispatchAudio(frame, 2560, 30000, false, null);
		assertTrue("loud but the key is up: no talk", talkEvents.isEmpty());
		AudioPipeline.activationKeyDown = true;
		AudioPipeline.dispatchAudio(frame, 2560, 0, false, null);
		assertEquals(1, talkEvents.size());
		assertTrue("quiet with the key held: talk", talkEvents.get(0));
		AudioPipeline.activationKeyDown = false;
		AudioPipeline.dispatchAudio(frame, 2560, 30000, false, null);
		assertEquals(2, talkEvents.size());
		assertFalse("key released: talk ends", talkEvents.get(1));
	}

	@Test
	public void amplificationSteps() {
		// Sample points of the amplification steps: -9 gives 0.1, 0 gives 1.0, 8 gives 5.0 and -10
		// gives 0.
		assertEquals(0.1f, AudioPipeline.toGain(-9), 1e-6);
		assertEquals(1.0f, AudioPipeline.toGain(0), 1e-6);
		assertEquals(5.0f, AudioPipeline.toGain(8), 1e-6);
		assertEquals("volume 0 mutes", 0.0f, AudioPipeline.toGain(-10), 1e-6);
	}
}
