/*
 * Paints a button face as a rectangle filled in a colour chosen from the enabled, hovered and
 * pressed flags. It outlines the face in a darker theme colour that matches the fill, and adds an
 * outer focus ring when bordered is set. The flags are fixed at construction, so each state
 * combination needs its own instance.
 */
package unnamed;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;

import javax.swing.Painter;

final class ButtonPainter implements Painter {

    private boolean enabled;
    private boolean bordered;
    private boolean hovered;
    private boolean pressed;


    public ButtonPainter(boolean enabled, boolean bordered, boolean hovered, boolean pressed) {
        super();
        this.enabled = enabled;
        this.bordered = bordered;
        this.hovered = hovered;
        this.pressed = pressed;
    }

    @Override
    public final void paint(Graphics2D g, Object c, int width, int height) {
        //==== AA Shapes START ====//
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        //==== AA Shapes END ====//

        //==== Strokes START ====//
        g.setStroke(new BasicStroke(1.0f));
        //==== Strokes END ====//

        Rectangle rect = new Rectangle(2, 2, width - 5, height - 5);
        // Disabled wins over every other state, and hovered is tested before pressed, so a button
        // that is both hovered and pressed gets the light fill.
        Color color = null;

        if (!enabled) {
            color = NimbusTheme.disabledColorBase;
        } else {
            if (hovered) {
                color = NimbusTheme.greenBorderLightColor;
            } else if (pressed) {
                color = NimbusTheme.greenBorderDarkColor;
            } else {
                color = NimbusTheme.greenBorderColor;
            }
        }

        g.setColor(color);
        g.fillRect(rect.x, rect.y, rect.width, rect.height);

        // The outline colour is derived from the fill colour, not from the flags. Any fill not
        // matched here, including greenBorderColor, gets greenBorderDarkerColor.
        if (color.equals(NimbusTheme.disabledColorBase)) {
            color = NimbusTheme.disabledDarkColor;
        }
        else if (color.equals(NimbusTheme.greenBorderLightColor)) {
            color = NimbusTheme.greenBorderLightDarkColor;
        }
        else if (color.equals(NimbusTheme.greenBorderDarkColor)) {
            color = NimbusTheme.greenBorderDarkDarkColor;
        }
        else {
            color = NimbusTheme.greenBorderDarkerColor;
        }

        g.setColor(color);
        g.drawRect(rect.x, rect.y, rect.width, rect.height);

        // For width 30 the face covers x 2 to 26, its outline x 2 to 27, and this ring x 1 to 28,
        // one pixel outside the outline on each side.
        if (bordered) {
            g.setColor(NimbusTheme.focusBorderColor);
            g.drawRect(rect.x - 1, rect.y - 1, rect.width + 2, rect.height + 2);
        }
    }
}
