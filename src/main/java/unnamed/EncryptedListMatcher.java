package unnamed;

import java.nio.charset.StandardCharsets;
import java.util.List;

import org.jasypt.encryption.pbe.StandardPBEByteEncryptor;
import org.jasypt.exceptions.EncryptionOperationNotPossibleException;

/**
 * <p>Checks the activation keys that the licence server issued for this machine:
 * each key is the encrypted form of one of the machine's MAC addresses.</p>
 * 
 */
final class EncryptedListMatcher {

	// the secret the licence server encrypts the MAC addresses with
	private static final String ACTIVATION_PASSWORD = "Buddy Comms activation";

	/**
	 * Checks if one of the keys is the encrypted form of one of the MAC addresses.
	 * 
	 * @param keys The encrypted activation keys.
	 * @param macAddresses The MAC addresses of this machine.
	 * @return If a key matches a MAC address.
	 */
	static boolean containsEncryptedMatch(List<byte[]> keys, List<String> macAddresses) {
		StandardPBEByteEncryptor encryptor = new StandardPBEByteEncryptor();
		encryptor.setAlgorithm("PBEWithMD5AndDES");
		encryptor.setPassword(ACTIVATION_PASSWORD);
		encryptor.initialize();
		for (byte[] key : keys) {
			if (key == null || key.length == 0) {
				continue;
			}
			try {
				String macAddress = new String(encryptor.decrypt(key), StandardCharsets.UTF_8);
				for (String localMacAddress : macAddresses) {
					if (localMacAddress.equalsIgnoreCase(macAddress)) {
						return true;
					}
				}
			} catch (EncryptionOperationNotPossibleException e) {
				// not a key of this application
			}
		}
		return false;
	}
}
