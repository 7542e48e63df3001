package unnamed;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;

import javax.swing.Painter;

/**
 * <p>Filled box painter with an optional focus outline.</p>
 */
final class CheckBoxPainter implements Painter {
	private boolean focused;
	private boolean enabled;

	/**
	 * Constructs a filled box painter.
	 * 
	 * @param enabled If the border's enabled.
	 * @param focused If the border's focused.
	 * @param selected Unused.
	 */
	public CheckBoxPainter(boolean enabled, boolean focused, boolean selected) {
		// The selected flag is not stored; only enabled and focused affect painting.
		this.enabled = enabled;
		this.focused = focused;
	}

	/**
	 * @see javax.swing.Painter#paint(java.awt.Graphics2D, java.lang.Object, int, int)
	 */
	public final void paint(Graphics2D graphics, Object object, int width, int height) {
		graphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		graphics.setStroke(new BasicStroke(1.0F));

		// drawRect spans width+1 pixels. With width 16 the box edge runs from 1 to 14, which
		// leaves a one-pixel margin for the focus ring at 0 and 15.
		Rectangle rectangle = new Rectangle(1, 1, width - 3, height - 3);
		
		Color background;
	  	if (!enabled) {
        	background = NimbusTheme.disabledColorBase;
	  	} else {
	  		background = NimbusTheme.brownBaseColor;
	  	}

		graphics.setColor(background);
		graphics.fillRect(rectangle.x, rectangle.y, rectangle.width, rectangle.height);
		
	  	Color foreground;
	  	// Foreground follows the background picked above: disabled dark on disabled base,
	  	// otherwise brown dark.
	  	if (background.equals(NimbusTheme.disabledColorBase)) {
	  		foreground = NimbusTheme.disabledDarkColor;
	  	} else {
	  		foreground = NimbusTheme.brownDarkColor;
	  	}

		graphics.setColor(foreground);
		graphics.drawRect(rectangle.x, rectangle.y, rectangle.width, rectangle.height); // Draw edges

	  	// The focus ring sits one pixel outside the box, on the component's outermost pixels.
	  	if (focused) {
	  		graphics.setColor(NimbusTheme.focusBorderColor);
			graphics.drawRect(rectangle.x - 1, rectangle.y - 1, rectangle.width + 2, rectangle.height + 2); // Draw edges
	  	}
	}
}
