package com.dordevex.audio.speexdsp;

import com.sun.jna.Pointer;
import com.sun.jna.PointerType;

public class SpeexDSPPreprocessorLibrary$SpeexPreprocessState extends PointerType {
	public SpeexDSPPreprocessorLibrary$SpeexPreprocessState (Pointer p) {
		super(p);
	}
	public SpeexDSPPreprocessorLibrary$SpeexPreprocessState () {
	}
}
