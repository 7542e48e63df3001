/*
 * Every five seconds, probes the server named in ServerPinger and publishes the user count it
 * reports. Each round opens the shared socket if it is absent or closed, and sends a users probe
 * to the current host and port. It then receives the reply into the response buffer through the
 * same shared packet. Any failure, such as the five-second receive timeout, sets the count to
 * unknown and retries after one second.
 */
package unnamed;

import java.net.DatagramSocket;
import java.net.InetAddress;

final class PingTask implements Runnable
{
	@Override
	public final void run()
	{
		CommsUtils.sleep(1000L);
		
		while(true)
		{
			try
			{
				while(true)
				{
					DatagramSocket socket = ServerPinger.socket;
					if(ServerPinger.host != null && !ServerPinger.host.isEmpty())
					{
						if(socket == null || socket.isClosed())
						{
							(socket = ServerPinger.socket = new DatagramSocket()).setSoTimeout(5000);
						}
						
						byte[] clientUsersProbe = HostPacketType.buildClientUsersProbe();
						
						ServerPinger.packet.setAddress(InetAddress.getByName(ServerPinger.host));
						ServerPinger.packet.setPort(ServerPinger.port);
						ServerPinger.packet.setData(clientUsersProbe);
						
						socket.send(ServerPinger.packet);
						ServerPinger.packet.setData(ServerPinger.responseBuffer);
						socket.receive(ServerPinger.packet);
						
						Log.setServerUserCount(Integer.valueOf(HostPacketType.parseServerUsersProbe(ServerPinger.packet.getData())));
					}
					
					try
					{
						CommsUtils.sleep(5000L);
					}
					catch(RuntimeException e)
					{
					}
				}
			}
			catch(Throwable t)
			{
				// Report an unknown user count and retry
				Log.setServerUserCount(null);
				
				try
				{
					CommsUtils.sleep(1000L);
				}
				catch(RuntimeException e)
				{
				}
			}
		}
	}
}
