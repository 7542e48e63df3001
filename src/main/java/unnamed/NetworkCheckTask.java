package unnamed;

import java.net.DatagramSocket;
import java.net.InetSocketAddress;

/**
 * Connects a UDP socket toward a Buddy Connect server (which sends nothing) so that the socket's local address
 * shows the interface the traffic leaves by; clears the failed flag when that worked
 *
 */
final class NetworkCheckTask implements Runnable {
	private final DatagramSocket socket;
	private final ClientSettings failed;

	NetworkCheckTask(DatagramSocket socket, ClientSettings failed) {
		this.socket = socket;
		this.failed = failed;
	}

	@Override
	public final void run() {
		String server;
		if ((server = ServerSelector.randomServer()) == null) {
			return;
		}
		try {
			socket.connect(new InetSocketAddress(server, 44222));
			failed.value = false;
		} catch (Exception e) {
			Log.write("Failed to determine the local IP address", e, true);
		}
	}
}
