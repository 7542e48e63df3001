/*
 * Fills the area in the base color and traces a dark one-pixel outline around it with
 * antialiasing.
 */
package unnamed;

import java.awt.BasicStroke;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.Painter;

/**
 * <p>Fills the area and draws its outline.</p>
 */
final class OutlinePainter implements Painter {

	/**
	 * @see javax.swing.Painter#paint(java.awt.Graphics2D, java.lang.Object, int, int)
	 */
	public final void paint(Graphics2D graphics, Object object, int width, int height) {
		graphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		graphics.setStroke(new BasicStroke(1.0F));
		
		graphics.setColor(NimbusTheme.brownBaseColor);
		// drawRect(0, 0, w-1, h-1) covers columns 0 to w-1, while this fill covers 0 to w-2, so
		// the outline alone paints the last row and column.
		graphics.fillRect(0, 0, width - 1, height - 1);
		
		graphics.setColor(NimbusTheme.brownDarkColor);
		graphics.drawRect(0, 0, width - 1, height - 1);
	}
}
