package unnamed;

/**
 * No way to the host was found
 *
 */
public final class HostUnreachableException extends Exception
{
	public HostUnreachableException(String message)
	{
		super(message);
	}
}
