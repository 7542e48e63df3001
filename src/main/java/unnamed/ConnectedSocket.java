package unnamed;

import java.net.DatagramSocket;

/**
 * A socket through which Buddy Connect reached a host, with the address and port to talk to
 *
 */
public final class ConnectedSocket
{
	public final DatagramSocket socket;
	public final String hostName;
	public final int port;

	public ConnectedSocket(DatagramSocket socket, String hostName, int port)
	{
		this.socket = socket;
		this.hostName = hostName;
		this.port = port;
	}
}
