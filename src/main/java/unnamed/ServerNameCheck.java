/*
 * Resolves the server name directly rather than queuing it, so isResolvable has a cached answer to
 * unbox, and logs a warning when the name resolves.
 */
package unnamed;

final class ServerNameCheck implements Runnable
{
	private BuddyServer server;
	
	ServerNameCheck(BuddyServer server)
	{
		this.server = server;
	}
	
	@Override
	public final void run()
	{
		HostBlacklist.resolveHost(server.serverName);
		if(HostBlacklist.isResolvable(server.serverName))
		{
			Log.write("The server name '" + server.serverName + "' matches the name of a device on the local network.  This will cause local connection attempts via Buddy Connect to fail.", null, true);
		}
	}
}
