package com.dordevex.audio.speexdsp;

import com.sun.jna.Library;
import com.sun.jna.Native;
import com.sun.jna.Pointer;
import com.sun.jna.PointerType;
import com.sun.jna.ptr.IntByReference;
import com.sun.jna.ptr.PointerByReference;

/**
 * JNA mapping of the preprocessor (noise suppression) of the Speex DSP library (libspeexdsp:
 * <code>speex/speex_preprocess.h</code>). The preprocessor state handle is carried as a {@link PointerByReference}.
 */
public interface SpeexDSPPreprocessorLibrary extends Library {

	SpeexDSPPreprocessorLibrary INSTANCE = Native.load("speexdsp", SpeexDSPPreprocessorLibrary.class);

	/** Turns denoising on (1) or off (0). */
	int SPEEX_PREPROCESS_SET_DENOISE = 0;

	PointerByReference speex_preprocess_state_init(int frame_size, int sampling_rate);

	int speex_preprocess_ctl(PointerByReference st, int request, IntByReference value);

	int speex_preprocess_run(PointerByReference st, short[] x);

	void speex_preprocess_state_destroy(PointerByReference st);

	public class SpeexPreprocessState extends PointerType {
		public SpeexPreprocessState (Pointer p) {
			super(p);
		}
		public SpeexPreprocessState () {
		}
	}

	public class spx_int16_t extends PointerType {
		public spx_int16_t (Pointer p) {
			super(p);
		}
		public spx_int16_t () {
		}
	}

	public class spx_int32_t extends PointerType {
		public spx_int32_t (Pointer p) {
			super(p);
		}
		public spx_int32_t () {
		}
	}
}
