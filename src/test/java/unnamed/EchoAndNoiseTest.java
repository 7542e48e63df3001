package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Random;

import javax.sound.sampled.SourceDataLine;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import be.tarsos.dsp.AudioEvent;
import be.tarsos.dsp.io.TarsosDSPAudioFormat;

/**
 * Noise reduction and echo cancellation run through libspeexdsp when on, and are bypassed when off.
 */
public class EchoAndNoiseTest {

	private final Random random = new Random(7);
	private boolean captureWasRunning;

	@Before
	public void pauseCapture() throws Exception {
		captureWasRunning = VoiceActivationTest.pauseCapture();
	}

	@After
	public void turnOff() {
		AudioPipeline.setNoiseReduction(false);
		Log.setEchoEnabled(false);
		VoiceActivationTest.resumeCapture(captureWasRunning);
	}

	private byte[] noiseFrame() {
		byte[] frame = new byte[2560];
		for (int i = 0; i < 1280; i++) {
			short sample = (short) (random.nextGaussian() * 1500);
			frame[i * 2] = (byte) sample;
			frame[i * 2 + 1] = (byte) (sample >> 8);
		}
		return frame;
	}

	private static long level(byte[] frame) {
		long sum = 0;
		for (int i = 0; i < frame.length; i += 2) {
			sum += Math.abs(CommsUtils.bytesToShort(frame[i], frame[i + 1]));
		}
		return sum / (frame.length / 2);
	}

	/**
	 * Runs a frame through the capture chain's last processor and returns what reaches the listeners.
	 */
	private static byte[] capture(byte[] frame) {
		final byte[][] heard = new byte[1][];
		AudioDataListener listener = new AudioDataListener() {
			@Override
			public void audioCaptured(byte[] data, int dataSize, int meterLevel, boolean wave, CommsUtils chunk) {
				heard[0] = java.util.Arrays.copyOf(data, dataSize);
			}
		};
		AudioPipeline.addListener(listener);
		try {
			AudioEvent event = new AudioEvent(new TarsosDSPAudioFormat(16000f, 16, 1, true, false));
			float[] samples = new float[1280];
			for (int i = 0; i < 1280; i++) {
				samples[i] = CommsUtils.bytesToShort(frame[i * 2], frame[i * 2 + 1]) / 32768f;
			}
			event.setFloatBuffer(samples);
			AudioPipeline.preprocessor.process(event);
		} finally {
			AudioPipeline.removeListener(listener);
		}
		return heard[0];
	}

	@Test
	public void noiseReductionLowersSteadyNoiseAndOffLeavesItAlone() {
		AudioPipeline.gain = 1.0f;
		AudioPipeline.setNoiseReduction(true);
		byte[] last = null;
		long in = 0;
		for (int i = 0; i < 60; i++) {
			byte[] frame = noiseFrame();
			in = level(frame);
			last = capture(frame);
		}
		assertTrue("denoised: " + level(last) + " < " + in, level(last) < in / 2);

		AudioPipeline.setNoiseReduction(false);
		byte[] frame = noiseFrame();
		byte[] heard = capture(frame);
		assertTrue("bypassed: the level stays", Math.abs(level(heard) - level(frame)) <= 2);
	}

	@Test
	public void echoCancellationRunsWhenOnAndIsBypassedWhenOff() throws Exception {
		// loading EchoCanceller registers its settings listener (the capture chain does it at start)
		Class.forName("unnamed.EchoCanceller");
		Log.setEchoEnabled(true);
		byte[] played = noiseFrame();
		byte[] out = new byte[2560];
		// a line played a frame; the microphone hears it
		EchoCanceller.feed(4711, false, played, false);
		assertTrue("cancelled through libspeexdsp", EchoCanceller.cancelEcho(played.clone(), out));
		assertFalse("the output is not the microphone frame", java.util.Arrays.equals(played, out));

		Log.setEchoEnabled(false);
		byte[] untouched = out.clone();
		EchoCanceller.feed(4711, false, played, false);
		assertFalse("off: bypassed", EchoCanceller.cancelEcho(played.clone(), out));
		assertArrayEquals(untouched, out);
	}

	@Test
	public void aClosedLineIsReleasedOnceSoALaterStreamWithItsIdKeepsItsFrames() throws Exception {
		Class.forName("unnamed.EchoCanceller");
		Log.setEchoEnabled(true);
		byte[] out = new byte[2560];
		SourceDataLine line = AudioUtils.openSpeaker();
		int id = line.hashCode();
		// the line played a frame; the microphone frames take up all that was queued
		EchoCanceller.feed(id, true, noiseFrame(), false);
		for (int i = 0; i < 100 && EchoCanceller.cancelEcho(noiseFrame(), out); i++) {
		}
		// the line is closed; the next microphone frame finds it drained and releases it
		EchoCanceller.registerPlaybackLine(line);
		assertFalse(EchoCanceller.cancelEcho(noiseFrame(), out));

		// a new stream gets the same id and plays two frames: both are cancelled from the microphone
		EchoCanceller.feed(id, true, noiseFrame(), false);
		EchoCanceller.feed(id, true, noiseFrame(), false);
		assertTrue("first frame", EchoCanceller.cancelEcho(noiseFrame(), out));
		assertTrue("second frame: the new stream was not released", EchoCanceller.cancelEcho(noiseFrame(), out));
	}
}
