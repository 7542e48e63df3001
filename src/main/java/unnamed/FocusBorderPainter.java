/*
 * Draws a one-pixel rectangle inset by one in the theme's brown dark color and, when bordered, a
 * second rectangle on the outermost pixels in the focus border color.
 */
package unnamed;

import java.awt.Color;
import java.awt.Graphics2D;

import javax.swing.Painter;

final class FocusBorderPainter implements Painter {

    private boolean active = true;
    private boolean bordered;

    public FocusBorderPainter(boolean unused1, boolean bordered) {
        super();
        this.bordered = bordered;
    }

    @Override
    public final void paint(Graphics2D g, Object object, int width, int height) {
        Color color = null;

        if (!active) {
            color = NimbusTheme.disabledDarkColor;
        }
        else {
            color = NimbusTheme.brownDarkColor;
        }

        g.setColor(color);
        // With width 10 this outline covers x 1 to 8, leaving columns 0 and 9 for the outer
        // rectangle.
        g.drawRect(1, 1, width - 3, height - 3);

        if (bordered) {
            g.setColor(NimbusTheme.focusBorderColor);
            g.drawRect(0, 0, width - 1, height - 1);
        }
    }
}
