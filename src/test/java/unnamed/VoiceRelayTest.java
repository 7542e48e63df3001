/*
 * Starts a BuddyServer on a free local port, connects two HostConnections named alice and bob to
 * it over loopback, and feeds a tone into AudioPipeline.dispatchAudio as if it came from a
 * microphone. MainFrame.lastSendTime shows whether voice was sent, and bob.playbackLines shows
 * whether bob opened a line for alice. What bob played is read back from the speaker file,
 * starting at the byte offset noted before talking. It is cut into 10 ms blocks and measured with
 * SpeexCodecTest's rms and frequency helpers. Setup and teardown both leave alice unmuted at
 * volume 0 in PreferenceCache, so one test's settings do not carry into the next.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.RandomAccessFile;
import java.net.DatagramSocket;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Voice from one client through a host on loopback to the playback of another client, with the voice-activation
 * gate on the sending side and the per-user mute and volume on the receiving side. The speaker is the sound
 * device stand-in (stubs/sound), whose output file the test reads.
 */
public class VoiceRelayTest {

	private BuddyServer server;
	private HostConnection alice;
	private HostConnection bob;
	private File speaker;
	private boolean captureWasRunning;

	private static int freePort() throws Exception {
		// Port 0 lets the system pick a free port. The socket is closed before the server binds,
		// so the number is only known to be free at that moment.
		try (DatagramSocket socket = new DatagramSocket(0)) {
			return socket.getLocalPort();
		}
	}

	private interface Condition {
		boolean holds() throws Exception;
	}

	/**
	 * Polls every 20 ms and throws an AssertionError naming what it waited for once the timeout
	 * has passed. Exceptions from the condition propagate.
	 */
	private static void waitFor(String what, Condition condition, long timeout) throws Exception {
		long end = System.currentTimeMillis() + timeout;
		while (!condition.holds()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting for " + what);
			}
			Thread.sleep(20);
		}
	}

	@Before
	public void connect() throws Exception {
		captureWasRunning = VoiceActivationTest.pauseCapture();
		speaker = File.createTempFile("speaker", ".raw");
		speaker.deleteOnExit();
		System.setProperty("buddy.speaker", speaker.getPath());
		int port = freePort();
		server = new BuddyServer(null, port, false, false, "VoiceHost", "", false, false, false, false, false, false, false, false);
		waitFor("the server", () -> server.serverSocket != null, 5000);
		alice = new HostConnection("127.0.0.1", port, "alice", "", false);
		waitFor("alice connected", () -> alice.connected, 5000);
		bob = new HostConnection("127.0.0.1", port, "bob", "", false);
		// Waits until bob has a non-negative id for alice, because the tests look up alice's
		// playback line by that id.
		waitFor("bob connected", () -> bob.connected && bob.getUserId("alice") >= 0, 5000);
		// only alice talks
		bob.captureEnabled = false;
		AudioPipeline.activationKeyEnabled = false;
		AudioPipeline.activationLevel = 1000;
		// toggleMute flips the state, so it is called only when alice is muted, which leaves her
		// unmuted either way.
		if (PreferenceCache.isMuted("alice")) {
			PreferenceCache.toggleMute("alice");
		}
		PreferenceCache.putVolume("alice", 0);
	}

	@After
	public void disconnect() {
		// Each part is checked for null because setup may have failed before creating it.
		if (alice != null) {
			alice.disconnect();
		}
		if (bob != null) {
			bob.disconnect();
		}
		if (server != null) {
			server.shutdown(false);
		}
		if (PreferenceCache.isMuted("alice")) {
			PreferenceCache.toggleMute("alice");
		}
		PreferenceCache.putVolume("alice", 0);
		System.clearProperty("buddy.speaker");
		VoiceActivationTest.resumeCapture(captureWasRunning);
	}

	/**
	 * Alice's microphone: 80 ms frames of a 440 Hz tone (level ≈ 5100), at the microphone's pace.
	 */
	private void talk(int frames) throws Exception {
		long start = System.currentTimeMillis();
		for (int i = 0; i < frames; i++) {
			byte[] pcm = SpeexCodecTest.tonePacket(i, 440.0, 8000.0);
			long level = 0;
			// The level is the mean absolute sample. For a sine of amplitude 8000 this is 8000 ×
			// 2/π, about 5093: above the 1000 level used by most tests and below the 20000 used to
			// block sending.
			for (int s = 0; s < 1280; s++) {
				level += Math.abs(CommsUtils.bytesToShort(pcm[s * 2], pcm[s * 2 + 1]));
			}
			AudioPipeline.dispatchAudio(pcm, 2560, (int) (level / 1280), false, null);
			// Frame i waits until start + (i + 1) frame lengths, so delays do not add up. Math.max
			// gives 0 when the loop is already late.
			Thread.sleep(Math.max(0, start + (i + 1) * AudioUtils.frameMillis - System.currentTimeMillis()));
		}
		// quiet frames end the talk
		for (int i = 0; i <= AudioPipeline.HANG_FRAMES; i++) {
			// HANG_FRAMES + 1 silent frames outlast the hang, so each talk ends before the test
			// checks playback.
			AudioPipeline.dispatchAudio(new byte[2560], 2560, 0, false, null);
		}
	}

	/**
	 * The samples the speaker stand-in wrote from a byte offset of its file on.
	 */
	private short[] played(long from) throws Exception {
		try (RandomAccessFile file = new RandomAccessFile(speaker, "r")) {
			// Dividing by 2 rounds down, so an odd trailing byte at the end of the file is left
			// out.
			int length = (int) ((file.length() - from) / 2);
			byte[] bytes = new byte[length * 2];
			file.seek(from);
			file.readFully(bytes);
			short[] samples = new short[length];
			for (int i = 0; i < length; i++) {
				samples[i] = CommsUtils.bytesToShort(bytes[i * 2], bytes[i * 2 + 1]);
			}
			return samples;
		}
	}

	/**
	 * The [start, end) of the longest run of 10 ms blocks with sound, or null.
	 */
	private static int[] loudPart(short[] samples) {
		int[] best = null;
		int start = -1;
		// A block is 160 samples, which is 10 ms at 16 kHz. A block counts as loud when its RMS
		// exceeds 500.
		for (int block = 0; block + 160 <= samples.length; block += 160) {
			boolean loud = SpeexCodecTest.rms(samples, block, block + 160) > 500;
			if (loud && start < 0) {
				start = block;
			}
			// A run closes on the first quiet block, or on the last full block (when no further
			// full block fits), and it includes that block only if it is loud. For example, blocks
			// L L Q L give [0, 320). If no block is loud, the method returns null.
			if ((!loud || block + 320 > samples.length) && start >= 0) {
				int end = loud ? block + 160 : block;
				if (best == null || end - start > best[1] - best[0]) {
					best = new int[] {start, end};
				}
				start = -1;
			}
		}
		return best;
	}

	/**
	 * The seconds of 10 ms blocks with sound.
	 */
	private static double loudSeconds(short[] samples) {
		int blocks = 0;
		for (int block = 0; block + 160 <= samples.length; block += 160) {
			if (SpeexCodecTest.rms(samples, block, block + 160) > 500) {
				blocks++;
			}
		}
		// Each loud block counts as 0.01 s, wherever it lies in the file.
		return blocks * 0.01;
	}

	@Test
	public void voiceReachesTheOtherUsersSpeaker() throws Exception {
		long from = speaker.length();
		long sentBefore = MainFrame.lastSendTime;
		talk(25);
		assertTrue("alice sent voice", MainFrame.lastSendTime > sentBefore);
		int alicesId = bob.getUserId("alice");
		waitFor("bob's line for alice", () -> bob.playbackLines.get(alicesId) != null, 3000);
		// the line plays out and is drained when idle
		waitFor("bob's line drained", () -> !((javax.sound.sampled.SourceDataLine) bob.playbackLines.get(alicesId)).isRunning(), 5000);
		short[] samples = played(from);
		int[] loud = loudPart(samples);
		assertTrue("bob's speaker played something", loud != null);
		// 25 frames of 80 ms make 2.0 s of tone, checked within ±0.5 s.
		assertEquals("about as long as alice talked", 25 * 0.08, loudSeconds(samples), 0.5);
		// The pitch is measured only inside the longest loud run, so the silence around it does
		// not skew it. 3% of 440 is about ±13.2 Hz.
		assertEquals("alice's tone", 440.0, SpeexCodecTest.frequency(samples, loud[0], loud[1]), 440.0 * 0.03);
	}

	@Test
	public void nothingIsSentBelowTheVoiceActivationLevel() throws Exception {
		// 20000 is above the tone's level of about 5093, so the gate never opens.
		AudioPipeline.activationLevel = 20000;
		long sentBefore = MainFrame.lastSendTime;
		talk(6);
		assertEquals("alice sent no voice", sentBefore, MainFrame.lastSendTime);
		// The 300 ms pause gives any packet that was sent time to reach bob before the tests check
		// that no line was opened.
		Thread.sleep(300);
		assertTrue("bob has no line for alice", bob.playbackLines.isEmpty());
	}

	@Test
	public void mutedUserIsNotPlayedAndZeroVolumeIsSilent() throws Exception {
		// While alice is muted she still sends voice, so the test checks that she sent and that
		// bob opened no line as two separate facts.
		PreferenceCache.toggleMute("alice");
		long sentBefore = MainFrame.lastSendTime;
		talk(6);
		assertTrue("alice sent voice", MainFrame.lastSendTime > sentBefore);
		Thread.sleep(300);
		assertTrue("bob does not play muted alice", bob.playbackLines.isEmpty());

		PreferenceCache.toggleMute("alice");
		// At -10 bob still opens a line, but every block played stays below the RMS of 500 that
		// loudPart treats as sound.
		PreferenceCache.putVolume("alice", -10);
		long from = speaker.length();
		talk(6);
		int alicesId = bob.getUserId("alice");
		waitFor("bob's line for alice", () -> bob.playbackLines.get(alicesId) != null, 3000);
		waitFor("bob's line drained", () -> !((javax.sound.sampled.SourceDataLine) bob.playbackLines.get(alicesId)).isRunning(), 5000);
		assertTrue("alice at volume 0 is silent", loudPart(played(from)) == null);
		assertEquals("the volume is remembered for alice", -10, com.dordevex.preference.ApplicationPreferences.getVolume("alice"));
	}
}
