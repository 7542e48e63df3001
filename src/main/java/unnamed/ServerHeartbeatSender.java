/*
 * Encrypts one heartbeat packet once and broadcasts that same packet to clients every second until
 * the server stops. If encryption fails, the task logs it and ends without sending. Any other
 * error is logged and also ends the loop.
 */
package unnamed;

import java.net.DatagramPacket;

/**
 * Sends heartbeat messages to connected clients
 *
 */
final class ServerHeartbeatSender implements Runnable
{
	private BuddyServer server;
	
	ServerHeartbeatSender(BuddyServer server)
	{
		this.server = server;
	}
	
	@Override
	public final void run()
	{
		try
		{
			byte[] heartbeat = HostPacketType.buildServerHeartbeat();
			DatagramPacket encrypted = new DatagramPacket(heartbeat, 1);
			
			try
			{
				server.packetEncoder.encrypt(encrypted);
			}
			catch(CryptoException ex)
			{
				Log.write("Failed to encrypt packet: " + ex.getMessage(), ex, true);
				return;
			}
			
			while(!server.stopped)
			{
				server.broadcast(encrypted, null, false);
				CommsUtils.sleep(1000L);
			}
		}
		catch(Throwable ex)
		{
			Log.write("Heartbeat error: " + ex.getMessage(), ex, true);
		}
	}
}
