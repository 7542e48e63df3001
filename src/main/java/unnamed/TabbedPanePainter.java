package unnamed;

import java.awt.BasicStroke;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;

import javax.swing.JTabbedPane;
import javax.swing.Painter;
import javax.swing.SwingUtilities;

/**
 * <p>This class provides the tab area painter for a tabbed pane.</p>
 */
final class TabbedPanePainter implements Painter {
	/**
	 * Constructs a tabbed pane painter.
	 * 
	 * @param enabled Unused.
	 * @param hovered Unused.
	 * @param pressed Unused.
	 */
	public TabbedPanePainter(boolean enabled, boolean hovered, boolean pressed) {
	}
	
	/**
	 * @see javax.swing.Painter#paint(java.awt.Graphics2D, java.lang.Object, int, int)
	 */
	public final void paint(Graphics2D graphics, Object object, int width, int height) {
	    // The painted object must be the JTabbedPane itself, or the cast throws.
	    final JTabbedPane pane = (JTabbedPane) object;
	    graphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		graphics.setStroke(new BasicStroke(1.0F));
		// Left and right tab placements paint no strip.
		if (pane.getTabPlacement() == SwingUtilities.TOP) {
			graphics.setColor(NimbusTheme.controlColor);
			graphics.fillRect(0, height - 3, width, height);
		} else if (pane.getTabPlacement() == SwingUtilities.BOTTOM) {
			graphics.setColor(NimbusTheme.disabledColor);
			graphics.fillRect(0, 0, width, height - 3);
		}
		// With no selected tab there is no highlight, and getTabBounds is never called with -1.
		if (pane.getSelectedIndex() == -1) {
			return;
		}
		 
		Rectangle bounds = pane.getUI().getTabBounds(pane, pane.getSelectedIndex());
		graphics.setColor(NimbusTheme.controlColor);
		// The highlight starts at height-5, two rows above the top-placement strip, and overlaps
		// it.
		graphics.fillRect(bounds.x, height - 5, bounds.width - 3, height - 1);
	}
}
