package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.EventQueue;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Public chat, chat history, private chat and the chat compressor, through a host on 127.0.0.1. The user of the
 * MainFrame is a real HostConnection; the other users are raw clients speaking the program's protocol (HostPacketType).
 */
public class ChatTest {

	private static MainFrame frame;

	private BuddyServer host;
	private final List<RawClient> rawClients = new ArrayList<RawClient>();
	private static int rawClientCount;

	@BeforeClass
	public static void createFrame() throws Exception {
		EventQueue.invokeAndWait(new Runnable() {
			@Override
			public void run() {
				if (MainFrame.instance == null) {
					new MainFrame();
				}
				frame = MainFrame.instance;
			}
		});
	}

	@After
	public void stop() throws Exception {
		HostConnection connection = frame.hostConnection;
		if (connection != null) {
			connection.disconnect();
		}
		for (RawClient client : rawClients) {
			client.socket.close();
		}
		if (host != null) {
			host.shutdown(false);
		}
		waitFor(new Check() {
			@Override
			public boolean done() {
				return frame.hostConnection == null;
			}
		});
	}

	@Test(timeout = 30000)
	public void publicChatReachesEveryUserAndLaterJoinersGetTheHistory() throws Exception {
		int port = startHost(false, false);
		final HostConnection alice = join("Alice", port);
		RawClient bob = new RawClient("Bob", port);

		// Alice types a line with a link and presses Enter
		EventQueue.invokeAndWait(new Runnable() {
			@Override
			public void run() {
				frame.inputArea.setText("hello http://example.com/x");
				frame.inputArea.postActionEvent();
			}
		});

		String relayed = new String(bob.receive(HostPacketType.serverChat.code, 5000), StandardCharsets.UTF_8);
		assertTrue(relayed, relayed.startsWith("\u000fAlice|") && relayed.endsWith("|hello http://example.com/x"));
		waitForChat("hello");
		String shown = chatText();
		assertTrue(shown, shown.contains("<b>Alice</b>"));
		assertTrue(shown, shown.contains("href=\"http://example.com/x\""));
		assertEquals("", frame.inputArea.getText());

		// the host keeps the line; the next user to join gets it as history
		bob.send(HostPacketType.buildClientChat("second line, Grüße"));
		waitForChat("second line, Grüße");
		alice.disconnect();
		waitFor(new Check() {
			@Override
			public boolean done() {
				return frame.hostConnection == null;
			}
		});

		// joining clears the chat; the host's log (sent a second later) fills it again
		join("Carol", port);
		waitFor(new Check() {
			@Override
			public boolean done() {
				return frame.publicChatHistory.length() == 0;
			}
		});
		waitForChat("second line");
		String history = chatText();
		assertTrue(history, history.contains("<b>Alice</b>") && history.contains("hello") && history.contains("<b>Bob</b>"));
		assertTrue(history, history.indexOf("hello") < history.indexOf("second"));
	}

	@Test(timeout = 30000)
	public void publicChatIsNotRelayedWhenTheHostDisabledIt() throws Exception {
		int port = startHost(true, false);
		RawClient alice = new RawClient("Alice", port);
		RawClient bob = new RawClient("Bob", port);
		assertEquals(1, alice.connected[2]); // the host tells the clients that public chat is off

		alice.send(HostPacketType.buildClientChat("nobody reads this"));
		assertNull(bob.receive(HostPacketType.serverChat.code, 700));
		assertNull(alice.receive(HostPacketType.serverChat.code, 100));
	}

	@Test(timeout = 30000)
	public void privateChatReachesOnlyItsRecipient() throws Exception {
		int port = startHost(false, false);
		RawClient alice = new RawClient("Alice", port);
		final HostConnection bob = join("Bob", port);
		RawClient carol = new RawClient("Carol", port);
		final int aliceId = bob.getUserId("Alice");
		int bobId = alice.idOf("Bob");

		alice.send(HostPacketType.buildClientPrivateChat(bobId, "just for you"));

		// Bob's private chat window with Alice opens by itself and shows the line
		waitFor(new Check() {
			@Override
			public boolean done() {
				PrivateChatDialog dialog = frame.privateChatWindows.get(aliceId);
				return dialog != null && dialog.chatHistory.indexOf("just for you") != -1;
			}
		});
		PrivateChatDialog dialog = frame.privateChatWindows.get(aliceId);
		assertTrue(dialog.isVisible());
		assertEquals("Private chat with Alice", dialog.getTitle());

		// Alice gets her own line back, keyed by Bob's id; Carol gets nothing
		byte[] echo = alice.receive(HostPacketType.serverPrivateChat.code, 3000);
		assertEquals(bobId, echo[1]);
		assertTrue(new String(echo, StandardCharsets.UTF_8).endsWith("|just for you"));
		assertNull(carol.receive(HostPacketType.serverPrivateChat.code, 500));

		// Bob answers from his window: Alice gets it, Carol does not
		EventQueue.invokeAndWait(new Runnable() {
			@Override
			public void run() {
				PrivateChatDialog window = frame.privateChatWindows.get(aliceId);
				window.inputField.setText("thanks");
				window.sendMessage();
			}
		});
		String answer = new String(alice.receive(HostPacketType.serverPrivateChat.code, 3000), StandardCharsets.UTF_8);
		assertTrue(answer, answer.substring(2).startsWith("Bob|") && answer.endsWith("|thanks"));
		assertNull(carol.receive(HostPacketType.serverPrivateChat.code, 500));
		EventQueue.invokeAndWait(new Runnable() {
			@Override
			public void run() {
				frame.privateChatWindows.get(aliceId).dispose();
			}
		});
	}

	@Test(timeout = 30000)
	public void privateChatToAUserWhoLeftIsDroppedWithoutAnError() throws Exception {
		int port = startHost(false, false);
		RawClient alice = new RawClient("Alice", port);
		RawClient bob = new RawClient("Bob", port);
		int bobId = alice.idOf("Bob");
		bob.send(HostPacketType.buildClientDisconnect());
		assertNotNull(alice.receive(HostPacketType.serverClientDisconnected.code, 3000));
		int logLength = frame.logBuffer.length();

		alice.send(HostPacketType.buildClientPrivateChat(bobId, "are you there?"));
		assertNull(alice.receive(HostPacketType.serverPrivateChat.code, 700));
		EventQueue.invokeAndWait(() -> { });
		String log = frame.logBuffer.substring(logLength);
		assertFalse(log, log.contains("Exception"));
	}

	@Test(timeout = 30000)
	public void idleStatusGoesToTheOtherUsersAndMarksThemInTheList() throws Exception {
		int port = startHost(false, false);
		join("Alice", port);
		RawClient bob = new RawClient("Bob", port);

		// no global key or mouse activity for the idle time: the others are told
		frame.lastActivityTime = System.currentTimeMillis() - MainFrame.IDLE_MILLIS - 1;
		frame.checkIdle();
		byte[] idle = bob.receive(HostPacketType.serverIdleStatus.code, 3000);
		assertEquals(HostPacketType.parseServerIdleStatus(idle, idle.length).toString(), 1, idle[1]);
		assertEquals("Alice", new String(idle, 2, idle.length - 2, StandardCharsets.UTF_8));
		frame.checkIdle();
		frame.userActivity();
		byte[] active = bob.receive(HostPacketType.serverIdleStatus.code, 3000);
		assertEquals(0, active[1]); // the second check sent nothing: the next packet is "active again"

		// another user's idle status marks the user in the list
		bob.send(HostPacketType.buildClientIdleStatus(true));
		waitFor(new Check() {
			@Override
			public boolean done() {
				return frame.idleUsers.contains("Bob");
			}
		});
		bob.send(HostPacketType.buildClientIdleStatus(false));
		waitFor(new Check() {
			@Override
			public boolean done() {
				return !frame.idleUsers.contains("Bob");
			}
		});
	}

	@Test(timeout = 30000)
	public void privateChannelRecipientsAreKeptAsTheHostConfirmsThem() throws Exception {
		int port = startHost(false, false);
		final HostConnection alice = join("Alice", port);
		new RawClient("Bob", port);

		alice.setPrivateChannelRecipient("Bob", true);
		alice.setPrivateChannelRecipient("Nobody", true); // not a user: the host does not confirm it
		waitFor(new Check() {
			@Override
			public boolean done() {
				return alice.privateChannelRecipients.contains("Bob") && frame.privateChannelUsers.contains("Bob");
			}
		});
		// the private channel key / item switches the connection's voice to the private channel and back
		MainFrame.togglePrivateChannel();
		waitFor(new Check() {
			@Override
			public boolean done() {
				return alice.privateChannelActive && frame.privateChannelItem.isSelected();
			}
		});
		MainFrame.togglePrivateChannel();
		waitFor(new Check() {
			@Override
			public boolean done() {
				return !alice.privateChannelActive && !frame.privateChannelItem.isSelected();
			}
		});

		alice.setPrivateChannelRecipient("Bob", false);
		waitFor(new Check() {
			@Override
			public boolean done() {
				return alice.privateChannelRecipients.isEmpty() && !frame.privateChannelUsers.contains("Bob");
			}
		});
	}

	@Test
	public void compressorRoundTrip() throws Exception {
		Compressor codec = new Compressor();
		byte[] text = "Alice|Jan 1, 1:00:00 PM|hello|Bob|Jan 1, 1:00:01 PM|hi|".getBytes(StandardCharsets.UTF_8);
		byte[] compressed = new byte[text.length + 100];
		int length = codec.compress(text, text.length, compressed, 0);
		byte[] restored = new byte[text.length];
		assertEquals(text.length, codec.decompress(compressed, 0, length, restored));
		assertArrayEquals(text, restored);

		// a file chunk that does not compress still fits the 1400-byte packet buffer
		byte[] chunk = new byte[1300];
		new Random(7).nextBytes(chunk);
		byte[] packed = new byte[1400];
		int packedLength = codec.compress(chunk, chunk.length, packed, 0);
		assertTrue(packedLength <= 1400);
		byte[] unpacked = new byte[1400];
		assertEquals(1300, codec.decompress(packed, 0, packedLength, unpacked));
		for (int i = 0; i < 1300; i++) {
			assertEquals(chunk[i], unpacked[i]);
		}
	}

	@Test(expected = java.io.IOException.class)
	public void corruptCompressedDataIsAnError() throws Exception {
		new Compressor().decompress(new byte[] {1, 2, 3, 4, 5}, 0, 5, new byte[100]);
	}

	private int startHost(boolean publicChatDisabled, boolean privateChatDisabled) throws Exception {
		int port;
		DatagramSocket probe = new DatagramSocket(0, InetAddress.getByName("127.0.0.1"));
		port = probe.getLocalPort();
		probe.close();
		IpAddressAndHostName address = new IpAddressAndHostName(Collections.singletonList("127.0.0.1"), null);
		host = new BuddyServer(address, port, false, false, "ChatHost", "", false, false, publicChatDisabled, privateChatDisabled,
				false, false, false, false);
		// the host listens once its ServerRunner has opened the socket
		long deadline = System.currentTimeMillis() + 5000;
		while (host.serverSocket == null) {
			assertTrue("the host did not start", System.currentTimeMillis() < deadline);
			Thread.sleep(10);
		}
		return port;
	}

	/** Joins the host as the MainFrame's user, the way the Connect button does. */
	private HostConnection join(String userName, int port) throws Exception {
		final HostConnection connection = new HostConnection("127.0.0.1", port, userName, "", false);
		frame.hostConnection = connection;
		waitFor(new Check() {
			@Override
			public boolean done() {
				return connection.connected;
			}
		});
		return connection;
	}

	private void waitForChat(final String text) throws Exception {
		waitFor(new Check() {
			@Override
			public boolean done() {
				return frame.publicChatHistory.indexOf(text) != -1;
			}
		});
	}

	private static String chatText() throws Exception {
		final String[] text = new String[1];
		EventQueue.invokeAndWait(new Runnable() {
			@Override
			public void run() {
				text[0] = frame.publicChatPane.getText();
			}
		});
		return text[0];
	}

	private interface Check {
		boolean done();
	}

	private static void waitFor(Check check) throws Exception {
		long deadline = System.currentTimeMillis() + 10000;
		while (true) {
			final boolean[] done = new boolean[1];
			EventQueue.invokeAndWait(new Runnable() {
				@Override
				public void run() {
					done[0] = check.done();
				}
			});
			if (done[0]) {
				return;
			}
			assertTrue("timed out", System.currentTimeMillis() < deadline);
			Thread.sleep(20);
		}
	}

	/** A user of the host that speaks the protocol directly (unencrypted host). */
	private final class RawClient {
		final DatagramSocket socket;
		final int port;
		final byte[] connected;

		RawClient(String userName, int port) throws Exception {
			this.port = port;
			// each raw user has its own loopback address: the host allows 5 joins a minute per address
			socket = new DatagramSocket(0, InetAddress.getByName("127.0.0." + (10 + rawClientCount++)));
			rawClients.add(this);
			send(HostPacketType.buildClientConnect(userName, null));
			connected = receive(HostPacketType.serverConnectionSuccessful.code, 5000);
			assertNotNull("not connected", connected);
		}

		void send(byte[] data) throws Exception {
			socket.send(new DatagramPacket(data, data.length, InetAddress.getByName("127.0.0.1"), port));
		}

		/** The next packet of a type (others are skipped), or null after the timeout. */
		byte[] receive(byte code, long timeout) throws Exception {
			long deadline = System.currentTimeMillis() + timeout;
			byte[] buffer = new byte[65535];
			while (System.currentTimeMillis() < deadline) {
				DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
				socket.setSoTimeout((int) Math.max(1, deadline - System.currentTimeMillis()));
				try {
					socket.receive(packet);
				} catch (SocketTimeoutException e) {
					return null;
				}
				if (buffer[0] == HostPacketType.serverNewClientConnected.code) {
					ids.add(new String(buffer, 2, packet.getLength() - 2, StandardCharsets.UTF_8) + "=" + buffer[1]);
				}
				if (buffer[0] == code) {
					byte[] data = new byte[packet.getLength()];
					System.arraycopy(buffer, 0, data, 0, data.length);
					return data;
				}
			}
			return null;
		}

		// "name=id" of the users who joined after this client
		final List<String> ids = new ArrayList<String>();

		/** The id of a user who joined after this client. */
		int idOf(String userName) throws Exception {
			while (true) {
				for (String entry : ids) {
					if (entry.startsWith(userName + "=")) {
						return Integer.parseInt(entry.substring(userName.length() + 1));
					}
				}
				assertNotNull("no join of " + userName, receive(HostPacketType.serverNewClientConnected.code, 3000));
			}
		}
	}
}
