/*
 * Fills the area with brownDarkColor, starting one row down, so the top row stays unpainted.
 */
package unnamed;

import java.awt.Graphics2D;

import javax.swing.Painter;

final class SolidColorPainter implements Painter {

    @Override
    public final void paint(Graphics2D g, Object object, int width, int height) {
        g.setColor(NimbusTheme.brownDarkColor);
        g.fillRect(0, 1, width, height);
    }
}
