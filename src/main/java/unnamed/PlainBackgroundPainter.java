/*
 * Fills the area with greenBorderColor whatever the component or its state.
 */
package unnamed;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.Painter;

final class PlainBackgroundPainter implements Painter {

    @Override
    public final void paint(Graphics2D g, Object object, int width, int height) {
        //==== AA Shapes START ====//
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        //==== AA Shapes END ====//

        //==== Strokes START ====//
        g.setStroke(new BasicStroke(1.0f));
        //==== Strokes END ====//

        Color color = NimbusTheme.greenBorderColor;

        g.setColor(color);
        // Width and height are each reduced by one, so the last column and the last row stay
        // unpainted.
        g.fillRect(0, 0, width - 1, height - 1);
    }
}
