package unnamed;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;

/**
 * <p>Shows the screen that another user shares: reassembles each record from its parts,
 * shows it and acknowledges it; the mouse and keys over the image go to the sharer.</p>
 * 
 */
final class ScreenShareViewer extends JFrame {
	private HostConnection connection;
	final int sharingUser;
	JLabel imageLabel;
	boolean canceled;

	// the record being reassembled
	private int record = -1;
	private byte[][] parts;
	private int partCount;

	ScreenShareViewer(HostConnection connection, int sharingUser, String userName) {
		this.connection = connection;
		this.sharingUser = sharingUser;
		setTitle("Buddy Comms - screen of " + userName);
		setIconImages(Icons.featherIcons);
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		imageLabel = new JLabel("Waiting for the screen of " + userName, SwingConstants.CENTER);
		imageLabel.setVerticalAlignment(SwingConstants.TOP);
		imageLabel.setHorizontalAlignment(SwingConstants.LEFT);
		imageLabel.setFocusable(true);
		ScreenShareInputListener input = new ScreenShareInputListener(this);
		imageLabel.addMouseListener(input);
		imageLabel.addMouseMotionListener(input);
		imageLabel.addMouseWheelListener(input);
		imageLabel.addKeyListener(input);
		getContentPane().add(new JScrollPane(imageLabel));
		setSize(800, 600);
	}

	/**
	 * Adds a part of a record; a complete record is shown and acknowledged.
	 */
	final synchronized void addPart(ScreenShareFrame frame) {
		if (frame.record < record || frame.record == record && parts == null || frame.frameNumber >= frame.frameCount) {
			return;
		}
		if (frame.record > record) {
			record = frame.record;
			parts = new byte[frame.frameCount][];
			partCount = 0;
		}
		if (parts[frame.frameNumber] == null) {
			parts[frame.frameNumber] = frame.partialFrame;
			partCount++;
		}
		if (partCount == parts.length) {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			for (byte[] part : parts) {
				bytes.write(part, 0, part.length);
			}
			try {
				BufferedImage image = ImageIO.read(new ByteArrayInputStream(bytes.toByteArray()));
				if (image != null) {
					CommsUtils.runLater(() -> imageLabel.setIcon(new ImageIcon(image)));
				}
			} catch (IOException e) {
				Log.error("Failed to read a shared screen: " + e, e);
			}
			connection.send(HostPacketType.buildClientScreenShareAck(sharingUser, record, parts.length));
			parts = null;
		}
	}

	/**
	 * Closes the viewer; the sharer is told unless it canceled.
	 */
	@Override
	public final void dispose() {
		if (!canceled) {
			canceled = true;
			connection.sendScreenShareCancel(sharingUser);
		}
		super.dispose();
	}

	final void sendMouseLocation(int x, int y) {
		connection.send(HostPacketType.buildClientScreenShareMouseLocation(sharingUser, x, y));
	}

	final void sendMouseEvent(int x, int y, Boolean buttonState, int buttonNumber, int wheelClicks) {
		connection.send(HostPacketType.buildClientScreenShareMouseEvent(sharingUser, x, y, buttonState, buttonNumber, wheelClicks));
	}

	final void sendKeyEvent(boolean pressed, int keyCode) {
		connection.send(HostPacketType.buildClientScreenShareKeyEvent(sharingUser, pressed, keyCode));
	}
}
