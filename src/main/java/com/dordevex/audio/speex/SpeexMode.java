/*
 * JNA view of a native Speex mode record: a name pointer, numeric id and bitstream version, plus
 * callbacks for querying, encoder and decoder setup, teardown, coding and control. Fields are laid
 * out in the order getFieldOrder lists them.
 */
package com.dordevex.audio.speex;

import com.sun.jna.Pointer;
import com.sun.jna.Structure;

import java.util.Arrays;
import java.util.List;

public class SpeexMode extends Structure {

	public Pointer mode;
	public SpeexLibrary.mode_query_func query;
	public Pointer modeName;
	public int modeID;
	public int bitstream_version;
	public SpeexLibrary.encoder_init_func enc_init;
	public SpeexLibrary.encoder_destroy_func enc_destroy;
	public SpeexLibrary.encode_func enc;
	public SpeexLibrary.decoder_init_func dec_init;
	public SpeexLibrary.decoder_destroy_func dec_destroy;
	public SpeexLibrary.decode_func dec;
	public SpeexLibrary.encoder_ctl_func enc_ctl;
	public SpeexLibrary.decoder_ctl_func dec_ctl;

	@Override
	protected List getFieldOrder() {
		// This order must match the native struct's declaration order, because JNA computes each
		// field's offset from it.
		return Arrays.asList("mode", "query", "modeName", "modeID", "bitstream_version", "enc_init", "enc_destroy", "enc", "dec_init", "dec_destroy", "dec", "enc_ctl", "dec_ctl");
	}

	/**
	 * Maps onto existing native memory at the given address instead of allocating new memory.
	 */
	public SpeexMode(Pointer pointer) {
		super(pointer);
	}

	public SpeexMode() {
	}

	/**
	 * JNA passes this variant as a pointer, while ByValue copies the whole struct inline.
	 */
	public static class ByReference extends SpeexMode implements Structure.ByReference {
	}

	public static class ByValue extends SpeexMode implements Structure.ByValue {
	}
}
