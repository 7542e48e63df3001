package com.dordevex.audio.speexdsp;

import com.sun.jna.Library;
import com.sun.jna.Native;
import com.sun.jna.Pointer;
import com.sun.jna.PointerType;
import com.sun.jna.ptr.PointerByReference;

/**
 * JNA mapping of the acoustic echo canceller of the Speex DSP library (libspeexdsp: <code>speex/speex_echo.h</code>).
 * The echo state handle is carried as a {@link PointerByReference}.
 */
public interface SpeexDSPEchoLibrary extends Library {

	SpeexDSPEchoLibrary INSTANCE = Native.load("speexdsp", SpeexDSPEchoLibrary.class);

	PointerByReference speex_echo_state_init(int frame_size, int filter_length);

	void speex_echo_cancellation(PointerByReference st, short[] rec, short[] play, short[] out);

	void speex_echo_state_reset(PointerByReference st);

	public class SpeexEchoState extends PointerType {
		public SpeexEchoState (Pointer p) {
			super(p);
		}
		public SpeexEchoState () {
		}
	}

	public class SpeexDecorrState extends PointerType {
		public SpeexDecorrState (Pointer p) {
			super(p);
		}
		public SpeexDecorrState () {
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
