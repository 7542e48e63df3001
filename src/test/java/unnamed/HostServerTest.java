/*
 * Checks the host side of the protocol and the Host section of MainFrame. Most tests start a
 * BuddyServer through host and talk to it with TestClient. TestClient builds packets with
 * HostPacketType, encrypts them with PacketEncryptor and binds to its own 127.0.0.x address, so
 * the host sees each client as a separate address. The Host-section tests drive a MainFrame on the
 * event thread instead. cleanUp shuts down any server, disposes the frame, clears
 * MainFrame.instance and resets the blacklist and welcome-message preferences, so one test's state
 * does not reach the next. freePort and waitFor are package-visible, and LicenseTest uses them.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.util.Arrays;

import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

import com.dordevex.preference.ApplicationPreferences;

/**
 * Hosting a server: starting and stopping it from the Host section, and the host's answers to clients that connect
 * (a test client built from HostPacketType over loopback; each client uses its own 127.0.0.x address).
 */
public class HostServerTest {

	private BuddyServer server;
	private MainFrame frame;

	/**
	 * Shuts down both kinds of server: one a test started directly, and one the frame started from
	 * its button.
	 */
	@After
	public void cleanUp() throws Exception {
		if (server != null) {
			server.shutdown(true);
		}
		if (frame != null) {
			if (frame.server != null) {
				frame.server.shutdown(true);
			}
			SwingUtilities.invokeAndWait(frame::dispose);
			// Cleared because ScreenShareTest builds a new frame only when instance is null, so a
			// disposed frame left here could be picked up there.
			MainFrame.instance = null;
		}
		ApplicationPreferences.setBlacklist("");
		ApplicationPreferences.setServerWelcomeMessageEnabled(false);
	}

	/**
	 * A free port below the ephemeral range, so that no socket opened meanwhile (address lookups, pings) takes it.
	 */
	static int freePort() throws Exception {
		// 20000 plus a random value below 10000 gives ports 20000 to 29999. Each candidate is
		// tried by binding it, and a SocketException means it is taken, so another is drawn.
		java.util.Random random = new java.util.Random();
		while (true) {
			int port = 20000 + random.nextInt(10000);
			try (DatagramSocket socket = new DatagramSocket(port)) {
				return port;
			} catch (java.net.SocketException e) {
				// taken, try another one
			}
		}
	}

	/**
	 * holds may throw here, unlike HostConnectionTest's Condition, so a condition can open a
	 * socket, as the port-release wait does.
	 */
	interface Condition {
		boolean holds() throws Exception;
	}

	/**
	 * A fixed 5 s timeout, polled every 20 ms.
	 */
	static void waitFor(String what, Condition condition) throws Exception {
		long end = System.currentTimeMillis() + 5000;
		while (!condition.holds()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting for " + what);
			}
			Thread.sleep(20);
		}
	}

	/**
	 * Stores the server in the field for cleanUp, and waits until its socket exists before any
	 * client sends.
	 */
	private BuddyServer host(int port, String password, boolean encrypt) throws Exception {
		server = new BuddyServer(null, port, false, false, "Den", password, encrypt, false, false, false, false, false, false, false);
		waitFor("the server socket", () -> server.serverSocket != null);
		return server;
	}

	/**
	 * A client speaking the host protocol from its own loopback address.
	 */
	private static final class TestClient implements AutoCloseable {
		final DatagramSocket socket;
		final PacketEncryptor encryptor;
		final InetSocketAddress host;

		/**
		 * Port 0 with an explicit local address fixes which loopback address the host sees. The 3
		 * s timeout makes receive throw instead of blocking a test forever when the host stays
		 * silent.
		 */
		TestClient(String localAddress, int port, String password) throws Exception {
			socket = new DatagramSocket(new InetSocketAddress(localAddress, 0));
			socket.setSoTimeout(3000);
			encryptor = new PacketEncryptor(password);
			host = new InetSocketAddress("127.0.0.1", port);
		}

		void send(byte[] data, boolean encrypt) throws Exception {
			DatagramPacket packet = new DatagramPacket(data, data.length, host);
			if (encrypt) {
				encryptor.encrypt(packet);
			}
			socket.send(packet);
		}

		/** The next packet, decrypted unless it is one of the plain one-byte answers. */
		byte[] receive() throws Exception {
			// 65535 bytes holds any UDP payload, so no answer is cut short.
			DatagramPacket packet = new DatagramPacket(new byte[65535], 65535);
			socket.receive(packet);
			byte first = packet.getData()[0];
			// These four types come back unencrypted, so they are not decrypted. The length limit
			// of 2 means a longer packet that happens to start with one of these codes is still
			// decrypted.
			boolean plain = packet.getLength() <= 2 && (first == HostPacketType.serverTooManyAttempts.code
					|| first == HostPacketType.serverDecryptionFailure.code || first == HostPacketType.serverEncryptionStatusResponse.code
					|| first == HostPacketType.serverUsersProbe.code);
			if (!plain) {
				encryptor.decrypt(packet);
			}
			// Copies only the bytes that arrived, using offset and length, out of the mostly
			// unused 65535-byte buffer.
			return Arrays.copyOfRange(packet.getData(), packet.getOffset(), packet.getOffset() + packet.getLength());
		}

		/** The next packet that is not a heartbeat or a note about another user. */
		byte[] reply() throws Exception {
			// Heartbeats and join or leave notices can arrive at any time between a request and
			// its answer, so they are passed over.
			while (true) {
				byte[] data = receive();
				HostPacketType type = HostPacketType.fromCode(data);
				if (type != HostPacketType.serverHeartbeat && type != HostPacketType.serverNewClientConnected
						&& type != HostPacketType.serverClientDisconnected) {
					return data;
				}
			}
		}

		/** The next packet of a type, skipping the others. */
		byte[] await(HostPacketType wanted) throws Exception {
			// Every packet of another type is dropped, answers included. A packet that never comes
			// ends in the socket timeout.
			while (true) {
				byte[] data = receive();
				if (HostPacketType.fromCode(data) == wanted) {
					return data;
				}
			}
		}

		/**
		 * The connect packet is always encrypted, also for a plain host and a null password. The
		 * result is the type of the first reply that is not a heartbeat or a notice.
		 */
		HostPacketType connect(String userName, String password) throws Exception {
			send(HostPacketType.buildClientConnect(userName, password), true);
			return HostPacketType.fromCode(reply());
		}

		@Override
		public void close() {
			socket.close();
		}
	}

	private static String probeName(int port) throws Exception {
		try (TestClient probe = new TestClient("127.0.0.1", port, null)) {
			probe.send(HostPacketType.buildClientHostNameProbe(), false);
			byte[] data = probe.receive();
			return HostPacketType.parseServerHostNameProbe(data, data.length);
		}
	}

	@Test
	public void hostingStartsAndStopsFromTheHostSection() throws Exception {
		SwingUtilities.invokeAndWait(() -> frame = new MainFrame());
		int port = freePort();
		SwingUtilities.invokeAndWait(() -> {
			frame.serverNameField.setText("Den");
			frame.serverPasswordField.setText("");
			frame.portSpinner.setValue(port);
			frame.encryptCheck.setSelected(false);
		});

		// Two rounds show that hosting can start again on the same port after it was stopped.
		for (int round = 1; round <= 2; round++) {
			SwingUtilities.invokeAndWait(() -> frame.hostButton.doClick());
			waitFor("Stop Hosting", () -> "Stop Hosting".equals(frame.hostButton.getText()));
			assertNotNull("HostStartTask built the server", frame.server);
			assertFalse("the settings are locked while hosting", frame.serverNameField.isEnabled());
			// The probe shows the server built by the button is actually answering on the chosen
			// port.
			assertEquals("Den", probeName(port));

			SwingUtilities.invokeAndWait(() -> frame.hostButton.doClick());
			// Waits for the button text and for frame.server to be cleared, so the stop has gone
			// through.
			waitFor("Start Hosting", () -> frame.server == null && "Start Hosting".equals(frame.hostButton.getText()));
			assertTrue("the settings are unlocked", frame.serverNameField.isEnabled());
			// a socket closed while its thread waits in receive is released when that thread wakes up
			waitFor("the port to be released", () -> {
				try (DatagramSocket again = new DatagramSocket(port)) {
					return true;
				} catch (java.net.BindException e) {
					return false;
				}
			});
		}
	}

	@Test
	public void theBlacklistAddressFieldEmpties() throws Exception {
		SwingUtilities.invokeAndWait(() -> frame = new MainFrame());
		String[] texts = new String[2];
		SwingUtilities.invokeAndWait(() -> {
			javax.swing.JTextField field = frame.blacklistDialog.ipAddressField;
			field.setText("10.0.0.1");
			field.setText("");
			texts[0] = field.getText();
			field.setText("10.0.0.2");
			field.select(0, 5);
			field.replaceSelection("");
			texts[1] = field.getText();
		});
		assertEquals("", texts[0]);
		assertEquals("0.2", texts[1]);
	}

	@Test
	public void refusedConnectionsGetTheirReasons() throws Exception {
		int port = freePort();
		host(port, "pw", true);
		// The limit and the blacklist are changed while the host runs, with Log.recordMaxUsers and
		// Log.blacklistSaved called after them. The connects below expect the running host to
		// apply the new values.
		Log.recordMaxUsers(3);
		ApplicationPreferences.setBlacklist("127.0.0.9");
		Log.blacklistSaved();

		try (TestClient probe = new TestClient("127.0.0.10", port, "pw")) {
			// The status request goes out plain, and its answer is one of the types receive leaves
			// undecrypted; true means a password is required.
			probe.send(HostPacketType.buildClientEncryptionStatusRequest(), false);
			assertTrue("the host asks for a password", HostPacketType.parseServerEncryptionStatusResponse(probe.receive()));
		}
		// Every client has its own address, so failed attempts are not counted against a single
		// address, which the host does, as tooManyAttemptsFromOneAddressAreRefused shows.
		try (TestClient ann = new TestClient("127.0.0.11", port, "pw");
				TestClient wrong = new TestClient("127.0.0.12", port, "pw");
				TestClient same = new TestClient("127.0.0.13", port, "pw");
				TestClient empty = new TestClient("127.0.0.14", port, "pw");
				TestClient banned = new TestClient("127.0.0.9", port, "pw");
				TestClient bob = new TestClient("127.0.0.15", port, "pw");
				TestClient cid = new TestClient("127.0.0.16", port, "pw");
				TestClient dan = new TestClient("127.0.0.17", port, "pw")) {
			assertEquals(HostPacketType.serverInvalidPassword, wrong.connect("Eve", "nope"));
			assertEquals(HostPacketType.serverConnectionSuccessful, ann.connect("Ann", "pw"));
			assertEquals("names are unique regardless of case", HostPacketType.serverInvalidUserName, same.connect("ANN", "pw"));
			// An empty user name is refused with the same answer as a taken one.
			assertEquals(HostPacketType.serverInvalidUserName, empty.connect("", "pw"));
			assertEquals(HostPacketType.serverBlacklisted, banned.connect("Mal", "pw"));
			assertEquals(HostPacketType.serverConnectionSuccessful, bob.connect("Bob", "pw"));
			assertEquals(HostPacketType.serverConnectionSuccessful, cid.connect("Cid", "pw"));
			// Ann, Bob and Cid fill the three places, and the refused clients took none, so Dan is
			// the fourth.
			assertEquals("the fourth user finds the server full", HostPacketType.serverTooManyClients, dan.connect("Dan", "pw"));
		}
	}

	@Test
	public void tooManyAttemptsFromOneAddressAreRefused() throws Exception {
		int port = freePort();
		host(port, "pw", true);
		try (TestClient guesser = new TestClient("127.0.0.30", port, "pw")) {
			// Five wrong passwords from one address. The sixth try is refused even though its
			// password is right.
			for (int attempt = 1; attempt <= 5; attempt++) {
				assertEquals(HostPacketType.serverInvalidPassword, guesser.connect("Eve", "guess" + attempt));
			}
			assertEquals(HostPacketType.serverTooManyAttempts, guesser.connect("Eve", "pw"));
		}
	}

	@Test
	public void maxUsersAndBlacklistApplyWhileHosting() throws Exception {
		int port = freePort();
		host(port, "", false);
		Log.recordMaxUsers(2);
		try (TestClient ann = new TestClient("127.0.0.21", port, null);
				TestClient bob = new TestClient("127.0.0.22", port, null);
				TestClient cid = new TestClient("127.0.0.23", port, null)) {
			assertEquals(HostPacketType.serverConnectionSuccessful, ann.connect("Ann", null));
			assertEquals(HostPacketType.serverConnectionSuccessful, bob.connect("Bob", null));
			assertEquals(HostPacketType.serverTooManyClients, cid.connect("Cid", null));
			Log.recordMaxUsers(3);
			// After the limit is raised, Cid, refused a moment ago, joins from the same socket.
			assertEquals(HostPacketType.serverConnectionSuccessful, cid.connect("Cid", null));

			ApplicationPreferences.setBlacklist("127.0.0.22");
			Log.blacklistSaved();
			// Checked right after blacklistSaved with no wait, so the banned user must be removed
			// within that call.
			assertFalse("the banned user is dropped", server.userNames.containsValue("Bob"));
			// Ann learns of it from a serverClientDisconnected notice; await skips heartbeats and
			// any other packets before it.
			byte[] left = ann.await(HostPacketType.serverClientDisconnected);
			assertEquals("Bob", HostPacketType.parseServerClientDisconnected(left, left.length).name);
		}
	}

	@Test
	public void fileOfferToAUserWhoIsNotThereIsDeclined() throws Exception {
		int port = freePort();
		host(port, "", false);
		try (TestClient ann = new TestClient("127.0.0.51", port, null)) {
			assertEquals(HostPacketType.serverConnectionSuccessful, ann.connect("Ann", null));
			// Transfer 7 is offered to Zed, a name no connected user has. The response must carry
			// the same id 7 and accepted set to false.
			ann.send(HostPacketType.buildClientSendFileRequest(7, "Zed", "notes.txt", 10), true);
			SendFileResponse response = HostPacketType.parseServerSendFileResponse(ann.await(HostPacketType.serverSendFileResponse));
			assertEquals(7, response.transferId);
			assertFalse(response.accepted);
		}
	}

	@Test
	public void welcomeMessageReachesConnectingUsers() throws Exception {
		int port = freePort();
		host(port, "", false);
		ApplicationPreferences.setServerWelcomeMessageEnabled(true);
		ApplicationPreferences.setServerWelcomeMessageTypeHtml(false);
		ApplicationPreferences.setServerWelcomeMessage("Hello from Den");
		// The preferences and ServerWelcomeMessage.update are given the same values, and the host,
		// already running, is expected to send that text to the next user who joins.
		ServerWelcomeMessage.update(true, false, "Hello from Den");
		try (TestClient ann = new TestClient("127.0.0.41", port, null)) {
			assertEquals(HostPacketType.serverConnectionSuccessful, ann.connect("Ann", null));
			byte[] data = ann.await(HostPacketType.serverWelcomeMessage);
			WelcomeMessage welcome = HostPacketType.parseServerWelcomeMessage(data, data.length);
			assertEquals("Hello from Den", welcome.message);
			assertFalse(welcome.html);
		}
	}
}
