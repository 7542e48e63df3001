package unnamed;

import com.dordevex.audio.speex.SpeexBits;
import com.dordevex.audio.speex.SpeexLibrary;
import com.dordevex.audio.speex.SpeexMode;
import com.dordevex.preference.ApplicationPreferences;
import com.sun.jna.Pointer;
import com.sun.jna.ptr.IntByReference;

import java.io.StreamCorruptedException;

/**
 * The voice codec: Speex wideband (16 kHz). A packet of 80 ms (1280 samples, 2560 bytes) is coded as 4 frames of
 * 320 samples. One instance encodes (a connection's microphone) or decodes (one remote user); the native states are
 * made on first use.
 */
public final class SpeexCodec {

	/** Frames per 80 ms packet. */
	static final int FRAMES = 4;

	/** Samples per wideband frame. */
	static final int FRAME_SAMPLES = 320;

	/** The encoder quality, 0-10; the voice-quality setting. */
	static volatile int quality = ApplicationPreferences.getVoiceQuality();

	private static SpeexMode mode;

	private Pointer encoder;
	private int encoderQuality;
	private Pointer decoder;
	private SpeexBits bits;

	private final short[] samples = new short[FRAME_SAMPLES];
	private final byte[][] encodedFrames = new byte[FRAMES][200];
	private final int[] encodedLengths = new int[FRAMES];
	private final byte[][] decodedFrames = new byte[FRAMES][FRAME_SAMPLES * 2];

	/**
	 * Loads the codec library now, so that the first packet is not delayed (the capture thread must not stall).
	 */
	public SpeexCodec() {
		wideband();
	}

	private static synchronized SpeexMode wideband() {
		if (mode == null) {
			mode = SpeexLibrary.INSTANCE.speex_lib_get_mode(SpeexLibrary.SPEEX_MODEID_WB);
			// the mode lies in read-only library memory: never write it back
			mode.setAutoWrite(false);
		}
		return mode;
	}

	private SpeexBits bits() {
		if (bits == null) {
			bits = new SpeexBits();
			SpeexLibrary.INSTANCE.speex_bits_init(bits);
		}
		return bits;
	}

	/**
	 * Encodes a packet of 2560 bytes (16-bit little-endian mono PCM) into 4 frames, available through
	 * {@link #getEncodedFrames()} and {@link #getEncodedLengths()}.
	 */
	public synchronized void encode(byte[] pcm) {
		if (encoder == null) {
			encoder = SpeexLibrary.INSTANCE.speex_encoder_init(wideband());
			encoderQuality = -1;
		}
		if (encoderQuality != quality) {
			encoderQuality = quality;
			SpeexLibrary.INSTANCE.speex_encoder_ctl(encoder, SpeexLibrary.SPEEX_SET_QUALITY, new IntByReference(encoderQuality));
		}
		SpeexBits bits = bits();
		for (int frame = 0; frame < FRAMES; frame++) {
			int offset = frame * FRAME_SAMPLES * 2;
			for (int i = 0; i < FRAME_SAMPLES; i++) {
				samples[i] = CommsUtils.bytesToShort(pcm[offset + i * 2], pcm[offset + i * 2 + 1]);
			}
			SpeexLibrary.INSTANCE.speex_bits_reset(bits);
			SpeexLibrary.INSTANCE.speex_encode_int(encoder, samples, bits);
			encodedLengths[frame] = SpeexLibrary.INSTANCE.speex_bits_write(bits, encodedFrames[frame], encodedFrames[frame].length);
		}
	}

	public byte[][] getEncodedFrames() {
		return encodedFrames;
	}

	public int[] getEncodedLengths() {
		return encodedLengths;
	}

	/**
	 * Decodes 4 coded frames into 4 × 640 bytes of PCM, available through {@link #getDecodedFrames()}.
	 *
	 * @throws StreamCorruptedException if a frame is not valid Speex data.
	 */
	public synchronized void decode(byte[][] frames, int[] lengths) throws StreamCorruptedException {
		if (decoder == null) {
			decoder = SpeexLibrary.INSTANCE.speex_decoder_init(wideband());
			SpeexLibrary.INSTANCE.speex_decoder_ctl(decoder, SpeexLibrary.SPEEX_SET_ENH, new IntByReference(1));
		}
		SpeexBits bits = bits();
		for (int frame = 0; frame < FRAMES; frame++) {
			SpeexLibrary.INSTANCE.speex_bits_read_from(bits, frames[frame], lengths[frame]);
			if (SpeexLibrary.INSTANCE.speex_decode_int(decoder, bits, samples) == -2) {
				throw new StreamCorruptedException("Invalid Speex frame");
			}
			CommsUtils.shortsToBytes(samples, decodedFrames[frame]);
		}
	}

	public byte[][] getDecodedFrames() {
		return decodedFrames;
	}

	/**
	 * Frees the native states.
	 */
	public synchronized void close() {
		if (encoder != null) {
			SpeexLibrary.INSTANCE.speex_encoder_destroy(encoder);
			encoder = null;
		}
		if (decoder != null) {
			SpeexLibrary.INSTANCE.speex_decoder_destroy(decoder);
			decoder = null;
		}
		if (bits != null) {
			SpeexLibrary.INSTANCE.speex_bits_destroy(bits);
			bits = null;
		}
	}
}
