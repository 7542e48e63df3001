package unnamed;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;

/**
 * <p>Sends the viewer's mouse and keys over a shared screen to the sharer.</p>
 * 
 */
final class ScreenShareInputListener extends MouseAdapter implements KeyListener {
	private ScreenShareViewer viewer;

	ScreenShareInputListener(ScreenShareViewer viewer) {
		this.viewer = viewer;
	}

	@Override
	public final void mousePressed(MouseEvent event) {
		viewer.imageLabel.requestFocusInWindow();
		viewer.sendMouseEvent(event.getX(), event.getY(), Boolean.TRUE, event.getButton(), 0);
	}

	@Override
	public final void mouseReleased(MouseEvent event) {
		viewer.sendMouseEvent(event.getX(), event.getY(), Boolean.FALSE, event.getButton(), 0);
	}

	@Override
	public final void mouseMoved(MouseEvent event) {
		viewer.sendMouseLocation(event.getX(), event.getY());
	}

	@Override
	public final void mouseDragged(MouseEvent event) {
		viewer.sendMouseLocation(event.getX(), event.getY());
	}

	@Override
	public final void mouseWheelMoved(MouseWheelEvent event) {
		viewer.sendMouseEvent(event.getX(), event.getY(), null, 0, event.getWheelRotation());
	}

	@Override
	public final void keyPressed(KeyEvent event) {
		viewer.sendKeyEvent(true, event.getKeyCode());
	}

	@Override
	public final void keyReleased(KeyEvent event) {
		viewer.sendKeyEvent(false, event.getKeyCode());
	}

	@Override
	public final void keyTyped(KeyEvent event) {
		// the key presses and releases carry the keys
	}
}
