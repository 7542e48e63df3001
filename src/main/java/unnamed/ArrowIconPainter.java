/*
 * Paints a left-pointing chevron over a fill of the component's grandparent background, and
 * derives the line color from that same background. The constructor flags choose the color, and
 * the painter keeps no other state.
 */
package unnamed;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.JComponent;
import javax.swing.Painter;

final class ArrowIconPainter implements Painter {

    private boolean enabled;
    private boolean darkened;
    private boolean deeplyDarkened;

    public ArrowIconPainter(boolean enabled, boolean darkened, boolean deeplyDarkened) {
        super();
        this.enabled = enabled;
        this.darkened = darkened;
        this.deeplyDarkened = deeplyDarkened;
    }

    @Override
    public final void paint(Graphics2D g, Object c, int width, int height) {
        //==== AA Shapes START ====//
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        //==== AA Shapes END ====//

        //==== Strokes START ====//
        g.setStroke(new BasicStroke(1.0f));
        //==== Strokes END ====//

        JComponent component = (JComponent) c;
        // c must be a JComponent with a parent and a grandparent, or the cast or the null parent
        // throws.
        Color backgroundColor = component.getParent().getParent().getBackground();
        g.setColor(backgroundColor);
        g.fillRect(0, 0, width, height);

        Color color = null;

        if (!enabled) {
            color = NimbusTheme.disabledColorBase;
        }
        else {
            // darkened is checked before deeplyDarkened, so with both set the lines get one
            // darker() step; with neither set they get two, and with deeplyDarkened alone three.
            if (darkened) {
                color = backgroundColor.darker();
            }
            else if (deeplyDarkened) {
                color = backgroundColor.darker().darker().darker();
            }
            else {
                color =  backgroundColor.darker().darker();
            }
        }

        g.setColor(color);
        // Both strokes start at the tip (8, height/2); with width 20 and height 16 they run from
        // (8, 8) to (14, 4) and to (14, 11).
        g.drawLine(8, height / 2, width - 6, 4);
        g.drawLine(8, height / 2, width - 6, height - 5);
    }
}
