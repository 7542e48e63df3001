package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.EventQueue;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketTimeoutException;
import java.util.Collections;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;

import org.junit.After;
import org.junit.Test;

/**
 * Screen share through a host on 127.0.0.1: the MainFrame's user is a real HostConnection ("Bob"),
 * the other user ("Alice") speaks the protocol directly.
 */
public class ScreenShareTest {

	private MainFrame frame;
	private BuddyServer host;
	private DatagramSocket alice;
	private HostConnection bob;
	private int port;

	private void start(boolean screenShareDisabled) throws Exception {
		EventQueue.invokeAndWait(() -> {
			// The frame is built only when none exists, since instance is static and survives
			// between tests.
			if (MainFrame.instance == null) {
				new MainFrame();
			}
		});
		frame = MainFrame.instance;
		DatagramSocket probe = new DatagramSocket(0, InetAddress.getByName("127.0.0.1"));
		port = probe.getLocalPort();
		probe.close();
		host = new BuddyServer(new IpAddressAndHostName(Collections.singletonList("127.0.0.1"), null), port, false, false, "ShareHost", "",
				false, false, false, false, screenShareDisabled, false, false, false);
		while (host.serverSocket == null) {
			Thread.sleep(10);
		}
		// Alice joins before Bob, so Bob's join sends her the serverNewClientConnected notice that
		// bobId reads.
		alice = new DatagramSocket(0, InetAddress.getByName("127.0.0.40"));
		send(HostPacketType.buildClientConnect("Alice", null));
		assertNotNull(receive(HostPacketType.serverConnectionSuccessful.code, 5000));
		bob = new HostConnection("127.0.0.1", port, "Bob", "", false);
		frame.hostConnection = bob;
		long deadline = System.currentTimeMillis() + 10000;
		// Bob has Alice's id only once his list holds her, so both users know each other when this
		// loop ends.
		while (!bob.connected || bob.getUserId("Alice") == -1) {
			assertTrue(System.currentTimeMillis() < deadline);
			Thread.sleep(20);
		}
	}

	@After
	public void tearDown() {
		bob.disconnect();
		alice.close();
		host.shutdown(false);
	}

	private void send(byte[] data) throws Exception {
		alice.send(new DatagramPacket(data, data.length, InetAddress.getByName("127.0.0.1"), port));
	}

	private byte[] receive(byte code, long timeout) throws Exception {
		long deadline = System.currentTimeMillis() + timeout;
		byte[] buffer = new byte[65535];
		while (System.currentTimeMillis() < deadline) {
			DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
			// The timeout is reset on each pass to the time left, at least 1 ms, because 0 would
			// mean waiting forever.
			alice.setSoTimeout((int) Math.max(1, deadline - System.currentTimeMillis()));
			try {
				alice.receive(packet);
			} catch (SocketTimeoutException e) {
				return null;
			}
			// Alice's packets are not decrypted, so the first raw byte is the type code; packets
			// with other codes are dropped.
			if (buffer[0] == code) {
				byte[] data = new byte[packet.getLength()];
				System.arraycopy(buffer, 0, data, 0, data.length);
				return data;
			}
		}
		return null;
	}

	private int bobId() throws Exception {
		byte[] joined = receive(HostPacketType.serverNewClientConnected.code, 5000);
		assertNotNull(joined);
		// The id is the byte just after the type code. Java bytes are signed, so this reads
		// correctly for ids below 128.
		return joined[1];
	}

	@Test(timeout = 30000)
	public void aRecordIsReassembledShownAndAcknowledged() throws Exception {
		start(false);
		int bobId = bobId();
		int aliceId = bob.getUserId("Alice");
		BufferedImage image = new BufferedImage(160, 100, BufferedImage.TYPE_INT_RGB);
		for (int x = 0; x < 160; x++) {
			for (int y = 0; y < 100; y++) {
				// Every pixel gets a colour from x, y and x*y, so comparing samples would catch
				// parts placed out of order.
				image.setRGB(x, y, x << 16 | y << 8 | (x * y & 0xFF));
			}
		}
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		ImageIO.write(image, "png", png);
		byte[][] parts = HostPacketType.splitClientScreenShare(bobId, 0, png.toByteArray());
		assertTrue(parts.length > 1);
		// The parts go out last first, 2 ms apart, so reassembly cannot depend on the order of
		// arrival.
		for (int i = parts.length - 1; i >= 0; i--) {
			send(parts[i]);
			Thread.sleep(2);
		}

		byte[] ack = receive(HostPacketType.serverScreenShareAck.code, 5000);
		assertNotNull(ack);
		ScreenShareAck parsed = HostPacketType.parseServerScreenShareAck(ack);
		// The ack tells Alice which viewer got which record: Bob, and record 0.
		assertEquals(bobId, parsed.viewingUser);
		assertEquals(0, parsed.record);
		// Viewers are keyed by the sharer's id, which here is Alice's.
		ScreenShareViewer viewer = frame.screenShareViewers.get(aliceId);
		assertNotNull(viewer);
		EventQueue.invokeAndWait(() -> { });
		BufferedImage shown = (BufferedImage) ((ImageIcon) viewer.imageLabel.getIcon()).getImage();
		// Samples every 13th column and every 7th row instead of all 16,000 pixels.
		for (int x = 0; x < 160; x += 13) {
			for (int y = 0; y < 100; y += 7) {
				assertEquals(image.getRGB(x, y), shown.getRGB(x, y));
			}
		}

		// the sharer stops: the viewer closes
		send(HostPacketType.buildClientScreenShareCancel(bobId));
		long deadline = System.currentTimeMillis() + 5000;
		while (frame.screenShareViewers.containsKey(aliceId)) {
			assertTrue(System.currentTimeMillis() < deadline);
			Thread.sleep(20);
		}
	}

	@Test(timeout = 30000)
	public void theNextRecordWaitsForTheAck() throws Exception {
		start(false);
		int bobId = bobId();
		int aliceId = bob.getUserId("Alice");
		// A real sender from Bob to Alice, registered in screenShares and run on a daemon thread;
		// the finally block stops it.
		ScreenShareSender sender = new ScreenShareSender(bob, aliceId);
		bob.screenShares.put(aliceId, sender);
		CommsUtils.startDaemonThread(sender);
		try {
			byte[] data = receive(HostPacketType.serverScreenShare.code, 5000);
			ScreenShareFrame first = HostPacketType.parseServerScreenShare(data, data.length);
			assertEquals(0, first.record);
			// all parts of record 0 arrive, then nothing until the ack
			byte[] part;
			// Each part is read with a 1 s timeout. The loop ends at the first quiet second, and
			// every part before that must belong to record 0.
			while ((part = receive(HostPacketType.serverScreenShare.code, 1000)) != null) {
				assertEquals(0, HostPacketType.parseServerScreenShare(part, part.length).record);
			}
			// Acknowledging record 0 with its frame count should release record 1.
			send(HostPacketType.buildClientScreenShareAck(bobId, 0, first.frameCount));
			byte[] next = receive(HostPacketType.serverScreenShare.code, 3000);
			assertNotNull(next);
			assertEquals(1, HostPacketType.parseServerScreenShare(next, next.length).record);
		} finally {
			sender.stop();
		}
	}

	@Test(timeout = 30000)
	public void sharingWithAUserWhoLeftIsDroppedWithoutAnError() throws Exception {
		start(false);
		int bobId = bobId();
		bob.disconnect();
		assertNotNull(receive(HostPacketType.serverClientDisconnected.code, 3000));
		// The log length is taken after Bob leaves, so only text logged later is checked.
		int logLength = frame.logBuffer.length();

		send(HostPacketType.splitClientScreenShare(bobId, 0, new byte[] { 1, 2, 3 })[0]);
		send(HostPacketType.buildClientScreenShareCancel(bobId));
		// Gives the host and the client 700 ms to handle both packets before the log is read.
		Thread.sleep(700);
		EventQueue.invokeAndWait(() -> { });
		String log = frame.logBuffer.substring(logLength);
		assertFalse(log, log.contains("Exception"));
	}

	@Test(timeout = 30000)
	public void nothingIsRelayedWhenTheHostDisabledScreenShare() throws Exception {
		start(true);
		int bobId = bobId();
		EventQueue.invokeAndWait(() -> { });
		// With screen share off on the host, Bob's menu item is expected to be disabled by the
		// time he has joined.
		assertFalse(frame.shareScreenItem.isEnabled());

		send(HostPacketType.splitClientScreenShare(bobId, 0, new byte[] { 1, 2, 3 })[0]);
		Thread.sleep(700);
		// No viewer opens, because nothing reached Bob.
		assertNull(frame.screenShareViewers.get(bob.getUserId("Alice")));
	}
}
