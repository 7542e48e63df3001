package com.dordevex.audio.speexdsp;

import com.sun.jna.Pointer;
import com.sun.jna.PointerType;

public class SpeexDSPPreprocessorLibrary$spx_int16_t extends PointerType {
	public SpeexDSPPreprocessorLibrary$spx_int16_t (Pointer p) {
		super(p);
	}
	public SpeexDSPPreprocessorLibrary$spx_int16_t () {
	}
}
