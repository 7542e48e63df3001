package com.dordevex.audio.speexdsp;

import com.sun.jna.Pointer;
import com.sun.jna.PointerType;

public class SpeexDSPEchoLibrary$SpeexEchoState extends PointerType {
	public SpeexDSPEchoLibrary$SpeexEchoState (Pointer p) {
		super(p);
	}
	public SpeexDSPEchoLibrary$SpeexEchoState () {
	}
}
