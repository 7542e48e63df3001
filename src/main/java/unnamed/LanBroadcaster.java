/*
 * Announces the server on the local network until the server stops. Every 2.5 seconds it sends one
 * fixed datagram to a fixed group address and port; the datagram holds the host, port and server
 * name joined with colons. The multicast socket is stored on the server object.
 */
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
	private String serverName;
	
	LanBroadcaster(BuddyServer server, String host, int port, String serverName)
	{
		this.server = server;
		this.host = host;
		this.port = port;
		this.serverName = serverName;
	}
	
	@Override
	public final void run()
	{
		try
		{
			String sep = ":";
			
			// For example, host myhost, port 7000 and name Den give the UTF-8 bytes of
			// "myhost:7000:Den".
			byte[] msg = (this.host + sep + port + sep + serverName).getBytes("UTF-8");
			
			InetAddress group = InetAddress.getByName("230.0.0.128");
			DatagramPacket announcement = new DatagramPacket(msg, msg.length, group, 22332);
			
			server.multicastSocket = new MulticastSocket();
			server.multicastSocket.setBroadcast(true);
			server.multicastSocket.setTimeToLive(255);
			Log.write("Broadcasting connection parameters on local network", null, false);
			
			while(!server.stopped)
			{
				CommsUtils.sleep(2500L);
				
				// Checked again after the sleep so that nothing is sent once a stop was requested
				// during the wait.
				if(!server.stopped)
				{
					server.multicastSocket.send(announcement);
					
					server.bytesSent = server.bytesSent + announcement.getLength();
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
