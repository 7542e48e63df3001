package com.dordevex.audio.speex;

import com.sun.jna.Callback;
import com.sun.jna.Pointer;

public interface SpeexLibrary$decoder_init_func extends Callback {
     Pointer apply(SpeexMode mode);
}
