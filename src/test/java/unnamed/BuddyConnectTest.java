/*
 * Tests Buddy Connect against a server on loopback. Hosts built as BuddyServer register their
 * names, the test queries the service over UDP the way a client does, and a MainFrame connects by
 * name. Class setup points ServerSelector at loopback and launches the server from
 * stubs/buddyconnect in its own JVM, but only when no Buddy Connect already answers. Teardown
 * destroys only a process it started, and after each test both hosts are shut down.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;

import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Buddy Connect (host and connect by name) through the Buddy Connect stand-in (stubs/buddyconnect) on 127.0.0.1.
 */
public class BuddyConnectTest {

	private static Process standIn;

	private BuddyServer host;
	private BuddyServer secondHost;

	@BeforeClass
	public static void startStandIn() throws Exception {
		useServers("127.0.0.1");
		// Any reply, even one saying the name is unknown, means a server is already listening, so
		// none is launched.
		if (lookUp("anything") != null) {
			return;
		}
		standIn = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
				"stubs/buddyconnect/BuddyConnectServer.java").redirectErrorStream(true)
				.redirectOutput(new File(System.getProperty("java.io.tmpdir"), "buddyconnect-stand-in.log")).start();
		// Polls every 100 ms for up to 30 s while the new JVM starts the single source file.
		long deadline = System.currentTimeMillis() + 30000;
		while (lookUp("anything") == null) {
			assertTrue("the Buddy Connect stand-in did not start", System.currentTimeMillis() < deadline);
			Thread.sleep(100);
		}
	}

	@AfterClass
	public static void stopStandIn() {
		if (standIn != null) {
			standIn.destroy();
		}
	}

	@After
	public void stopHosts() {
		// Reset first, because some tests point ServerSelector at other servers or at none.
		useServers("127.0.0.1");
		if (host != null) {
			host.shutdown(false);
		}
		if (secondHost != null) {
			secondHost.shutdown(false);
		}
	}

	@Test
	public void hostRegistersAndIsLookedUpByName() throws Exception {
		int port = freePort();
		host = startHost("Den", port, true);

		ExistsIpAddressesPort found = waitForRegistration("den");
		assertEquals(port, found.port);
		assertEquals("127.0.0.1", found.localIpAddress);
		assertEquals("127.0.0.1", found.publicIpAddress);

		host.shutdown(false);
		host = null;
		long deadline = System.currentTimeMillis() + 3000;
		while (lookUp("den").hostNameExists) {
			assertTrue("stopping the host did not deregister it", System.currentTimeMillis() < deadline);
			Thread.sleep(50);
		}
	}

	@Test(timeout = 20000)
	public void secondHostIsToldTheNameIsTaken() throws Exception {
		int port = freePort();
		host = startHost("Den", port, true);
		waitForRegistration("den");
		// Only log text written after this offset is searched, so an older identical entry cannot
		// satisfy the wait.
		int logStart = serverLog().length();

		secondHost = startHost("DEN", freePort(), false);
		// The names differ only in case. This host was built without Buddy Connect, so
		// registration is started by hand.
		secondHost.registerWithBuddyConnect(null, 0, false);

		waitForLog("The server name is already taken on Buddy Connect", logStart);
		// The first host keeps the name: the lookup still returns its port.
		assertEquals(port, lookUp("den").port);
	}

	@Test
	public void clientReachesHostByNameOnLoopback() throws Exception {
		int port = freePort();
		host = startHost("Den", port, true);
		waitForRegistration("den");

		// the Connect section's port field is not the host's: the status line names the address that was joined
		SwingUtilities.invokeAndWait(() -> {
			MainFrame frame = MainFrame.instance != null ? MainFrame.instance : new MainFrame();
			frame.connectHostField.setText("den");
			frame.connectPortSpinner.setValue(1);
			frame.userNameField.setText("visitor");
			frame.buddyConnectCheck.setSelected(true);
			frame.connect();
		});
		MainFrame frame = MainFrame.instance;
		// Captured before the wait so that the finally block can disconnect it even if the wait
		// fails.
		HostConnection client = frame.hostConnection;
		try {
			long deadline = System.currentTimeMillis() + 10000;
			while (!frame.connectionStatusLabel.getText().startsWith("Connected")) {
				assertTrue("the client did not reach the host through Buddy Connect", System.currentTimeMillis() < deadline);
				Thread.sleep(50);
			}
			assertTrue(host.userNames.containsValue("visitor"));
			assertEquals("Connected to 127.0.0.1:" + port, frame.connectionStatusLabel.getText());
		} finally {
			client.disconnect();
		}
	}

	@Test
	public void publicAddressIsTheOneTheServiceSees() {
		assertEquals("127.0.0.1", CommsUtils.getPublicIpAddress());
	}

	@Test
	public void withoutServersBuddyConnectIsUnknown() {
		useServers("");
		assertNull(ServerSelector.selectServer("den"));
		assertNull(CommsUtils.getPublicIpAddress());
	}

	@Test
	public void aNameLandsOnOneServerWhateverItsCase() {
		useServers("bc1.example,bc2.example,bc3.example,bc4.example");
		// The test expects a name to select the same server whatever its letter case.
		assertEquals(ServerSelector.selectServer("Den"), ServerSelector.selectServer("dEN"));
	}

	@Test
	public void sequentialPortMappingsArePredicted() {
		PortMappingProfile sequential = new PortMappingProfile(40000, 40002);
		assertTrue(sequential.canHolePunch);
		// Ports 40000 then 40002 are a step of 2, so the next mapping is predicted as 40004; a
		// large jump or a falling port rules out hole punching.
		assertEquals(40004, sequential.nextPortNumber);

		assertFalse(new PortMappingProfile(40000, 51234).canHolePunch);
		assertFalse(new PortMappingProfile(40002, 40000).canHolePunch);
	}

	private static BuddyServer startHost(String name, int port, boolean buddyConnect) {
		IpAddressAndHostName address = new IpAddressAndHostName(Collections.singletonList("127.0.0.1"), null);
		return new BuddyServer(address, port, buddyConnect, false, name, "", false, false, false, false, false, false,
				false, false);
	}

	private static ExistsIpAddressesPort waitForRegistration(String name) throws Exception {
		long deadline = System.currentTimeMillis() + 15000;
		ExistsIpAddressesPort found;
		// Polls every 100 ms for up to 15 s until the service reports the name as existing, then
		// returns that reply with its addresses and port.
		while (!(found = lookUp(name)).hostNameExists) {
			assertTrue("the host did not register with Buddy Connect", System.currentTimeMillis() < deadline);
			Thread.sleep(100);
		}
		return found;
	}

	/** Asks Buddy Connect for a server name, as a client does; null when no Buddy Connect answers. */
	private static ExistsIpAddressesPort lookUp(String name) throws IOException {
		try (DatagramSocket socket = new DatagramSocket()) {
			// Each query waits 500 ms; a timeout means no service answered, which is kept apart
			// from a reply saying the name does not exist.
			socket.setSoTimeout(500);
			byte[] probe = PacketType.hostNameExistsProbeMessage(name);
			// The test expects Buddy Connect on port 44222 of the loopback address.
			socket.send(new DatagramPacket(probe, probe.length, new InetSocketAddress("127.0.0.1", 44222)));
			DatagramPacket reply = new DatagramPacket(new byte[100], 100);
			socket.receive(reply);
			assertEquals(PacketType.hostNameExistsProbeResponse, PacketType.fromWire(reply.getData()));
			return PacketType.parseHostNameExistsProbeResponse(reply.getData(), reply.getLength());
		} catch (SocketTimeoutException e) {
			return null;
		}
	}

	private static void useServers(String servers) {
		System.setProperty(ServerSelector.SERVERS_PROPERTY, servers);
		ServerSelector.startServerCountRefresh();
	}

	private static int freePort() throws IOException {
		// Port 0 lets the system pick a free UDP port; it is released when the socket closes and
		// is then given to a host.
		try (DatagramSocket socket = new DatagramSocket(0)) {
			return socket.getLocalPort();
		}
	}

	private static void waitForLog(String entry, int logStart) throws Exception {
		long deadline = System.currentTimeMillis() + 3000;
		while (!serverLog().substring(logStart).contains(entry)) {
			assertTrue("the host log lacks: " + entry, System.currentTimeMillis() < deadline);
			Thread.sleep(50);
		}
	}

	private static String serverLog() throws IOException {
		// A missing log file reads as empty, so the first offset taken is 0.
		File log = new File(AppConstants.appDataDir, "logs" + File.separator + "server.txt");
		return log.exists() ? new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8) : "";
	}
}
