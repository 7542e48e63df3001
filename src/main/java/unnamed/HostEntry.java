package unnamed;

/**
 * A host found by a scan of the local network: the address and port it announces and its server name.
 */
public final class HostEntry {
	public final String host;
	public final int port;
	public final String name;

	public HostEntry(String host, int port, String name) {
		this.host = host;
		this.port = port;
		this.name = name;
	}

	@Override
	public final boolean equals(Object other) {
		if (!(other instanceof HostEntry)) {
			return false;
		}
		HostEntry entry = (HostEntry) other;
		return port == entry.port && host.equals(entry.host) && name.equals(entry.name);
	}

	@Override
	public final int hashCode() {
		return (host.hashCode() * 31 + port) * 31 + name.hashCode();
	}

	@Override
	public final String toString() {
		return name + " (" + host + ":" + port + ")";
	}
}
