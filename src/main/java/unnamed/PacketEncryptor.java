/*
 * Wraps a Jasypt password-based AES encryptor that replaces a datagram packet's payload in place.
 * With a null password no encryptor is built, and encrypt and decrypt leave packets untouched, so
 * traffic passes as plain bytes. Library failures surface as CryptoException.
 */
package unnamed;

import java.net.DatagramPacket;

import org.jasypt.encryption.pbe.StandardPBEByteEncryptor;
import org.jasypt.exceptions.EncryptionOperationNotPossibleException;
import org.jasypt.iv.RandomIvGenerator;

/**
 * Encrypts and decrypts packets between hosts and the server
 *
 */
public final class PacketEncryptor
{
	StandardPBEByteEncryptor encryptor = null;
	
	public PacketEncryptor(String password)
	{
		if(password != null)
		{
			encryptor = new StandardPBEByteEncryptor();
			encryptor.setAlgorithm("PBEWithHMACSHA256AndAES_128");
			// A random IV per call means that encrypting the same bytes twice gives different
			// output.
			encryptor.setIvGenerator(new RandomIvGenerator());
			encryptor.setPassword(password);
			encryptor.initialize();
		}
	}
	
	/**
	 * Encrypts the data contained in the packet in place.
	 * @param packet
	 * @throws CryptoException
	 */
	public final void encrypt(DatagramPacket packet) throws CryptoException
	{
		if(encryptor != null)
		{
			byte[] incoming = new byte[packet.getLength()];
			// Only the bytes from the packet's offset up to offset plus length are copied, not the
			// whole backing array.
			System.arraycopy(packet.getData(), packet.getOffset(), incoming, 0, packet.getLength());
			
			try {
				byte[] encrypted = encryptor.encrypt(incoming);
				packet.setData(encrypted,  0,  encrypted.length);
			} catch(EncryptionOperationNotPossibleException ex)
			{
				throw new CryptoException(ex);
			}
		}
	}
	
	/**
	 * Decrypts the packet in place
	 * @param packet
	 * @throws CryptoException
	 */
	public final void decrypt(DatagramPacket packet) throws CryptoException
	{
		if(encryptor != null)
		{
			byte[] incoming = new byte[packet.getLength()];
			System.arraycopy(packet.getData(), packet.getOffset(), incoming, 0, packet.getLength());
			
			try {
				byte[] decrypted = encryptor.decrypt(incoming);
				packet.setData(decrypted,  0,  decrypted.length);
			} catch(EncryptionOperationNotPossibleException ex)
			{
				throw new CryptoException(ex);
			}
		}
	}
}
