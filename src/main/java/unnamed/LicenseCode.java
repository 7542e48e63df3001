/*
 * Converts license activation packets to and from bytes, where the first byte of each packet is a
 * signed status code that maps to one of these constants. encodeRequest writes the activateLicense
 * code followed by UTF-8 text, fromBytes reads only that first byte, and decodeResponse skips it
 * and splits the remaining text on commas.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public enum LicenseCode {
	activateLicense			((byte) -50),
	invalidLicenseKey		((byte) -51),
	tooManyActivations		((byte) -52),
	tooManyAttempts			((byte) -53),
	successfullyActivated	((byte) -54);
	
	// Indexed by code + 128 so every signed byte value maps to a slot
	private static final LicenseCode[] codeLookup = new LicenseCode[256];	
	static {	
		for (LicenseCode constant : copyValues())	
			codeLookup [constant.code + 128] = constant;
	}
	
	@SuppressWarnings("all")
	public static LicenseCode[] copyValues() {
		return values().clone();
	}
	
	private LicenseCode(final byte code) {
		this.code = code;
	}
	
	public static LicenseCode fromBytes(final byte[] packet) {
		// A null or empty packet gives null, and so does a first byte that matches no constant.
		// For example, -50 reads slot 78.
		return packet == null || packet.length == 0 ? null : codeLookup [packet [0] + 128];
	}
	
	public static byte[] encodeRequest(final String keystream, final String macAddress) {
		try {
			byte[] license = (keystream + "," + macAddress).getBytes("UTF-8");

			// The extra byte at index 0 holds the code, and the text is copied in from index 1.
			byte[] packet = new byte [license.length + 1];
			packet [0] = activateLicense.code;

			System.arraycopy(license, 0, packet, 1, license.length);
			return packet;
			
		} catch (Throwable $ex) { throw lombok.Lombok.sneakyThrow($ex); }
	}
	
	public static ActivationKeysEmailAddress decodeResponse(final byte[] packet, final int packetLen) {
		try {
			// packetLen includes the code byte, so a packetLen below 1 throws.
			String licenseResponse = new String(packet, 1, packetLen - 1, "UTF-8");
			
			String[] literals = licenseResponse.split(",");
			
			List<String> activationKeys = new ArrayList<>();
			for (int i = 0; i < literals.length - 1; i++)
				activationKeys.add(literals [i]);
			
			// The last field is the email token and all earlier fields are keys, so text with no
			// comma gives an empty key list.
			String emailToken = literals [literals.length - 1];
			
			return new ActivationKeysEmailAddress(activationKeys, emailToken);
			
		} catch (Throwable $ex) { throw lombok.Lombok.sneakyThrow($ex); }
	}
	
	private byte code;
}
