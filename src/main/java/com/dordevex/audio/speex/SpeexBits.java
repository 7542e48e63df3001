package com.dordevex.audio.speex;

import com.sun.jna.Pointer;
import com.sun.jna.Structure;

import java.util.Arrays;
import java.util.List;

public class SpeexBits extends Structure {
 
    /** char *chars; Character buffer */
	public Pointer chars;
	/** Number of bits actually avaliable */
	public int nbBits;
	/** Position of the byte "cursor" */
	public int charPtr;
	/** Position of the bit "cursor" */
	public int bitPtr;
	public int owner;
	/** True if we try to read past the end of the buffer */
	public int overflow;
	/** Total buffer size */
	public int buf_size;
	/** Reserved for future extension */
	public int reserved1;
	/** Reserved for future extension */
	public Pointer reserved2;

	 @Override
	 protected List getFieldOrder() {
		 // Names and order must match the native struct exactly; JNA lays out fields in this
		 // sequence, so reordering or renaming one shifts every later offset.
		 return Arrays.asList("chars", "nbBits", "charPtr", "bitPtr", "owner", "overflow", "buf_size", "reserved1", "reserved2");
	 }
	 
	 public SpeexBits(Pointer chars,
			 			final int nbBits,
			 			final int charPtr,
			 			final int bitPtr,
			 			final int owner,
			 			final int overflow,
			 			final int buf_size,
			 			final int reserved1,
			 			final Pointer reserved2) {
		 this.chars = chars;
		 this.nbBits = nbBits;
		 this.charPtr = charPtr;
		 this.bitPtr = bitPtr;
		 this.owner = owner;
		 this.overflow = overflow;
		 this.buf_size = buf_size;
		 this.reserved1 = reserved1;
		 this.reserved2 = reserved2;
	 }
	 
	 /**
	  * Overlays existing native memory at the given address instead of allocating a new block.
	  */
	 public SpeexBits(Pointer pointer) {
		 super(pointer);
	 }
	 
	 public SpeexBits() {
	 }

	/**
	 * JNA marker subclasses: ByReference passes a pointer to the struct, ByValue passes a copy of
	 * its contents.
	 */
	public static class ByReference extends SpeexBits implements Structure.ByReference {
	}

	public static class ByValue extends SpeexBits implements Structure.ByValue {
	}
}
