/*
 * Paints a radio button as a square outline with a white interior. When the button is selected or
 * pressed, a filled circle is drawn inside, and a focus ring is added when bordered is set. The
 * outline and circle colours come from state flags fixed at construction.
 */
package unnamed;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;

import javax.swing.Painter;

final class RadioButtonPainter implements Painter {
    private boolean enabled;
    private boolean circleVisible;
    private boolean bordered;
    private boolean hovered;
    private boolean pressed;

    public RadioButtonPainter(boolean enabled, boolean circleVisible, boolean bordered, boolean hovered, boolean pressed) {
        super();
        this.enabled = enabled;
        this.circleVisible = circleVisible;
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

        Rectangle outerRect = new Rectangle(1, 1, width - 3, height - 3);
        Rectangle innerRect = new Rectangle(4, 4, width - 8, height - 8);

        Color color = null;

        if (!enabled) {
            color = NimbusTheme.disabledColorBase;
        }
        else {
            color = NimbusTheme.greenBorderDarkColor;
        }

        g.setColor(color);
        g.drawRect(outerRect.x, outerRect.y, outerRect.width, outerRect.height);
        g.setColor(NimbusTheme.whiteColor);
        // The fill starts one pixel inside the outline and is one pixel narrower, so it covers
        // exactly the interior. For width 16 the outline sits at x 1 and 14, and the fill spans x
        // 2 to 13.
        g.fillRect(
                outerRect.x + 1,
                outerRect.y + 1,
                outerRect.width - 1,
                outerRect.height - 1
        );

        // Pressed shows the circle even when circleVisible is false. Unlike ButtonPainter, pressed
        // is checked before hovered here.
        if (circleVisible || pressed) {
            if (!enabled) {
                color = NimbusTheme.disabledColorBase;
            }
            else if (pressed) {
                color = NimbusTheme.greenBorderDarkColor;
            }
            else if (hovered) {
                color = NimbusTheme.greenBorderLightColor;
            }
            else {
                color = NimbusTheme.greenBorderColor;
            }

            g.setColor(color);
            // For width 16 the circle is 8 pixels across, from x 4 to 11, leaving a white gap of
            // two pixels on each side between it and the outline.
            g.fillOval(innerRect.x, innerRect.y, innerRect.width, innerRect.height);
        }

        if (bordered) {
            g.setColor(NimbusTheme.focusBorderColor);
            g.drawRect(outerRect.x - 1, outerRect.y - 1, outerRect.width + 2, outerRect.height + 2);
        }
    }
}
