package com.dordevex.audio.speex;

import com.sun.jna.Callback;
import com.sun.jna.Pointer;

public interface SpeexLibrary$decode_func extends Callback {
     int apply(Pointer state, SpeexBits bits, Pointer out);
}
