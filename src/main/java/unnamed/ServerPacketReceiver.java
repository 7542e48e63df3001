/*
 * Receive loop for one server socket. Each datagram is added to the received-byte total and passed
 * to the server's handler, unless its first byte is the hello code. The loop ends when the server
 * stops or the socket closes; other errors are logged and the loop continues.
 */
package unnamed;

import java.net.DatagramPacket;
import java.net.DatagramSocket;

/**
 * Receiver loop for the server
 *
 */
final class ServerPacketReceiver implements Runnable
{
	private BuddyServer server;
	private DatagramSocket socket;
	
	ServerPacketReceiver(BuddyServer server, DatagramSocket socket)
	{
		this.server = server;
		this.socket = socket;
	}
	
	@Override
	public final void run()
	{
		int maxPacketSize = 65535;
		byte[] buffer = new byte[maxPacketSize];
		DatagramPacket packet = new DatagramPacket(buffer, maxPacketSize);
		
		while(!server.stopped)
		{
			try
			{
				socket.receive(packet);
				
				server.bytesReceived = server.bytesReceived + packet.getLength();
				if(packet.getData()[0] != PacketType.hello.code)
					server.handlePacket(socket, packet, buffer);
			}
			catch(Throwable ex)
			{
				if(socket.isClosed()) {
					return;
				}
				
				if(!server.stopped)
				{
					Log.write(ex.toString(), ex, true);
				}
			}
		}
	}
}
