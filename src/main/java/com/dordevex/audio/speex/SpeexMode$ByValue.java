package com.dordevex.audio.speex;

import com.sun.jna.Structure;

public class SpeexMode$ByValue extends SpeexMode implements Structure.ByValue {
}
