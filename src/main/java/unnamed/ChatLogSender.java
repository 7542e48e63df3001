/*
 * Sends the server chat log to one client as a series of datagrams. The log text is split into
 * byte chunks, and each chunk is encrypted, sent over the given socket and added to the server's
 * sent-byte count, with a 50 ms pause between sends.
 */
package unnamed;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.SocketAddress;
import java.util.Iterator;
import java.util.List;

/**
 * Transmits the chat log to a user
 *
 */
final class ChatLogSender implements Runnable
{
	private SocketAddress address;
	private DatagramSocket socket;
	private BuddyServer server;
	
	ChatLogSender(BuddyServer server, SocketAddress addr, DatagramSocket sock)
	{
		this.server = server;
		this.address = addr;
		this.socket = sock;
	}
	
	@Override
	public final void run()
	{
		List msgs = HostPacketType.splitServerChatLog(server.chatLog.toString());
		DatagramPacket clientPacket = null;
		Iterator packets = msgs.iterator();
		
		byte[] msg;
		while(packets.hasNext())
		{
			try
			{
				msg = (byte[])packets.next();
				if(clientPacket == null)
					clientPacket = new DatagramPacket(msg, msg.length, address);
				else
					clientPacket.setData(msg);
				
				server.packetEncoder.encrypt(clientPacket);
				socket.send(clientPacket);
				server.bytesSent += clientPacket.getLength();
				CommsUtils.sleep(50L);
			}
			catch(IOException | CryptoException ex)
			{
				// A chunk that fails to encrypt or send is logged and skipped, and the loop goes
				// on with the next chunk.
				Log.write("Failed to send chat log message: " + ex.getMessage(), ex, true);
			}
		}
	}
}
