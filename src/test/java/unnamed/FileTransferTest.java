/*
 * Runs end-to-end file transfers between two HostConnection users through a BuddyServer on a free
 * loopback UDP port, and works the Swing dialogs the way a user would. Each test first calls
 * joinAliceAndBob, which makes the temp folder, the host and both connections, and makes Alice the
 * frame's session. The test then sends through the frame, answers the ConfirmDialogs and the save
 * chooser it finds with findWindow, and checks status labels, transfer maps and files. waitFor
 * polls every 20 ms and fails with an AssertionError naming what it waited for after 20 seconds.
 * After each test, stop disconnects the connections and shuts down the host.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.EventQueue;
import java.awt.Window;
import java.io.File;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * File transfer through a host on 127.0.0.1: Alice is the MainFrame's user and sends with "send file"
 * (MainFrame.sendFile); Bob is a second HostConnection in the same program and answers the offer and the save
 * dialog as a user would.
 */
public class FileTransferTest {

	/**
	 * Set once on the event thread; an existing MainFrame.instance is reused rather than a second
	 * frame being built.
	 */
	private static MainFrame frame;

	private BuddyServer host;
	/**
	 * Filled by join, so stop can disconnect each connection even when a test fails partway
	 * through.
	 */
	private final List<HostConnection> connections = new ArrayList<HostConnection>();
	/**
	 * A fresh temp directory per test, set by joinAliceAndBob; randomFile writes under it, so
	 * joinAliceAndBob has to run first.
	 */
	private File folder;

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
		for (HostConnection connection : connections) {
			// Only connections whose disconnecting flag is still clear are told to disconnect.
			if (!connection.disconnecting) {
				connection.disconnect();
			}
		}
		if (host != null) {
			host.shutdown(false);
		}
		// The next test's joinAliceAndBob assigns frame.hostConnection again, so this waits until
		// the old session has cleared it.
		waitFor("the session to end", new Check() {
			@Override
			public boolean done() {
				return frame.hostConnection == null;
			}
		});
		EventQueue.invokeAndWait(new Runnable() {
			@Override
			public void run() {
				for (Window window : Window.getWindows()) {
					// Only transfer and confirmation dialogs are closed; the shared MainFrame
					// stays open for the other tests.
					if (window instanceof FileSenderDialog || window instanceof FileReceiverDialog || window instanceof ConfirmDialog) {
						window.dispose();
					}
				}
			}
		});
	}

	@Test(timeout = 60000)
	public void aFileSentThroughTheHostArrivesIdentical() throws Exception {
		HostConnection[] users = joinAliceAndBob(false);
		final HostConnection bob = users[1];
		File file = randomFile("data.bin", 1500000);
		final File target = new File(folder, "received.bin");
		// The target already exists with 3 bytes, so approving the save brings up the overwrite
		// question.
		Files.write(target.toPath(), new byte[] {1, 2, 3});

		sendFile("Bob", file);
		String offer = answerConfirmDialog(true);
		assertTrue(offer, offer.startsWith("Alice wants to send you a file entitled 'data.bin' ("));
		final FileReceiverDialog receiver = saveAs(target);
		final FileSenderDialog sender = findWindow(FileSenderDialog.class);

		// the name exists: Bob is asked, and answers once the data is in
		final ConfirmDialog overwrite = findWindow(ConfirmDialog.class);
		assertEquals("The file exists, do you want to overwrite it?", overwrite.messageArea.getText());
		waitFor("all the data", new Check() {
			@Override
			public boolean done() {
				return receiver.tempFile != null;
			}
		});
		// All the data is already in receiver.tempFile, but the existing target still has its 3
		// bytes, so nothing is written to it until the overwrite is confirmed.
		assertEquals(3, target.length());
		answerConfirmDialog(true);

		waitFor("the download to finish", new Check() {
			@Override
			public boolean done() {
				return "The file was successfully downloaded".equals(receiver.statusLabel.getText())
						&& "The file was successfully uploaded".equals(sender.statusLabel.getText());
			}
		});
		assertArrayEquals(Files.readAllBytes(file.toPath()), Files.readAllBytes(target.toPath()));
		assertEquals(receiver.progressBar.getMaximum(), receiver.progressBar.getValue());
		assertTrue(bob.incomingTransfers.isEmpty());
		waitFor("the upload to end", new Check() {
			@Override
			public boolean done() {
				return !frame.hostConnection.hasActiveTransfers();
			}
		});
	}

	@Test(timeout = 30000)
	public void aDeclinedOfferIsToldToTheSenderAndNothingIsWritten() throws Exception {
		HostConnection[] users = joinAliceAndBob(false);
		final HostConnection alice = users[0];
		HostConnection bob = users[1];
		File file = randomFile("declined.bin", 100000);
		File temp = new File(AppConstants.appDataDir, "temp");
		// Counts the temp folder's entries before the offer so the test can show afterwards that
		// declining left no temp file behind.
		int tempFiles = temp.exists() ? temp.list().length : 0;

		sendFile("Bob", file);
		answerConfirmDialog(false);
		final FileSenderDialog sender = findWindow(FileSenderDialog.class);
		waitFor("the sender to be told", new Check() {
			@Override
			public boolean done() {
				return "Bob declined the file.".equals(sender.statusLabel.getText());
			}
		});
		assertTrue(alice.outgoingTransfers.isEmpty());
		assertTrue(bob.incomingTransfers.isEmpty());
		assertNull(findWindowOrNull(FileReceiverDialog.class));
		assertEquals(tempFiles, temp.exists() ? temp.list().length : 0);
	}

	@Test(timeout = 60000)
	public void cancelingHalfwayIsToldToTheRecipient() throws Exception {
		HostConnection[] users = joinAliceAndBob(false);
		final HostConnection bob = users[1];
		File file = randomFile("canceled.bin", 5000000);
		final File target = new File(folder, "canceled.bin");

		sendFile("Bob", file);
		answerConfirmDialog(true);
		final FileReceiverDialog receiver = saveAs(target);
		final DownloadTask download = receiver.transfer;
		waitFor("part of the file", new Check() {
			@Override
			public boolean done() {
				// Waiting for more than 100 received units makes sure the download is underway
				// before Alice cancels.
				return download.receivedCount > 100;
			}
		});

		// Alice presses Cancel and confirms
		final FileSenderDialog sender = findWindow(FileSenderDialog.class);
		// invokeLater lets the test thread go on and answer the confirmation the click brings up,
		// instead of waiting for the event thread to finish the click.
		EventQueue.invokeLater(new Runnable() {
			@Override
			public void run() {
				sender.cancelButton.doClick();
			}
		});
		assertEquals("Are you sure you want to cancel?", answerConfirmDialog(true));
		waitFor("the recipient to be told", new Check() {
			@Override
			public boolean done() {
				return "Alice canceled the file transfer".equals(receiver.statusLabel.getText());
			}
		});
		// The received array is longer than the count filled in, which shows the cancel arrived
		// before the download completed.
		assertTrue(download.received.length > download.receivedCount);
		assertTrue(bob.incomingTransfers.isEmpty());
		assertFalse(target.exists());
		assertFalse(download.tempFile.exists());
	}

	@Test(timeout = 60000)
	public void theSenderIsToldWhenTheRecipientLeaves() throws Exception {
		HostConnection[] users = joinAliceAndBob(false);
		final HostConnection alice = users[0];
		HostConnection bob = users[1];
		File file = randomFile("left.bin", 5000000);

		sendFile("Bob", file);
		answerConfirmDialog(true);
		final FileReceiverDialog receiver = saveAs(new File(folder, "left.bin"));
		waitFor("part of the file", new Check() {
			@Override
			public boolean done() {
				return receiver.transfer.receivedCount > 100;
			}
		});

		// Bob's program leaves the host (in this test Bob shares the program's Log with Alice, so his own
		// disconnect() would end Alice's session too: only his goodbye to the host is sent)
		byte[] goodbye = HostPacketType.buildClientDisconnect();
		// Only Bob's disconnect packet is built, encrypted with his encryptor and sent from his
		// socket to the host's address and port, so the host sees him leave while Alice's session
		// stays up.
		DatagramPacket packet = new DatagramPacket(goodbye, goodbye.length, bob.address, bob.port);
		bob.encryptor.encrypt(packet);
		bob.socket.send(packet);
		final FileSenderDialog sender = findWindow(FileSenderDialog.class);
		waitFor("the sender to be told", new Check() {
			@Override
			public boolean done() {
				return "Bob canceled the file transfer".equals(sender.statusLabel.getText());
			}
		});
		assertTrue(alice.outgoingTransfers.isEmpty());
	}

	@Test(timeout = 30000)
	public void theHostDoesNotRelayOffersWhenItDisabledFileTransfers() throws Exception {
		joinAliceAndBob(true);
		waitFor("the host's options", new Check() {
			@Override
			public boolean done() {
				return frame.serverOptions[MainFrame.OPTION_FILE_TRANSFERS];
			}
		});
		assertFalse(frame.sendFileItem.isEnabled());

		sendFile("Bob", randomFile("refused.bin", 1000));
		// Nothing can be waited for when an offer is not relayed, so a fixed pause gives it time
		// before the test checks that no confirmation appeared.
		Thread.sleep(700);
		assertNull(findWindowOrNull(ConfirmDialog.class));
	}

	// helpers

	private HostConnection[] joinAliceAndBob(boolean fileTransfersDisabled) throws Exception {
		folder = Files.createTempDirectory("transfer").toFile();
		int port;
		// Binding port 0 lets the system pick a free port; the probe is closed so the host can
		// bind that port.
		DatagramSocket probe = new DatagramSocket(0, InetAddress.getByName("127.0.0.1"));
		port = probe.getLocalPort();
		probe.close();
		IpAddressAndHostName address = new IpAddressAndHostName(Collections.singletonList("127.0.0.1"), null);
		// fileTransfersDisabled goes in as the twelfth argument; every other flag is false.
		host = new BuddyServer(address, port, false, false, "FileHost", "", false, false, false, false, false,
				fileTransfersDisabled, false, false);
		waitFor("the host to listen", new Check() {
			@Override
			public boolean done() {
				return host.serverSocket != null;
			}
		});
		final HostConnection alice = join("Alice", port);
		// Making Alice the frame's hostConnection means frame.sendFile and the session wait in
		// stop both go through her.
		frame.hostConnection = alice;
		final HostConnection bob = join("Bob", port);
		// getUserId returns -1 until Alice knows Bob, and sending to "Bob" needs his id.
		waitFor("Alice to see Bob", new Check() {
			@Override
			public boolean done() {
				return alice.getUserId("Bob") != -1;
			}
		});
		return new HostConnection[] {alice, bob};
	}

	private HostConnection join(String userName, int port) throws Exception {
		final HostConnection connection = new HostConnection("127.0.0.1", port, userName, "", false);
		connections.add(connection);
		waitFor(userName + " to join", new Check() {
			@Override
			public boolean done() {
				return connection.connected;
			}
		});
		return connection;
	}

	private File randomFile(String name, int size) throws Exception {
		byte[] data = new byte[size];
		// Seeding with the size makes the contents repeatable: the same size always gives the same
		// bytes.
		new Random(size).nextBytes(data);
		File file = new File(new File(folder, "out"), name);
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), data);
		return file;
	}

	private static void sendFile(final String userName, final File file) throws Exception {
		EventQueue.invokeAndWait(new Runnable() {
			@Override
			public void run() {
				frame.sendFile(userName, file);
			}
		});
	}

	/** Waits for a Yes/No dialog, answers it and returns its message. */
	private static String answerConfirmDialog(final boolean yes) throws Exception {
		// The message is read before the click, because the dialog closes once it is answered.
		final ConfirmDialog dialog = findWindow(ConfirmDialog.class);
		String text = dialog.messageArea.getText();
		EventQueue.invokeAndWait(new Runnable() {
			@Override
			public void run() {
				(yes ? dialog.yesButton : dialog.noButton).doClick();
			}
		});
		return text;
	}

	/** Waits for the receiver's save dialog and picks the target file in it. */
	private static FileReceiverDialog saveAs(final File target) throws Exception {
		final FileReceiverDialog receiver = findWindow(FileReceiverDialog.class);
		// The chooser field can still be null when the dialog is first found, so both null and not
		// yet showing count as not ready.
		waitFor("the save dialog", new Check() {
			@Override
			public boolean done() {
				return receiver.fileChooser != null && receiver.fileChooser.isShowing();
			}
		});
		EventQueue.invokeAndWait(new Runnable() {
			@Override
			public void run() {
				// Setting the file and approving it on the event thread stands in for a user
				// typing the name and pressing Save.
				receiver.fileChooser.setSelectedFile(target);
				receiver.fileChooser.approveSelection();
			}
		});
		return receiver;
	}

	private static <T extends Window> T findWindow(final Class<T> type) throws Exception {
		// A one-element array lets the anonymous Check pass the window it found back to this
		// method.
		final Object[] found = new Object[1];
		waitFor("a " + type.getSimpleName(), new Check() {
			@Override
			public boolean done() {
				found[0] = findWindowOrNull(type);
				return found[0] != null;
			}
		});
		return type.cast(found[0]);
	}

	private static <T extends Window> T findWindowOrNull(Class<T> type) {
		for (Window window : Window.getWindows()) {
			// Only showing windows match, so dialogs that were disposed but are still listed by
			// Window.getWindows are skipped.
			if (type.isInstance(window) && window.isShowing()) {
				return type.cast(window);
			}
		}
		return null;
	}

	private interface Check {
		boolean done();
	}

	private static void waitFor(String what, Check check) throws Exception {
		// The 20-second deadline is counted from the first check; the tests' own timeouts bound
		// the total run time.
		long end = System.currentTimeMillis() + 20000;
		while (!check.done()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting for " + what);
			}
			Thread.sleep(20);
		}
	}
}
