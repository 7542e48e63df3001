package com.dordevex.audio.speex;

import com.sun.jna.Structure;

public class SpeexMode$ByReference extends SpeexMode implements Structure.ByReference {
}
