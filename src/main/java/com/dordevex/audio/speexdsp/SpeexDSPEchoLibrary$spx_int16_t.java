package com.dordevex.audio.speexdsp;

import com.sun.jna.Pointer;
import com.sun.jna.PointerType;

public class SpeexDSPEchoLibrary$spx_int16_t extends PointerType {
	public SpeexDSPEchoLibrary$spx_int16_t (Pointer p) {
		super(p);
	}
	public SpeexDSPEchoLibrary$spx_int16_t () {
	}
}
