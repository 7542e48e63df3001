package com.dordevex.audio.speex;

import com.sun.jna.Callback;
import com.sun.jna.Pointer;

public interface SpeexLibrary$decoder_ctl_func extends Callback {
     int apply(Pointer state, int request, Pointer ptr);
}
