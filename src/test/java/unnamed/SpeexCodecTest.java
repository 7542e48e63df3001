/*
 * Encodes 25 packets of a continuous 440 Hz tone with one SpeexCodec and decodes them with a
 * second one, then checks that the decoded samples keep the tone's pitch and level. A second test
 * decodes frames filled with 0xff bytes and expects a StreamCorruptedException. tonePacket, rms
 * and frequency are also used by VoiceRelayTest to build and measure audio.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * The voice codec: Speex wideband, 80 ms packets of 4 frames.
 */
public class SpeexCodecTest {

	static final double RATE = 16000.0;

	/**
	 * A packet (1280 samples) of a sine tone, 16-bit little-endian.
	 */
	static byte[] tonePacket(int packet, double frequency, double amplitude) {
		byte[] pcm = new byte[2560];
		for (int i = 0; i < 1280; i++) {
			// The sample index runs on across packets (packet * 1280 + i), so consecutive packets
			// join without a jump in phase.
			short sample = (short) Math.round(amplitude * Math.sin(2 * Math.PI * frequency * (packet * 1280 + i) / RATE));
			pcm[i * 2] = (byte) sample;
			pcm[i * 2 + 1] = (byte) (sample >> 8);
		}
		return pcm;
	}

	static double rms(short[] samples, int from, int to) {
		double sum = 0;
		for (int i = from; i < to; i++) {
			sum += (double) samples[i] * samples[i];
		}
		// For a sine of amplitude A the RMS is A / √2, so an 8000 tone should measure about 5657.
		return Math.sqrt(sum / (to - from));
	}

	/**
	 * The frequency from the rising zero crossings.
	 */
	static double frequency(short[] samples, int from, int to) {
		int first = -1;
		int last = -1;
		int crossings = 0;
		for (int i = from + 1; i < to; i++) {
			if (samples[i - 1] < 0 && samples[i] >= 0) {
				if (first < 0) {
					first = i;
				} else {
					crossings++;
				}
				last = i;
			}
		}
		// Counts whole periods between the first and last rising crossing. For example, 440 Hz
		// over 16000 samples gives about 440 periods across about 16000 samples, which is 440 Hz.
		// With fewer than two crossings, both the count and the span are 0, and the result is not
		// a finite number.
		return crossings * RATE / (last - first);
	}

	@Test
	public void encodeDecodeKeepsToneFrequencyAndLevel() throws Exception {
		SpeexCodec encoder = new SpeexCodec();
		SpeexCodec decoder = new SpeexCodec();
		int packets = 25;
		short[] decoded = new short[packets * 1280];
		try {
			for (int packet = 0; packet < packets; packet++) {
				encoder.encode(tonePacket(packet, 440.0, 8000.0));
				int[] lengths = encoder.getEncodedLengths();
				int total = 0;
				for (int length : lengths) {
					assertTrue("a coded frame", length > 0);
					total += length;
				}
				// Under 640 bytes for the 2560-byte packet means at least 4:1 compression.
				assertTrue("compressed: " + total + " bytes for 2560", total < 2560 / 4);
				decoder.decode(encoder.getEncodedFrames(), lengths);
				byte[][] frames = decoder.getDecodedFrames();
				assertEquals(4, frames.length);
				for (int frame = 0; frame < 4; frame++) {
					for (int i = 0; i < 320; i++) {
						// Each decoded frame holds 320 samples (20 ms at 16 kHz), so four frames
						// fill one 1280-sample packet.
						decoded[packet * 1280 + frame * 320 + i] = CommsUtils.bytesToShort(frames[frame][i * 2], frames[frame][i * 2 + 1]);
					}
				}
			}
		} finally {
			encoder.close();
			decoder.close();
		}
		// past the codec's start-up
		int from = 5 * 1280;
		// The tolerances are 2% of 440, about ±8.8 Hz, and, on the next line, 25% of the expected
		// RMS.
		assertEquals(440.0, frequency(decoded, from, decoded.length), 440.0 * 0.02);
		assertEquals(8000.0 / Math.sqrt(2), rms(decoded, from, decoded.length), 8000.0 / Math.sqrt(2) * 0.25);
	}

	@Test(expected = java.io.StreamCorruptedException.class)
	public void corruptFrameIsReported() throws Exception {
		SpeexCodec decoder = new SpeexCodec();
		try {
			byte[][] frames = new byte[4][640];
			int[] lengths = {60, 60, 60, 60};
			for (byte[] frame : frames) {
				java.util.Arrays.fill(frame, (byte) 0xff);
			}
			decoder.decode(frames, lengths);
		} finally {
			decoder.close();
		}
	}
}
