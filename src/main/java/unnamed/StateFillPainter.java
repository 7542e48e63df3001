package unnamed;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.Painter;

/**
 * <p>State fill painter for buttons.</p>
 */
final class StateFillPainter implements Painter {
	private boolean hovered;
	private boolean pressed;
		
	private boolean enabled;

	/**
	 * Constructs a button state fill painter.
	 * 
	 * @param enabled If the border's enabled.
	 * @param active Unused.
	 * @param hovered If the border's hovered.
	 * @param pressed If the border's pressed.
	 */
	public StateFillPainter(boolean enabled, boolean active, boolean hovered, boolean pressed) {
		this.enabled = enabled;
		this.hovered = hovered;
		this.pressed = pressed;
	}

	/**
	 * @see javax.swing.Painter#paint(java.awt.Graphics2D, java.lang.Object, int, int)
	 */
	public final void paint(Graphics2D graphics, Object object, int width, int height) {
		graphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		graphics.setStroke(new BasicStroke(1.0F));

		Color background;
	  	// Disabled wins, then hover before pressed. A pressed button under the mouse therefore
	  	// shows the hover color.
	  	if (!enabled) {
        	background = NimbusTheme.disabledColorBase;
	  	} else if (hovered) {
	  		background = NimbusTheme.brownColor;
	  	} else if (pressed) {
	  		background = NimbusTheme.controlShadowColor;
	  	} else {
	  		background = NimbusTheme.controlColor;
	  	}
	  	
		graphics.setColor(background);
		// Leaves the last column and row unpainted.
		graphics.fillRect(0, 0, width - 1, height - 1); // Fill rectangle
	}
}
