/*
 * Starts the server on the given port. It opens the main socket and starts the heartbeat sender
 * and monitor on daemon threads with crash handlers. It then runs the receive loop on the calling
 * thread until the server stops, counting each datagram and passing it to the server's handler. If
 * opening the socket or starting fails, the error is logged and the server is shut down.
 */
package unnamed;

import java.net.DatagramPacket;
import java.net.DatagramSocket;

/**
 * Opens the server socket, starts the heartbeat threads and runs the receive loop
 *
 */
final class ServerRunner implements Runnable
{
	private int port;
	private BuddyServer server;
	
	ServerRunner(BuddyServer server, int port)
	{
		this.server = server;
		this.port = port;
	}
	
	@Override
	public final void run()
	{
		try
		{
			server.serverSocket = new DatagramSocket(port);
			CommsUtils.startDaemonThread(new ServerHeartbeatSender(server)).setUncaughtExceptionHandler(new ReceiverCrashHandler(server));
			CommsUtils.startDaemonThread(new ServerHeartbeatMonitor(server)).setUncaughtExceptionHandler(new ServerCrashHandler(server));
			Log.onServerStart();
			
			int maxPacketSize = 65535;
			byte[] buffer = new byte[maxPacketSize];
			DatagramPacket packet = new DatagramPacket(buffer, maxPacketSize);
			Log.write("Server started", null, false);
			
			while(!server.stopped)
			{
				try
				{
					server.serverSocket.receive(packet);
					server.bytesReceived = server.bytesReceived + packet.getLength();
					server.handlePacket(server.serverSocket, packet, buffer);
				}
				catch(Throwable ex)
				{
					if(!server.stopped)
					{
						Log.write(ex.toString(), ex, true);
					}
				}
			}
			
			Log.write("Server stopped", null, false);
		}
		catch(Throwable ex)
		{
			Log.write("Failed to start: " + ex.getMessage(), ex, true);
			server.shutdown(true);
		}
	}
}
