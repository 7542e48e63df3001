package com.dordevex.audio.speexdsp;

import com.sun.jna.Pointer;
import com.sun.jna.PointerType;

public class SpeexDSPEchoLibrary$SpeexDecorrState extends PointerType {
	public SpeexDSPEchoLibrary$SpeexDecorrState (Pointer p) {
		super(p);
	}
	public SpeexDSPEchoLibrary$SpeexDecorrState () {
	}
}
