/*
 * Paints a button frame as a solid fill with a one-pixel outline: the theme's brown base fill with
 * a green border, or the disabled base fill with the darker disabled border when constructed
 * disabled.
 */
package unnamed;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;

import javax.swing.Painter;

final class ButtonFramePainter implements Painter {

    private boolean enabled;

    public ButtonFramePainter(boolean enabled) {
        super();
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

        Rectangle rect = new Rectangle(0, 0, width - 1, height - 1);
        Color color = null;

        if (!enabled) {
            color = NimbusTheme.disabledColorBase;
        } else {
            color = NimbusTheme.brownBaseColor;
        }

        g.setColor(color);
        g.fillRect(rect.x, rect.y, rect.width, rect.height);

        // The border is picked by comparing the fill color chosen above, not by reading enabled
        // directly.
        if (color.equals(NimbusTheme.disabledColorBase)) {
            color = NimbusTheme.disabledDarkColor;
        }
        else {
            color = NimbusTheme.greenBorderColor;
        }

        g.setColor(color);
        // drawRect covers one pixel more than fillRect of the same size, so with width 10 the fill
        // covers x 0 to 8 and the outline x 0 to 9, reaching the last column.
        g.drawRect(rect.x, rect.y, rect.width, rect.height);
    }
}
