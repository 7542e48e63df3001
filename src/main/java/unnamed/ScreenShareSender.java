package unnamed;

import java.awt.AWTException;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.Toolkit;
import java.awt.event.InputEvent;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

/**
 * <p>Shares the screen with one user: captures the screen, sends each capture as a record
 * and sends the next record once the viewer acknowledged the previous one. The viewer's
 * mouse and keys are replayed on this screen.</p>
 * 
 */
final class ScreenShareSender implements Runnable {

	// how long the sender waits for the acknowledgement of a record before it sends the next
	private static final long ACK_TIMEOUT = 5000L;

	private HostConnection connection;
	final int viewingUser;
	private Robot robot;
	private volatile boolean stopped;
	private int acknowledgedRecord = -1;

	ScreenShareSender(HostConnection connection, int viewingUser) throws AWTException {
		this.connection = connection;
		this.viewingUser = viewingUser;
		this.robot = new Robot();
	}

	@Override
	public final void run() {
		Rectangle screen = new Rectangle(Toolkit.getDefaultToolkit().getScreenSize());
		try {
			for (int record = 0; !stopped && !connection.disconnecting; record++) {
				ByteArrayOutputStream image = new ByteArrayOutputStream();
				ImageIO.write(robot.createScreenCapture(screen), "jpg", image);
				byte[][] parts = HostPacketType.splitClientScreenShare(viewingUser, record, image.toByteArray());
				for (int i = 0; i < parts.length; i++) {
					connection.send(parts[i]);
					// a pause now and then, so the host and the viewer keep up with the parts
					if (i % 8 == 7) {
						Thread.sleep(1L);
					}
				}
				waitForAck(record);
			}
		} catch (IOException | InterruptedException e) {
			Log.error("Failed to share the screen: " + e, e);
		}
	}

	private synchronized void waitForAck(int record) throws InterruptedException {
		long end = System.currentTimeMillis() + ACK_TIMEOUT;
		while (!stopped && acknowledgedRecord < record && System.currentTimeMillis() < end) {
			wait(Math.max(1L, end - System.currentTimeMillis()));
		}
	}

	/**
	 * The viewer received a record.
	 */
	final synchronized void acknowledge(ScreenShareAck ack) {
		acknowledgedRecord = Math.max(acknowledgedRecord, ack.record);
		notifyAll();
	}

	/**
	 * Stops sharing.
	 */
	final synchronized void stop() {
		stopped = true;
		notifyAll();
	}

	final void replay(ScreenShareMouseLocation location) {
		robot.mouseMove(location.x, location.y);
	}

	final void replay(ScreenShareMouseEvent event) {
		robot.mouseMove(event.x, event.y);
		if (event.buttonState == null) {
			if (event.wheelClicks != 0) {
				robot.mouseWheel(event.wheelClicks);
			}
		} else if (event.buttonState) {
			robot.mousePress(InputEvent.getMaskForButton(event.buttonNumber));
		} else {
			robot.mouseRelease(InputEvent.getMaskForButton(event.buttonNumber));
		}
	}

	final void replay(ScreenShareKeyEvent event) {
		if (event.pressed) {
			robot.keyPress(event.keyCode);
		} else {
			robot.keyRelease(event.keyCode);
		}
	}
}
