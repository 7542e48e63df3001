package unnamed;

/**
 * A host that was joined: what the Connect section needs to join it again.
 */
public final class ConnectionProfile {
	public final String host;
	public final int port;
	public final String userName;
	public final boolean useBuddyConnect;

	public ConnectionProfile(String host, int port, String userName, boolean useBuddyConnect) {
		this.host = host;
		this.port = port;
		this.userName = userName;
		this.useBuddyConnect = useBuddyConnect;
	}

	@Override
	public final String toString() {
		return host + ":" + port + " (" + userName + ")";
	}
}
