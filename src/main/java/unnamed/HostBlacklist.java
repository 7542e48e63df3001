/*
 * Keeps a cache of whether each host name resolved to an address, keyed by the lower-cased name.
 * queueLookup hands a name to a lookup task on a daemon thread. The static block queues localhost,
 * the loopback address and each recent connection host when the class is first loaded.
 */
package unnamed;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Checks whether a host name is resolvable and caches the result
 */
public final class HostBlacklist
{	
	private static Map hostCache = new ConcurrentHashMap();
	
	static {
		queueLookup("localhost");
		queueLookup("127.0.0.1");
		
		Iterator i = RecentHosts.loadRecentHosts().iterator();
		
		while(i.hasNext())
			queueLookup(((ConnectionProfile)i.next()).host);
	}
	
	public static void queueLookup(String server)
	{
		CommsUtils.startDaemonThread(new HostLookupTask(server));
	}
	
	public static void resolveHost(String server)
	{
		boolean reachable = false;
		
		try
		{
			InetAddress.getByName(server);
			reachable = true;
		}
		catch(UnknownHostException e)
		{
			
		}
		
		hostCache.put(server.toLowerCase(), Boolean.valueOf(reachable));
	}
	
	public static Boolean isResolvable(String server)
	{
		// Null means the name has not been looked up yet.
		return (Boolean)hostCache.get(server.toLowerCase());
	}
}
