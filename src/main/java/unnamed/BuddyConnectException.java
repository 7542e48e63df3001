package unnamed;

/**
 * Buddy Connect refused or could not broker a connection to a host
 *
 */
public final class BuddyConnectException extends Exception
{
	public BuddyConnectException(String message)
	{
		super(message);
	}
}
