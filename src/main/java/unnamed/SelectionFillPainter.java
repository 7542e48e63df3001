package unnamed;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.Painter;

/**
 * <p>Basic selection fill painter.</p>
 */
final class SelectionFillPainter implements Painter {
	private boolean enabled;
	private boolean selected;
	private boolean hovered;

	/**
	 * Constructs a basic selection fill painter.
	 * 
	 * @param enabled If the border's enabled.
	 * @param hovered If the mouse is over the tab.
	 * @param pressed Unused.
	 * @param selected If the selection is enabled.
	 * @param focused Unused.
	 */
	public SelectionFillPainter(boolean enabled, boolean hovered, boolean pressed, boolean selected, boolean focused) {
		this.enabled = enabled;
		this.hovered = hovered;
		this.selected = selected;
	}

	/**
	 * @see javax.swing.Painter#paint(java.awt.Graphics2D, java.lang.Object, int, int)
	 */
	public final void paint(Graphics2D graphics, Object object, int width, int height) {
		graphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		graphics.setStroke(new BasicStroke(1.0F));
		
		Color background;
		// Disabled wins over selected. Unselected falls back to the shadow color.
		if (!enabled) {
			background = NimbusTheme.disabledColorBase;
		} else if (selected) {
			background = NimbusTheme.controlColor;
	  	} else {
	  		background = NimbusTheme.controlShadowColor;
	  	}
		
		// Hover replaces the color of any unselected tab, even a disabled one.
		if (hovered && !selected) {
        	background = NimbusTheme.brownColor;
	  	}

		graphics.setColor(background);
		// Leaves the last three columns and the last row unpainted.
		graphics.fillRect(0, 0, width - 3, height - 1);
	}
}
