/*
 * Paints a scroll bar separator: fills the area with the scroll bar's parent background, then
 * draws one horizontal line across the middle, either one darker() step from that background or in
 * the theme's disabled base color.
 */
package unnamed;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.JScrollBar;
import javax.swing.Painter;

final class ScrollBarSeparatorPainter implements Painter {

    private Boolean enabled;

    public ScrollBarSeparatorPainter(boolean enabled) {
        super();
        this.enabled = enabled;
    }

    @Override
    public final void paint(Graphics2D g, Object c, int width, int height) {
        JScrollBar sb = (JScrollBar) c;

        //==== AA Shapes START ====//
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        //==== AA Shapes END ====//

        //==== Strokes START ====//
        g.setStroke(new BasicStroke(1.0f));
        //==== Strokes END ====//

        Color color = null;

        Color backgroundColor = sb.getParent().getBackground();
        g.setColor(backgroundColor);
        g.fillRect(0, 0, width, height);

        // enabled is a boxed Boolean, but the constructor sets it only from a primitive, so
        // unboxing here never meets null.
        color = enabled ? backgroundColor.darker() : NimbusTheme.disabledColorBase;

        g.setColor(color);
        // With height 9 the line sits at y 4 and runs from x 0 to width - 1.
        g.drawLine(0, height / 2, width - 1, height / 2);
    }
}
