package com.dordevex.audio.speex;

import com.sun.jna.Callback;
import com.sun.jna.Pointer;

public interface SpeexLibrary$mode_query_func extends Callback {
     int apply(Pointer mode, int request, Pointer ptr);
}
