package unnamed;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.Painter;

/**
 * <p>Generic flat border painter.</p>
 */
final class FlatBorderPainter implements Painter {
	private boolean enabled;
	private boolean focused;
	
	/**
	 * Constructs a border painter.
	 * 
	 * @param enabled If the border's enabled.
	 * @param focused If the border's focused.
	 */
	public FlatBorderPainter(boolean enabled, boolean focused) {
		this.enabled = enabled;
		this.focused = focused;
	}

	/**
	 * @see javax.swing.Painter#paint(java.awt.Graphics2D, java.lang.Object, int, int)
	 */
	public final void paint(Graphics2D graphics, Object object, int width, int height) {
		graphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		graphics.setStroke(new BasicStroke(1.0F));
		
		Color foreground;
	  	if (!enabled) {
	  		foreground = NimbusTheme.disabledDarkColor;
	  	} else {
	  		foreground = NimbusTheme.brownDarkColor;
	  	}

		graphics.setColor(foreground);

		graphics.drawRect(1, 1, width - 3, height - 3); // Draw edges

	  	if (focused) {
	  		graphics.setColor(NimbusTheme.focusBorderColor);
			graphics.drawRect(0, 0, width - 1, height - 1); // Draw edges
	  	}
	}
}
