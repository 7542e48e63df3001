/*
 * Once a second, drops each user whose last heartbeat is over ten seconds old, logging the death
 * and calling removeUser. The heartbeat entries of dropped users are deleted afterwards. Users
 * with no recorded heartbeat are never timed out, and the loop runs until the server stops.
 */
package unnamed;

import java.net.SocketAddress;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Monitors heartbeat messages from users and removes any that have timed out
 *
 */
final class ServerHeartbeatMonitor implements Runnable
{
	private BuddyServer server;
	
	ServerHeartbeatMonitor(BuddyServer server)
	{
		this.server = server;
	}
	
	@Override
	public final void run()
	{
		List deadHearts = new ArrayList();
		while(!server.stopped)
		{
			CommsUtils.sleep(1000L);
			
			long now = System.currentTimeMillis();
			
			if(!deadHearts.isEmpty())
			{
				deadHearts.clear();
			}
			
			Iterator users = server.userNames.keySet().iterator();
			
			SocketAddress addr;
			while(users.hasNext())
			{
				Long lastBeat;
				if((lastBeat = (Long)server.lastHeartbeats.get(addr = (SocketAddress)users.next())) != null)
				{
					// For example, a beat at 1000 ms checked at 11001 ms is 10001 ms old and times
					// out, while at 11000 ms it survives.
					if(now - lastBeat.longValue() > 10000L)
					{
						ErrorLog.logServer(null, new StringBuilder("Heartbeat death (").append(server.userNames.get(addr)).append(":  ").append(addr).append(")").toString());
						deadHearts.add(addr);
						server.removeUser(addr);
					}
				}
			}
			
			SocketAddress deadHeart;
			for(users = deadHearts.iterator(); users.hasNext(); server.lastHeartbeats.remove(deadHeart))
				deadHeart = (SocketAddress)users.next();
		}
	}
}
