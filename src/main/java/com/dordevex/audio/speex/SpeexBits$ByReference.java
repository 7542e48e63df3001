package com.dordevex.audio.speex;

import com.sun.jna.Structure;

public class SpeexBits$ByReference extends SpeexBits implements Structure.ByReference {
}
