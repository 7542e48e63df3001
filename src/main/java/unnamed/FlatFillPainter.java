package unnamed;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.Painter;

/**
 * <p>Generic flat fill painter.</p>
 */
final class FlatFillPainter implements Painter {
	private boolean enabled;

	/**
	 * Constructs a border fill painter.
	 * 
	 * @param enabled If the border's enabled.
	 * @param focused Unused.
	 */
	public FlatFillPainter(boolean enabled, boolean focused) {
		this.enabled = enabled;
	}
	
	/**
	 * @see javax.swing.Painter#paint(java.awt.Graphics2D, java.lang.Object, int, int)
	 */
	public final void paint(Graphics2D graphics, Object object, int width, int height) {
		graphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		graphics.setStroke(new BasicStroke(1.0F));
		
		Color background;
	  	if (!enabled) {
        	background = NimbusTheme.disabledColorBase;
	  	} else {
	  		background = NimbusTheme.brownBaseColor;
	  	}
	  	
		graphics.setColor(background);
		graphics.fillRect(1, 1, width - 3, height - 3);
	}
}
