package unnamed;

import java.io.IOException;

/**
 * The Buddy Connect service did not answer the port probes, so the router's port mappings are unknown
 *
 */
public final class BuddyConnectUnavailableException extends IOException
{
	public BuddyConnectUnavailableException(IOException cause)
	{
		super(cause);
	}
}
