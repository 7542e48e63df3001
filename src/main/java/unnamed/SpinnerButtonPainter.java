package unnamed;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;

import javax.swing.Painter;

/**
 * <p>Spinner button painter.</p>
 */
final class SpinnerButtonPainter implements Painter {
	private boolean enabled;
	private boolean focused;
	
	private boolean hovered;
	private boolean pressed;

	/**
	 * Constructs a spinner button painter.
	 * 
	 * @param nextButton Unused.
	 * @param enabled If the border's enabled.
	 * @param focused If the border's focused.
	 * @param hovered If the mouse is over the button.
	 * @param pressed If the painter's pressed implicitly.
	 */
	public SpinnerButtonPainter(boolean nextButton, boolean enabled, boolean focused, boolean hovered, boolean pressed) {
		this.enabled = enabled;
		this.focused = focused;
		this.hovered = hovered;
		this.pressed = pressed;
	}

	/**
	 * @see javax.swing.Painter#paint(java.awt.Graphics2D, java.lang.Object, int, int)
	 */
	public final void paint(Graphics2D graphics, Object object, int width, int height) {
		graphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		graphics.setStroke(new BasicStroke(1.0F));

		Rectangle rectangle = new Rectangle(1, 1, width - 2, height - 3);
		
		Color background;
	  	if (!enabled) {
        	background = NimbusTheme.disabledColorBase;
	  	} else if (hovered) {
	  		background = NimbusTheme.greenBorderLightColor;
	  	} else if (pressed) {
        	background = NimbusTheme.greenBorderDarkColor;
	  	} else {
	  		background = NimbusTheme.greenBorderColor;
	  	}

		graphics.setColor(background);
		graphics.fillRect(rectangle.x, rectangle.y, rectangle.width, rectangle.height);
		
	  	Color foreground;
	  	if (background.equals(NimbusTheme.disabledColorBase)) {
	  		foreground = NimbusTheme.disabledDarkColor;
	  	} else if (background.equals(NimbusTheme.greenBorderLightColor)) {
	  		foreground = NimbusTheme.greenBorderLightDarkColor;
	  	} else if (background.equals(NimbusTheme.greenBorderDarkColor)) {
	  		foreground = NimbusTheme.greenBorderDarkDarkColor;
	  	} else {
	  		foreground = NimbusTheme.greenBorderDarkerColor;
	  	}

		graphics.setColor(foreground);
		graphics.drawRect(rectangle.x, rectangle.y, rectangle.width, rectangle.height); // Draw edges

	  	if (focused) {
	  		graphics.setColor(NimbusTheme.focusBorderColor);
			graphics.drawRect(rectangle.x - 1, rectangle.y - 1, rectangle.width + 2, rectangle.height + 2); // Draw edges
	  	}
	}
}
