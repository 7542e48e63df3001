/*
 * Paints a small filled triangle pointing left. It is antialiased and drawn in the theme's
 * disabled colour or white, depending on the enabled flag given at construction.
 */
package unnamed;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Polygon;
import java.awt.RenderingHints;

import javax.swing.Painter;

final class ArrowPainter implements Painter {
	private boolean enabled;

	/**
	 * Only the first flag is kept; the editable, hover, press and selected states do not change
	 * the drawing.
	 */
	public ArrowPainter(boolean on, boolean editable, boolean hover, boolean press, boolean selected) {
		enabled = on;
	}

	@Override
	public final void paint(Graphics2D g, Object object, int width, int height) {
		g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g.setStroke(new BasicStroke(1.0F));
		Color color = !enabled ? NimbusTheme.disabledDarkColor : NimbusTheme.whiteColor;

		g.setColor(color);
		g.setColor(color);
		Polygon tri = new Polygon();
		// With width 20, sidePad is 8, so the base sits at x=12 from y=4 to height-5 and the tip
		// at x=8, halfway down.
		int sidePad = (int) (width * 0.4);
		tri.addPoint(width - sidePad, 4);
		tri.addPoint(width - sidePad, height - 5);
		tri.addPoint(sidePad, height / 2);
		g.fillPolygon(tri);
	}
}
