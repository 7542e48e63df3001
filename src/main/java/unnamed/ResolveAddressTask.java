package unnamed;

import java.net.InetSocketAddress;
import java.net.SocketAddress;

/**
 * Resolves the address of a Buddy Connect server, leaving the holder empty when the name does not resolve
 *
 */
final class ResolveAddressTask implements Runnable {
	private final Connection<SocketAddress> holder;
	private final String server;

	ResolveAddressTask(Connection<SocketAddress> holder, String server) {
		this.holder = holder;
		this.server = server;
	}

	@Override
	public final void run() {
		InetSocketAddress address = new InetSocketAddress(server, 44222);
		if (!address.isUnresolved()) {
			holder.result = address;
		}
	}
}
