/*
 * Fills the whole given area with solid red and ignores the painted object.
 */
package unnamed;

import java.awt.Color;
import java.awt.Graphics2D;

import javax.swing.Painter;

final class RedPainter implements Painter {
	@Override
	public final void paint(Graphics2D g, Object object, int width, int height) {
		g.setColor(Color.red);
		g.fillRect(0, 0, width, height);
	}
}
