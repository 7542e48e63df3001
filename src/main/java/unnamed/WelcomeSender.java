package unnamed;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.SocketAddress;

/**
 * Sends a welcome message to a user
 *
 */
final class WelcomeSender implements Runnable
{
	private SocketAddress address;
	private DatagramSocket socket;
	private BuddyServer server;
	
	WelcomeSender(BuddyServer server, SocketAddress source, DatagramSocket destination)
	{
		this.server = server;
		this.address = source;
		this.socket = destination;
	}
	
	@Override
	public final void run()
	{
		BuddyServer server;
		BuddyServer server1;
		BuddyServer server2;
		BuddyServer server3;
		byte[] welcomeMessageBytes = HostPacketType.buildServerWelcomeMessage((server = this.server).welcomeMessageWidth, (server1 = this.server).welcomeMessageHeight, (server2 = this.server).welcomeMessageHtml, (server3 = this.server).welcomeMessage);
		
		try
		{
			DatagramPacket packet = new DatagramPacket(welcomeMessageBytes, welcomeMessageBytes.length, address);
			BuddyServer server4;
			(server4 = this.server).packetEncoder.encrypt(packet);
			socket.send(packet);
			BuddyServer server5 = this.server;
			BuddyServer server6;
			long bytesSentToDate = (server6 = this.server).bytesSent;
			BuddyServer buddyserver = server5;
			server5.bytesSent = (bytesSentToDate + packet.getLength());
		}
		catch(IOException | CryptoException ex)
		{
			Log.write("Failed to welcome message: " + ex.getMessage(), ex, true);
		}
	}
}
