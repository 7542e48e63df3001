package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import be.tarsos.dsp.AudioEvent;
import be.tarsos.dsp.io.TarsosDSPAudioFormat;

/**
 * Wave streaming: stored clips replace the microphone in the capture path, and voice commands pick a clip.
 * The spoken words in src/test/resources/unnamed/wave were made with espeak-ng and sox, e.g.
 * {@code espeak-ng -s 160 -p 50 -w w.wav airhorn; sox w.wav -r 16000 -c 1 -b 16 -e signed-integer record-airhorn.wav pad 0.5 0.5}
 * (repeat-airhorn: -s 150 -p 58; other-fanfare: the word "fanfare").
 */
public class WaveStreamingTest {

	private static final int FRAME = 2560;
	private static final int NOISE_LEVEL = 300;

	private final List<byte[]> waveFrames = new ArrayList<byte[]>();
	private final List<byte[]> micFrames = new ArrayList<byte[]>();
	private final Thread testThread = Thread.currentThread();

	// keeps what this test's capture calls deliver (other tests may leave audio threads behind)
	private final AudioDataListener recorder = new AudioDataListener() {
		@Override
		public void audioCaptured(byte[] data, int dataSize, int meterLevel, boolean wave, CommsUtils chunk) {
			if (Thread.currentThread() == testThread) {
				(wave ? waveFrames : micFrames).add(Arrays.copyOf(data, dataSize));
			}
		}
	};

	private final ModeSetting amplification = new ModeSetting();
	private boolean captureWasRunning;

	@Before
	public void listen() throws Exception {
		// the test drives the capture path itself
		captureWasRunning = VoiceActivationTest.pauseCapture();
		AudioPipeline.addListener(recorder);
		Log.addListener(amplification);
		Log.setAmplification(0);
	}

	@After
	public void stopListening() {
		VoiceCommandStore.stopStream();
		AudioPipeline.removeListener(recorder);
		Log.setAmplification(0);
		Log.removeListener(amplification);
		VoiceActivationTest.resumeCapture(captureWasRunning);
	}

	@Test
	public void storedWaveReplacesTheMicrophoneUntilItEnds() throws Exception {
		// 40 frames and a half of a tone: more than the streamer loads up front, so the loader reads the rest
		byte[] clip = tone(40 * FRAME + FRAME / 2, 4000);
		VoiceCommandStore.createCategory("streaming");
		VoiceCommandStore.saveWave("streaming", 4, "tone", new AudioInputStream(new ByteArrayInputStream(clip),
				AudioUtils.voiceFormat, clip.length / 2));

		VoiceCommandStore.startStream("streaming", 4);
		assertTrue(VoiceCommandStore.isStreaming("streaming", 4));
		AudioEvent microphone = microphoneFrame();
		for (int i = 0; i < 45; i++) {
			AudioPipeline.preprocessor.process(microphone);
			Thread.sleep(5);
		}

		assertEquals(41, waveFrames.size());
		ByteArrayOutputStream streamed = new ByteArrayOutputStream();
		for (byte[] frame : waveFrames) {
			assertEquals(FRAME, frame.length);
			streamed.write(frame);
		}
		byte[] expected = Arrays.copyOf(clip, 41 * FRAME); // the last frame is padded with silence
		assertArrayEquals(expected, streamed.toByteArray());
		assertEquals(4, micFrames.size());
		assertFalse(VoiceCommandStore.isStreaming("streaming", 4));
	}

	@Test
	public void amplificationScalesTheStreamAndStopEndsIt() throws Exception {
		byte[] clip = tone(10 * FRAME, 4000);
		VoiceCommandStore.createCategory("streaming");
		VoiceCommandStore.saveWave("streaming", 5, "loud", new AudioInputStream(new ByteArrayInputStream(clip),
				AudioUtils.voiceFormat, clip.length / 2));
		Log.setAmplification(2); // step 2 = gain 2.0

		VoiceCommandStore.startStream("streaming", 5);
		AudioEvent microphone = microphoneFrame();
		AudioPipeline.preprocessor.process(microphone);
		VoiceCommandStore.stopStream();
		AudioPipeline.preprocessor.process(microphone);

		assertEquals(1, waveFrames.size());
		assertEquals(1, micFrames.size());
		for (int i = 0; i < FRAME; i += 2) {
			assertEquals(2 * CommsUtils.bytesToShort(clip[i], clip[i + 1]),
					CommsUtils.bytesToShort(waveFrames.get(0)[i], waveFrames.get(0)[i + 1]));
		}
	}

	@Test
	public void voiceCommandPicksTheRecordedWordAndRejectsAnother() throws Exception {
		VoiceCommandStore.createCategory("commands");
		assertTrue(VoiceCommandStore.createVoiceCommand("commands", 1, speech("record-airhorn.wav"), NOISE_LEVEL));
		assertTrue(VoiceCommandStore.hasVoiceCommand("commands", 1));

		VoiceCommandFingerprint match = VoiceCommandStore.matchVoiceCommand(speech("repeat-airhorn.wav"), NOISE_LEVEL);
		assertNotNull(match);
		assertEquals("commands", match.category);
		assertEquals(1, match.index);
		assertNull(VoiceCommandStore.matchVoiceCommand(speech("other-fanfare.wav"), NOISE_LEVEL));

		// silence has no signal to match
		assertNull(VoiceCommandStore.matchVoiceCommand(new byte[16000], NOISE_LEVEL));

		// deleting the entry deletes its voice command
		VoiceCommandStore.deleteWave("commands", 1);
		assertFalse(VoiceCommandStore.hasVoiceCommand("commands", 1));
		assertNull(VoiceCommandStore.matchVoiceCommand(speech("repeat-airhorn.wav"), NOISE_LEVEL));
	}

	private static byte[] tone(int length, int amplitude) {
		byte[] pcm = new byte[length];
		for (int i = 0; i < length / 2; i++) {
			short sample = (short)(amplitude * Math.sin(2 * Math.PI * 440 * i / 16000.0));
			pcm[2 * i] = (byte)sample;
			pcm[2 * i + 1] = (byte)(sample >> 8);
		}
		return pcm;
	}

	// a loud microphone frame, so a frame from the microphone cannot be taken for a silent wave frame
	private static AudioEvent microphoneFrame() {
		AudioEvent event = new AudioEvent(new TarsosDSPAudioFormat(16000, 16, 1, true, false));
		float[] samples = new float[FRAME / 2];
		Arrays.fill(samples, 0.25f);
		event.setFloatBuffer(samples);
		return event;
	}

	private static byte[] speech(String name) throws Exception {
		try (AudioInputStream in = AudioSystem.getAudioInputStream(WaveStreamingTest.class.getResource("wave/" + name))) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int len;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
			return out.toByteArray();
		}
	}
}
