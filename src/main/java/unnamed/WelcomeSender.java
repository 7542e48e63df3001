/*
 * Sends the welcome message to one client as a single encrypted datagram and adds its length to
 * the sent-byte total. The message is built from the server's current width, height, HTML flag and
 * text. A send or encryption failure is only logged.
 */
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
	
	/**
	 * The constructor's source becomes the target address, and destination is the socket the
	 * message is sent through.
	 */
	WelcomeSender(BuddyServer server, SocketAddress source, DatagramSocket destination)
	{
		this.server = server;
		this.address = source;
		this.socket = destination;
	}
	
	@Override
	public final void run()
	{
		byte[] welcomeMessageBytes = HostPacketType.buildServerWelcomeMessage(server.welcomeMessageWidth, server.welcomeMessageHeight, server.welcomeMessageHtml, server.welcomeMessage);
		
		try
		{
			DatagramPacket packet = new DatagramPacket(welcomeMessageBytes, welcomeMessageBytes.length, address);
			server.packetEncoder.encrypt(packet);
			socket.send(packet);
			server.bytesSent = server.bytesSent + packet.getLength();
		}
		catch(IOException | CryptoException ex)
		{
			Log.write("Failed to welcome message: " + ex.getMessage(), ex, true);
		}
	}
}
