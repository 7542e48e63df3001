/*
 * Paints a toggle button as a filled, outlined box styled by state flags fixed at construction.
 * Selected buttons use the rectangle inset by one pixel, and all others use the one inset by four.
 * The outline color follows the chosen fill color. A focus ring is drawn one pixel outside the
 * drawn box unless the button is pressed.
 */
package unnamed;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;

import javax.swing.Painter;

final class ToggleButtonBackgroundPainter implements Painter {
	/**
	 * Each instance draws one fixed combination of states, so a separate painter is needed for
	 * each state.
	 */
	private boolean enabled;
	private boolean focused;
	private boolean hovered;
	private boolean selected;
	private boolean pressed;

	/**
	 * Constructs a toggle button painter.
	 * 
	 * @param enabled If the border's enabled.
	 * @param focused If the border's focused.
	 * @param hovered If the button's hovered.
	 * @param selected If the button's selected.
	 * @param pressed If the button's pressed.
	 */
	public ToggleButtonBackgroundPainter(boolean enabled, boolean focused, boolean hovered, boolean selected, boolean pressed) {
		this.enabled = enabled;
		this.focused = focused;
		this.hovered = hovered;
		this.selected = selected;
		this.pressed = pressed;
	}

	/**
	 * @see javax.swing.Painter#paint(java.awt.Graphics2D, java.lang.Object, int, int)
	 */
	public final void paint(Graphics2D graphics, Object object, int width, int height) {
		graphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		graphics.setStroke(new BasicStroke(1.0F));

		// For width 40 and height 20, rectangle1 is (4,4,31,11), spanning x 4 to 35, and
		// rectangle2 is (1,1,37,17), spanning x 1 to 38. Either leaves room for the focus ring,
		// which reaches x 0 to 39 around rectangle2.
		Rectangle rectangle1 = new Rectangle(4, 4, width - 9, height - 9);
		Rectangle rectangle2 = new Rectangle(1, 1, width - 3, height - 3);
		
		Color background;
	  	// Disabled overrides every other flag, and any of pressed, selected or hovered gives the
	  	// bright fill.
	  	if (!enabled) {
        	background = NimbusTheme.disabledColorBase;
	  	} else if (pressed || selected || hovered) {
        	background = NimbusTheme.greenBrightAliasColor;
	  	} else {
	  		background = NimbusTheme.greenAliasColor;
	  	}

		graphics.setColor(background);
		
		if (selected) {
			graphics.fillRect(rectangle2.x, rectangle2.y, rectangle2.width, rectangle2.height);
		} else {
			graphics.fillRect(rectangle1.x, rectangle1.y, rectangle1.width, rectangle1.height);
		}

	  	Color foreground;
	  	// The outline is derived from the fill color, not from the flags, so each fill has its own
	  	// darker edge.
	  	if (background.equals(NimbusTheme.disabledColorBase)) {
	  		foreground = NimbusTheme.disabledDarkColor;
	  	} else if (background.equals(NimbusTheme.greenBrightAliasColor)) {
	  		foreground = NimbusTheme.greenDeeperAliasColor;
	  	} else {
	  		foreground = NimbusTheme.greenDeepAliasColor;
	  	}
	  	
		graphics.setColor(foreground);

		if (selected) {
			graphics.drawRect(rectangle2.x, rectangle2.y, rectangle2.width, rectangle2.height); // Draw edges
		} else {
			graphics.drawRect(rectangle1.x, rectangle1.y, rectangle1.width, rectangle1.height); // Draw edges
		}

	  	if (focused && !pressed) {
	  		graphics.setColor(NimbusTheme.focusBorderColor);
	  		
	  		// The ring wraps whichever rectangle was filled, and the return keeps the smaller ring
	  		// from also being drawn.
	  		if (selected) {
	  			graphics.drawRect(rectangle2.x - 1, rectangle2.y - 1, rectangle2.width + 2, rectangle2.height + 2); // Draw edges
	  			return;
	  		}
	  		
			graphics.drawRect(rectangle1.x - 1, rectangle1.y - 1, rectangle1.width + 2, rectangle1.height + 2); // Draw edges
	  	}
	}
}
