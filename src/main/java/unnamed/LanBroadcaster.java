package unnamed;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.MulticastSocket;

/**
 * Broadcasts the connection parameters for the server on the lan
 *
 */
final class LanBroadcaster implements Runnable
{
	private BuddyServer server;
	private String host;
	private int port;
	private String token;
	
	LanBroadcaster(BuddyServer server, String host, int port, String token)
	{
		this.server = server;
		this.host = host;
		this.port = port;
		this.token = token;
	}
	
	@Override
	public final void run()
	{
		try
		{
			String sep = ":";
			
			byte[] msg = (this.host + sep + port + sep + token).getBytes("UTF-8");
			
			InetAddress group = InetAddress.getByName("230.0.0.128");
			DatagramPacket encrypted = new DatagramPacket(msg, msg.length, group, 22332);
			
			server.multicastSocket = new MulticastSocket();
			server.multicastSocket.setBroadcast(true);
			server.multicastSocket.setTimeToLive(255);
			Log.write("Broadcasting connection parameters on local network", null, false);
			
			while(!server.stopped)
			{
				CommsUtils.sleep(2500L);
				
				if(!server.stopped)
				{
					server.multicastSocket.send(encrypted);
					
					BuddyServer server = this.server;
					BuddyServer server1;
					long bytesSentToDate = (server1 = this.server).bytesSent;
					BuddyServer buddyserver = server;
					server.bytesSent = (bytesSentToDate + encrypted.getLength());
				}
			}
		}
		catch(IOException ex)
		{
			if(!server.stopped)
			{
				Log.write("Failed to broadcast: " + ex.getMessage(), ex, true);
			}
		}
	}
}
