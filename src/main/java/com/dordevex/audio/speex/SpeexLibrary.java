package com.dordevex.audio.speex;

import com.sun.jna.Callback;
import com.sun.jna.Library;
import com.sun.jna.Native;
import com.sun.jna.Pointer;
import com.sun.jna.PointerType;
import com.sun.jna.ptr.IntByReference;

/**
 * JNA mapping of the Speex codec library (libspeex: <code>speex/speex.h</code>, <code>speex/speex_bits.h</code>).
 * Only the functions the voice codec calls are mapped.
 */
public interface SpeexLibrary extends Library {

	SpeexLibrary INSTANCE = Native.load("speex", SpeexLibrary.class);

	/** Wideband mode (16 kHz) for {@link #speex_lib_get_mode(int)}. */
	int SPEEX_MODEID_WB = 1;
	/** Gets the frame size (in samples) of an encoder or decoder. */
	int SPEEX_GET_FRAME_SIZE = 3;
	/** Sets the encoder quality (0-10). */
	int SPEEX_SET_QUALITY = 4;
	/** Sets the perceptual enhancement of a decoder (0 or 1). */
	int SPEEX_SET_ENH = 0;

	/**
	 * Returns the mode with the specified id. The structure points into read-only library memory: it must not be
	 * written back (turn its auto-write off before passing it to the init functions).
	 */
	SpeexMode speex_lib_get_mode(int mode);

	Pointer speex_encoder_init(SpeexMode mode);

	int speex_encoder_ctl(Pointer state, int request, IntByReference value);

	int speex_encode_int(Pointer state, short[] in, SpeexBits bits);

	void speex_encoder_destroy(Pointer state);

	Pointer speex_decoder_init(SpeexMode mode);

	int speex_decoder_ctl(Pointer state, int request, IntByReference value);

	int speex_decode_int(Pointer state, SpeexBits bits, short[] out);

	void speex_decoder_destroy(Pointer state);

	void speex_bits_init(SpeexBits bits);

	void speex_bits_reset(SpeexBits bits);

	int speex_bits_write(SpeexBits bits, byte[] bytes, int max_len);

	void speex_bits_read_from(SpeexBits bits, byte[] bytes, int len);

	void speex_bits_destroy(SpeexBits bits);

	public interface mode_query_func extends Callback {
		int apply(Pointer mode, int request, Pointer ptr);
	}

	public interface encoder_init_func extends Callback {
		Pointer apply(SpeexMode mode);
	}

	public interface encoder_destroy_func extends Callback {
		void apply(Pointer state);
	}

	public interface encode_func extends Callback {
		int apply(Pointer state, Pointer in, SpeexBits bits);
	}

	public interface decoder_init_func extends Callback {
		Pointer apply(SpeexMode mode);
	}

	public interface decoder_destroy_func extends Callback {
		void apply(Pointer state);
	}

	public interface decode_func extends Callback {
		int apply(Pointer state, SpeexBits bits, Pointer out);
	}

	public interface encoder_ctl_func extends Callback {
		int apply(Pointer state, int request, Pointer ptr);
	}

	public interface decoder_ctl_func extends Callback {
		int apply(Pointer state, int request, Pointer ptr);
	}

	public class spx_int16_t extends PointerType {
		public spx_int16_t (Pointer p) {
			super(p);
		}
		public spx_int16_t () {
		}
	}
}
