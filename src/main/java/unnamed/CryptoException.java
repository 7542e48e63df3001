package unnamed;

/**
 * An error that occurred while trying to encrypt or decrypt a packet
 *
 */
public final class CryptoException extends Exception
{
	public CryptoException(Throwable cause)
	{
		super(cause);
	}
}
