package com.dordevex.audio.speex;

import com.sun.jna.Pointer;
import com.sun.jna.PointerType;

public class SpeexLibrary$spx_int16_t extends PointerType {
	public SpeexLibrary$spx_int16_t (Pointer p) {
		super(p);
	}
	public SpeexLibrary$spx_int16_t () {
	}
}
