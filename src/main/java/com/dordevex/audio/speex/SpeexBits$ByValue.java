package com.dordevex.audio.speex;

import com.sun.jna.Structure;

public class SpeexBits$ByValue extends SpeexBits implements Structure.ByValue {
}
