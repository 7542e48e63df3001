/*
 * Runnable that hands its stored host name to HostBlacklist.resolveHost when run.
 */
package unnamed;

final class HostLookupTask implements Runnable
{
	private String hostName;
	
	HostLookupTask(String host)
	{
		hostName = host;
	}
	
	@Override
	public final void run()
	{
		HostBlacklist.resolveHost(hostName);
	}
}
