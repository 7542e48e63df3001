package unnamed;

import static org.junit.Assert.assertEquals;

import java.util.List;

import org.junit.After;
import org.junit.Test;

import com.dordevex.preference.ApplicationPreferences;

/**
 * The hosts joined last: the most recent first, a host and port kept once.
 */
public class RecentHostsTest {

	@After
	public void clear() {
		ApplicationPreferences.setRecentHosts("");
	}

	@Test
	public void mostRecentFirstAndNoDuplicates() {
		ApplicationPreferences.setRecentHosts("");
		// names that resolve without DNS: HostBlacklist looks the recent hosts up
		RecentHosts.addRecentHost(new ConnectionProfile("localhost", 7777, "ann", false));
		RecentHosts.addRecentHost(new ConnectionProfile("127.0.0.2", 7000, "bo", true));
		RecentHosts.addRecentHost(new ConnectionProfile("LOCALHOST", 7777, "ann2", false));

		List<ConnectionProfile> hosts = RecentHosts.loadRecentHosts();
		assertEquals(2, hosts.size());
		assertEquals("LOCALHOST", hosts.get(0).host);
		assertEquals("ann2", hosts.get(0).userName);
		assertEquals("127.0.0.2", hosts.get(1).host);
		assertEquals(7000, hosts.get(1).port);
		assertEquals(true, hosts.get(1).useBuddyConnect);
	}
}
