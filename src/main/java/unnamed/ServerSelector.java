package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Random;

/**
 * <p>Chooses the Buddy Connect server.  Which servers exist is a setting: the system property
 * {@value #SERVERS_PROPERTY}, a comma-separated list of host names, read at start and again on each
 * {@link #startServerCountRefresh()}.  With no server set, the server count is unknown, every choice is null
 * and Buddy Connect reports itself unavailable; everything else goes on.</p>
 *
 * <p>A server name always lands on the same server (case-insensitively), so that a host and its clients meet.</p>
 */
public final class ServerSelector {
	public static final String SERVERS_PROPERTY = "dordevex.buddyConnectServers";

	private static volatile String[] servers = readServers();

	private static final Random random = new Random();

	private ServerSelector() {
	}

	/** The Buddy Connect server that serves a server name, or null when the server count is unknown. */
	public static String selectServer(String name) {
		String[] known = servers;
		if (known.length == 0) {
			return null;
		}
		return known[Math.floorMod(name.trim().toLowerCase(Locale.ROOT).hashCode(), known.length)];
	}

	/** Any Buddy Connect server, or null when the server count is unknown. */
	public static String randomServer() {
		String[] known = servers;
		if (known.length == 0) {
			return null;
		}
		return known[random.nextInt(known.length)];
	}

	/** Reads the server list again; never throws. */
	public static void startServerCountRefresh() {
		try {
			servers = readServers();
			if (servers.length == 0) {
				Log.write("Buddy Connect is unavailable: no Buddy Connect server is set (" + SERVERS_PROPERTY + ")", null, true);
			}
		} catch (Throwable t) {
			Log.write("Failed to read the Buddy Connect servers", t, true);
		}
	}

	private static String[] readServers() {
		List<String> list = new ArrayList<String>();
		for (String server : System.getProperty(SERVERS_PROPERTY, "").split(",")) {
			if (!server.trim().isEmpty()) {
				list.add(server.trim());
			}
		}
		return list.toArray(new String[0]);
	}
}
