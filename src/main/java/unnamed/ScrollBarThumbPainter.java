/*
 * Paints a scroll bar thumb over the parent's background colour. When idle the thumb is a narrower
 * strip; when hovered it is a taller, darker block with an even darker outline. The painted object
 * must be a JScrollBar that has a parent.
 */
package unnamed;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;

import javax.swing.JScrollBar;
import javax.swing.Painter;

final class ScrollBarThumbPainter implements Painter {

    private boolean hovered;

    public ScrollBarThumbPainter(boolean hovered) {
        super();
        this.hovered = hovered;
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

        Rectangle backgroundRect = new Rectangle(0, 5, width, height - 10);
        Rectangle thumbRect = new Rectangle(0, 2, width, height - 4);
        Color color = null;

        Color backgroundColor = sb.getParent().getBackground();
        g.setColor(backgroundColor);
        g.fillRect(0, 0, width, height);

        // Color.darker scales each channel by 0.7, so the hovered fill is about half the
        // background brightness and the outline about a third.
        color = hovered ? backgroundColor.darker().darker() : backgroundColor.darker();

        g.setColor(color);
        // For height 40 the idle strip spans y 5 to 34 and the hovered block spans y 2 to 37.
        if (hovered) {
            g.fillRect(thumbRect.x, thumbRect.y, thumbRect.width, thumbRect.height);
        } else {
            g.fillRect(backgroundRect.x, backgroundRect.y, backgroundRect.width, backgroundRect.height);
        }

        if (hovered) {
            color = backgroundColor.darker().darker().darker();
            g.setColor(color);
            // Width and height are reduced by one so that the outline's right and bottom edges
            // fall on the block's last pixels.
            g.drawRect(thumbRect.x, thumbRect.y, thumbRect.width - 1, thumbRect.height - 1);
        }
    }
}
