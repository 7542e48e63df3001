/*
 * Keeps the ping target and socket in package-visible static fields and the worker thread in a
 * private one; start records host and port, then runs a new PingTask on a daemon thread from
 * CommsUtils.
 */
package unnamed;

import java.net.DatagramPacket;
import java.net.DatagramSocket;

/**
 * Periodically probes a server for its user count
 *
 */
public final class ServerPinger
{
	private static Thread thread = null;
	
	static DatagramSocket socket = null;
	static String host;
	static int port;
	static final DatagramPacket packet = new DatagramPacket(new byte[0], 0);
	static final byte[] responseBuffer = new byte[2];
	
	public static void start(String host, int port)
	{
		ServerPinger.host = host;
		ServerPinger.port = port;
		thread = CommsUtils.startDaemonThread(new PingTask());
	}
	
	/**
	 * Swaps in the new target, closes and clears any open socket, then interrupts the current
	 * thread through stop.
	 */
	public static synchronized void restart(String host, int port)
	{
		ServerPinger.host = host;
		ServerPinger.port = port;
		
		if(socket != null)
		{
			socket.close();
			socket = null;
		}
		
		if(thread != null)
			stop();
	}
	
	public static synchronized void stop()
	{
		if(thread != null)
			thread.interrupt();
	}
}
