/*
 * Fills the whole area with brownAliasColor, the colour SelectableBackgroundPainter uses when
 * enabled. Here there is no disabled state and no one-pixel trim.
 */
package unnamed;

import java.awt.BasicStroke;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.Painter;

final class SolidFillPainter implements Painter {

    @Override
    public final void paint(Graphics2D g, Object object, int width, int height) {
        //==== AA Shapes START ====//
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        //==== AA Shapes END ====//

        //==== Strokes START ====//
        g.setStroke(new BasicStroke(1.0f));
        //==== Strokes END ====//
        g.setColor(NimbusTheme.brownAliasColor);
        g.fillRect(0, 0, width, height);
    }
}
