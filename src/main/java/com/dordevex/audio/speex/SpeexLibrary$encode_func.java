package com.dordevex.audio.speex;

import com.sun.jna.Callback;
import com.sun.jna.Pointer;

public interface SpeexLibrary$encode_func extends Callback {
     int apply(Pointer state, Pointer in, SpeexBits bits);
}
