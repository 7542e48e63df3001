/*
 * Draws a small filled triangle centred horizontally and pointing up or down. It is white when
 * enabled and disabledDarkColor when not.
 */
package unnamed;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Polygon;
import java.awt.RenderingHints;

import javax.swing.Painter;

final class TrianglePainter implements Painter {

    private boolean pointsUp;
    private boolean enabled;
    /**
     * Only the first two arguments are kept; focused, hovered and pressed do not affect painting.
     */
    public TrianglePainter(boolean pointsUp, boolean enabled, boolean focused, boolean hovered, boolean pressed) {
        super();
        this.pointsUp = pointsUp;
        this.enabled = enabled;
    }

    @Override
    public final void paint(Graphics2D g, Object c, int width, int height) {
        //==== AA Shapes START ====//
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        //==== AA Shapes END ====//

        //==== Strokes START ====//
        g.setStroke(new BasicStroke(1.0f));
        //==== Strokes END ====//

        Color color = null;

        if (!enabled) {
            color = NimbusTheme.disabledDarkColor;
        } else {
            color = NimbusTheme.whiteColor;
        }

        g.setColor(color);

        Polygon triangle = new Polygon();
        // The triangle sits between row 4 and row height minus 4, with a base six pixels wide. For
        // width 16 and height 12 pointing up, its corners are (8,4), (5,8) and (11,8).
        if (pointsUp) {
            triangle.addPoint((width / 2), 4);
            triangle.addPoint((width / 2) - 3, (height - 4));
            triangle.addPoint((width / 2) + 3, (height - 4));
        }
        else {
            triangle.addPoint((width / 2), height - 4);
            triangle.addPoint((width / 2) - 3, 4);
            triangle.addPoint((width / 2) + 3, 4);
        }

        g.fillPolygon(triangle);
    }
}
