package com.dordevex.audio.speex;

import com.sun.jna.Callback;
import com.sun.jna.Pointer;

public interface SpeexLibrary$decoder_destroy_func extends Callback {
     void apply(Pointer state);
}
