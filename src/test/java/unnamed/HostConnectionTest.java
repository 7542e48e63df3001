/*
 * Runs real HostConnection clients against a BuddyServer on loopback and checks both ends: the
 * server's userNames map, and each client's connected flag, user ids and byte counters. Each test
 * picks a port with freePort and starts the server through startServer, which also stores it so
 * that stopServer can shut it down afterwards. Connecting, joining and leaving happen on other
 * threads, so the tests poll with waitFor instead of asserting at once. A refused connection is
 * seen through the ConfirmDialog the client shows, which closeMessageDialog reads and dismisses on
 * the event thread. Two tests call static HostPacketType and HostConnection methods directly,
 * without any socket.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.awt.event.MouseEvent;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.JSpinner;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

import com.dordevex.preference.ApplicationPreferences;

/**
 * A client session on loopback through HostConnection against a BuddyServer: joining, seeing the other users, leaving,
 * and the messages of the refused connections.
 */
public class HostConnectionTest {

	/**
	 * JUnit makes a new instance for each test, so this is null unless that test called
	 * startServer.
	 */
	private BuddyServer server;

	@After
	public void stopServer() {
		// Runs after every test, including a failed one, so the server a test started does not
		// keep its port into the next test.
		if (server != null) {
			server.shutdown(false);
		}
	}

	/**
	 * Port 0 lets the system choose an unused port, which is read and released when the socket
	 * closes; it is only known to be free at that moment.
	 */
	private static int freePort() throws Exception {
		try (DatagramSocket socket = new DatagramSocket(0)) {
			return socket.getLocalPort();
		}
	}

	/**
	 * serverSocket can still be null when the constructor returns, as this loop allows, so it
	 * polls every 20 ms for up to 5 s; a client made any earlier could send before the port is
	 * bound.
	 */
	private BuddyServer startServer(int port, String password, boolean encrypt) throws Exception {
		server = new BuddyServer(null, port, false, false, "TestHost", password, encrypt, false, false, false, false, false, false, false);
		long end = System.currentTimeMillis() + 5000;
		while (server.serverSocket == null && System.currentTimeMillis() < end) {
			Thread.sleep(20);
		}
		assertTrue("the server is listening", server.serverSocket != null);
		return server;
	}

	/**
	 * The deadline is checked only after a failed check, so a condition that already holds returns
	 * at once. With a 3000 ms timeout that is about 150 checks, 20 ms apart, before the
	 * AssertionError names what was awaited.
	 */
	private static void waitFor(String what, Condition condition, long timeout) throws Exception {
		long end = System.currentTimeMillis() + timeout;
		while (!condition.holds()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting for " + what);
			}
			Thread.sleep(20);
		}
	}

	/**
	 * The lambdas in the tests read fields of the clients and the server through this. Unlike
	 * HostServerTest's Condition, holds declares no checked exception.
	 */
	private interface Condition {
		boolean holds();
	}

	/**
	 * Waits for the message dialog of a refused connection, closes it with OK and returns its text.
	 */
	private static String closeMessageDialog(long timeout) throws Exception {
		long end = System.currentTimeMillis() + timeout;
		// A one-element array, because the anonymous Runnable can only capture effectively final
		// locals yet must hand the dialog text back.
		String[] text = new String[1];
		// Each pass scans all windows once on the event thread and then sleeps 20 ms. The first
		// showing ConfirmDialog ends the loop with its text.
		while (System.currentTimeMillis() < end) {
			// the dialog is read and closed on the event thread, where it was filled in
			javax.swing.SwingUtilities.invokeAndWait(new Runnable() {
				@Override
				public void run() {
					for (Window window : Window.getWindows()) {
						// isShowing passes over dialogs that are disposed or not yet visible,
						// which Window.getWindows can still list.
						if (window instanceof ConfirmDialog && window.isShowing()) {
							ConfirmDialog dialog = (ConfirmDialog) window;
							text[0] = dialog.messageArea.getText();
							// Closing the dialog here means a later call in the same test cannot
							// find the same dialog again.
							dialog.okButton.doClick();
							return;
						}
					}
				}
			});
			if (text[0] != null) {
				return text[0];
			}
			Thread.sleep(20);
		}
		throw new AssertionError("no message dialog");
	}

	@Test
	public void joinSeeOthersAndLeave() throws Exception {
		int port = freePort();
		BuddyServer host = startServer(port, "", false);

		// The constructor returns before the connection is made, hence the poll on connected. The
		// empty password matches the server's.
		HostConnection alice = new HostConnection("127.0.0.1", port, "alice", "", false);
		waitFor("alice connected", () -> alice.connected, 5000);
		assertTrue(host.userNames.containsValue("alice"));
		// getUserId gives a negative value for a name missing from the client's list, so 0 or more
		// means found; a user has an entry for herself too.
		assertTrue("alice is in her own list", alice.getUserId("alice") >= 0);

		HostConnection bob = new HostConnection("localhost", port, "bob", "", false);
		waitFor("bob connected", () -> bob.connected, 5000);
		// alice learns of bob from a later message, so she needs a wait of her own. bob's check
		// needs none, since the list he receives on joining is expected to hold alice already.
		waitFor("alice sees bob", () -> alice.getUserId("bob") >= 0, 3000);
		assertTrue("bob sees alice", bob.getUserId("alice") >= 0);

		// bob leaves while alice stays, so the test can see both the host dropping him and alice's
		// list updating.
		bob.disconnect();
		waitFor("the host drops bob", () -> !host.userNames.containsValue("bob"), 3000);
		waitFor("alice sees bob leave", () -> alice.getUserId("bob") < 0, 3000);
		assertTrue(host.userNames.containsValue("alice"));
		assertTrue("alice counts traffic", alice.bytesSent > 0 && alice.bytesReceived > 0);

		alice.disconnect();
		// With both users gone, the host's name map must be empty.
		waitFor("the host drops alice", () -> host.userNames.isEmpty(), 3000);
	}

	@Test
	public void connectButtonJoinsThePortTypedLast() throws Exception {
		int port = freePort();
		BuddyServer host = startServer(port, "", false);
		MainFrame[] frame = new MainFrame[1];
		// The frame is a Swing component, so it is built and filled in on the event thread; the
		// array carries it out of the lambda.
		SwingUtilities.invokeAndWait(() -> {
			frame[0] = new MainFrame();
			frame[0].connectHostField.setText("127.0.0.1");
			frame[0].userNameField.setText("carol");
			// Commits 1 as the spinner's value, so only the text typed next can supply the right
			// port.
			frame[0].connectPortSpinner.setValue(1);
			// typed into the port field, which still has the focus: not yet committed
			((JSpinner.DefaultEditor) frame[0].connectPortSpinner.getEditor()).getTextField().setText(String.valueOf(port));
			// The pressed event goes to the button while the port text is still uncommitted. The
			// test then expects the connection to use the typed port rather than the committed 1,
			// which client.port confirms below.
			frame[0].connectButton.dispatchEvent(new MouseEvent(frame[0].connectButton, MouseEvent.MOUSE_PRESSED,
					System.currentTimeMillis(), MouseEvent.BUTTON1_DOWN_MASK, 5, 5, 1, false, MouseEvent.BUTTON1));
		});
		// Read as soon as invokeAndWait returns, so the press must already have set hostConnection
		// on the event thread.
		HostConnection client = frame[0].hostConnection;
		try {
			waitFor("carol connected", () -> host.userNames.containsValue("carol"), 5000);
			assertEquals(port, client.port);
		} finally {
			client.disconnect();
		}
	}

	@Test
	public void encryptedHostWithTheRightPassword() throws Exception {
		int port = freePort();
		BuddyServer host = startServer(port, "se:cret", true); // the password may hold the ':' that follows the user name

		HostConnection alice = new HostConnection("127.0.0.1", port, "alice", "se:cret", false);
		waitFor("alice connected", () -> alice.connected, 5000);
		// Baseline taken after joining, so the next check needs a packet that was read after the
		// join reply.
		long received = alice.bytesReceived;
		// the host's heartbeat arrives encrypted every second and is read
		waitFor("traffic", () -> alice.bytesReceived > received && alice.lastHeartbeatTime != -1L, 3000);
		assertTrue(host.userNames.containsValue("alice"));
		alice.disconnect();
	}

	@Test
	public void theUserListKeepsEveryUserWhateverTheirId() throws Exception {
		// user ids go up to the most users (60): id 58 is the list's separator ':'
		Map<Object, Object> names = new LinkedHashMap<>();
		// names is a LinkedHashMap, so it iterates in the order of userIds, which is the order the
		// parsed users are checked in. ids is only looked up by address and needs no order.
		Map<Object, Object> ids = new HashMap<>();
		// The separator value 58 sits between two other ids, so the whole list must survive an
		// entry whose id equals the separator.
		int[] userIds = { 0, 58, 7 };
		for (int id : userIds) {
			InetSocketAddress address = new InetSocketAddress("127.0.0.1", 1000 + id);
			// The é makes every name non-ASCII, so the names must also come through encoding and
			// decoding intact. Each address gets its own port, so the map keys differ.
			names.put(address, "user" + id + "\u00e9");
			ids.put(address, id);
		}
		byte[] list = HostPacketType.buildServerConnectionSuccessful(names, ids, new HashMap<>(), false, false,
				false, false, false, false, false);
		ClientSettings off = new ClientSettings(false);
		// One settings object is passed for all seven settings parameters. The whole array is the
		// packet, so its length is the packet length.
		ClientEntry[] users = HostPacketType.parseServerConnectionSuccessful(list, list.length, off, off, off, off, off, off, off);
		assertEquals(3, users.length);
		for (int i = 0; i < 3; i++) {
			assertEquals("user" + userIds[i] + "\u00e9", users[i].name);
			assertEquals(userIds[i], users[i].id);
		}
	}

	@Test
	public void wrongPasswordOnAnEncryptedHost() throws Exception {
		int port = freePort();
		startServer(port, "secret", true);

		// The client reports a refusal in a dialog rather than by throwing, so the test reads the
		// dialog text.
		HostConnection client = new HostConnection("127.0.0.1", port, "alice", "wrong", false);
		assertEquals("The password is incorrect.", closeMessageDialog(5000));
		assertFalse(client.connected);
	}

	@Test
	public void passwordMissingForAnEncryptedHost() throws Exception {
		int port = freePort();
		startServer(port, "secret", true);

		// An empty password on an encrypted host gets a message of its own, separate from a wrong
		// one.
		HostConnection client = new HostConnection("127.0.0.1", port, "alice", "", false);
		assertEquals("The host requires a password.", closeMessageDialog(5000));
		assertFalse(client.connected);
	}

	@Test
	public void wrongPasswordOnAPlainHost() throws Exception {
		int port = freePort();
		// The host is not encrypted but has a password, and that password is still checked.
		startServer(port, "secret", false);

		HostConnection client = new HostConnection("127.0.0.1", port, "alice", "wrong", false);
		assertEquals("The password is incorrect.", closeMessageDialog(5000));
		assertFalse(client.connected);
	}

	@Test
	public void duplicateUserName() throws Exception {
		int port = freePort();
		BuddyServer host = startServer(port, "", false);

		HostConnection first = new HostConnection("127.0.0.1", port, "alice", "", false);
		waitFor("first connected", () -> first.connected, 5000);
		// ALICE differs from alice only in case and is refused as the same name. The map size of 1
		// shows nothing was added.
		HostConnection second = new HostConnection("127.0.0.1", port, "ALICE", "", false);
		assertEquals("The user name is already taken.", closeMessageDialog(5000));
		assertFalse(second.connected);
		assertEquals(1, host.userNames.size());
		first.disconnect();
	}

	@Test
	public void hostIsFull() throws Exception {
		// The limit is a stored preference shared by the whole test run, so the finally block puts
		// 60 back for later tests.
		ApplicationPreferences.setMaxUsers(2);
		try {
			int port = freePort();
			startServer(port, "", false);
			HostConnection first = new HostConnection("127.0.0.1", port, "alice", "", false);
			waitFor("first connected", () -> first.connected, 5000);
			HostConnection second = new HostConnection("127.0.0.1", port, "bob", "", false);
			waitFor("second connected", () -> second.connected, 5000);

			HostConnection third = new HostConnection("127.0.0.1", port, "carol", "", false);
			// Compared character for character, including the two spaces after the first sentence.
			assertEquals("The host is full.  No more connections are allowed.", closeMessageDialog(5000));
			assertFalse(third.connected);
			first.disconnect();
			second.disconnect();
		} finally {
			ApplicationPreferences.setMaxUsers(60);
		}
	}

	@Test
	public void blacklistedAddress() throws Exception {
		// Bans the loopback address every client here uses; the finally block empties the list so
		// later tests can connect.
		ApplicationPreferences.setBlacklist("127.0.0.1");
		try {
			int port = freePort();
			startServer(port, "", false);
			HostConnection client = new HostConnection("127.0.0.1", port, "alice", "", false);
			assertEquals("You cannot join this host because you have been blacklisted (banned).", closeMessageDialog(5000));
			assertFalse(client.connected);
		} finally {
			ApplicationPreferences.setBlacklist("");
		}
	}

	@Test
	public void nothingListening() throws Exception {
		int port = freePort();
		// No server was started on this port, so the client never gets an answer.
		HostConnection client = new HostConnection("127.0.0.1", port, "alice", "", false);
		// the connection gives up after the program's 10 s receive timeout
		waitFor("the attempt ends", () -> client.disconnecting, 15000);
		assertFalse(client.connected);
	}

	@Test
	public void dismissedWelcomeMessageIsNotShownAgain() throws Exception {
		// System.nanoTime makes the text new on every run, so a hash dismissed in an earlier run
		// and kept in the preferences cannot hide it.
		byte[] data = HostPacketType.buildServerWelcomeMessage(400, 300, false, "Welcome " + System.nanoTime());
		DatagramPacket packet = new DatagramPacket(data, data.length);
		// Called with a null first argument and a packet built in memory, so no connection is
		// needed.
		HostConnection.handleWelcomeMessage(null, packet);
		WelcomeDialog shown = waitForWelcomeDialog(3000);
		assertTrue("the welcome message is shown", shown != null);
		// Parsed only to get the md5Hash that a dismissal stores.
		WelcomeMessage message = HostPacketType.parseServerWelcomeMessage(data, data.length);
		javax.swing.SwingUtilities.invokeAndWait(new Runnable() {
			@Override
			public void run() {
				// "Do not show this again", then Close
				shown.doNotShowBox.setSelected(true);
				// The dialog is disposed with the box ticked, and the test expects that alone to
				// save the hash, which it polls for next.
				shown.dispose();
			}
		});
		waitFor("the hash is saved", () -> ApplicationPreferences.isDismissedMessage(message.md5Hash), 3000);

		HostConnection.handleWelcomeMessage(null, packet);
		// Waits one second, and finding no dialog in that time is the pass.
		assertTrue("the dismissed message is not shown again", waitForWelcomeDialog(1000) == null);
	}

	/**
	 * Unlike closeMessageDialog, this scans from the test thread and returns null on timeout
	 * instead of failing, because the second call expects to find nothing.
	 */
	private static WelcomeDialog waitForWelcomeDialog(long timeout) throws Exception {
		long end = System.currentTimeMillis() + timeout;
		while (System.currentTimeMillis() < end) {
			for (Window window : Window.getWindows()) {
				if (window instanceof WelcomeDialog && window.isVisible()) {
					return (WelcomeDialog) window;
				}
			}
			Thread.sleep(20);
		}
		return null;
	}
}
