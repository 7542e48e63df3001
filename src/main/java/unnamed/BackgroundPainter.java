package unnamed;

import java.awt.Graphics2D;

import javax.swing.Painter;

/**
 * <p>Fills the whole area with the disabled base color.</p>
 */
final class BackgroundPainter implements Painter {

	/**
	 * @see javax.swing.Painter#paint(java.awt.Graphics2D, java.lang.Object, int, int)
	 */
	public final void paint(Graphics2D graphics, Object object, int width, int height) {
		// Covers the full area, including the last row and column.
		graphics.setColor(NimbusTheme.disabledColorBase);
		graphics.fillRect(0, 0, width, height);
	}
}
