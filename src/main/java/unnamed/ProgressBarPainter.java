/*
 * Fills a progress bar's area, minus a one-pixel margin on every side, with the bar's own
 * background, or with the theme's disabled base color when the painter is built disabled.
 */
package unnamed;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;

import javax.swing.JProgressBar;
import javax.swing.Painter;

final class ProgressBarPainter implements Painter {
    private boolean enabled;

    public ProgressBarPainter(boolean enabled, boolean unused) {
        super();
        this.enabled = enabled;
    }

    @Override
    public final void paint(Graphics2D g, Object c, int width, int height) {
        // The cast runs before the enabled check, so c must be a JProgressBar even when the
        // painter is disabled.
        JProgressBar pb = (JProgressBar) c;

        //==== AA Shapes START ====//
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        //==== AA Shapes END ====//

        //==== Strokes START ====//
        g.setStroke(new BasicStroke(1.0f));
        //==== Strokes END ====//

        Rectangle rect = new Rectangle(1, 1, width - 2, height - 2);
        Color color = null;

        if (!enabled) {
            color = NimbusTheme.disabledColorBase;
        }  else {
            color = pb.getBackground();
        }

        g.setColor(color);
        g.fillRect(rect.x, rect.y, rect.width, rect.height);
    }
}
