package unnamed;

import com.dordevex.preference.ApplicationPreferences;

import java.util.ArrayList;
import java.util.List;

/**
 * The hosts joined last, the most recent first. They are stored in the preferences one a line:
 * host, port, user name and the Buddy Connect flag separated by tabs.
 */
public final class RecentHosts {
	static final int maxHosts = 10;

	/**
	 * Returns the hosts joined last, the most recent first.
	 */
	public static List<ConnectionProfile> loadRecentHosts() {
		List<ConnectionProfile> hosts = new ArrayList<ConnectionProfile>();
		for (String line : ApplicationPreferences.getRecentHosts().split("\n")) {
			String[] fields = line.split("\t");
			if (fields.length == 4) {
				try {
					hosts.add(new ConnectionProfile(fields[0], Integer.parseInt(fields[1]), fields[2], Boolean.parseBoolean(fields[3])));
				} catch (NumberFormatException e) {
					Log.error("Invalid recent host: " + line, e);
				}
			}
		}
		return hosts;
	}

	/**
	 * Remembers a host that was joined: it becomes the first; the same host and port is not kept twice.
	 */
	public static void addRecentHost(ConnectionProfile profile) {
		StringBuilder lines = new StringBuilder();
		append(lines, profile);
		int count = 1;
		for (ConnectionProfile host : loadRecentHosts()) {
			if (count < maxHosts && !(host.host.equalsIgnoreCase(profile.host) && host.port == profile.port)) {
				append(lines, host);
				count++;
			}
		}
		ApplicationPreferences.setRecentHosts(lines.toString());
	}

	private static void append(StringBuilder lines, ConnectionProfile profile) {
		if (lines.length() > 0) {
			lines.append('\n');
		}
		// tabs and line breaks cannot be typed into the fields, but keep the format safe
		lines.append(profile.host.replaceAll("[\t\n]", " ")).append('\t').append(profile.port).append('\t')
				.append(profile.userName.replaceAll("[\t\n]", " ")).append('\t').append(profile.useBuddyConnect);
	}
}
