/*
 * Paints a toggle button as a filled rectangle with a darker outline and an optional focus ring.
 * Each colour is chosen from state flags fixed at construction.
 */
package unnamed;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;

import javax.swing.Painter;

final class ToggleButtonPainter implements Painter {
	private boolean focused;
	private boolean hovered;
	private boolean pressed;
	private boolean enabled;

	public ToggleButtonPainter(boolean focus, boolean over, boolean click, boolean on) {
		focused = focus;
		hovered = over;
		pressed = click;
		enabled = on;
	}

	@Override
	public final void paint(Graphics2D g, Object object, int width, int height) {
		g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g.setStroke(new BasicStroke(1.0F));
		// Insetting by one pixel keeps the focus ring, drawn one pixel further out, inside the
		// width by height area.
		Rectangle r = new Rectangle(1, 1, width - 3, height - 3);
		Color color = !enabled ? NimbusTheme.disabledColorBase : (pressed ? NimbusTheme.greenDarkColor : (hovered ? NimbusTheme.greenLightColor : NimbusTheme.greenColor));

		g.setColor(color);
		g.fillRect(r.x, r.y, r.width, r.height);
		// The outline colour is derived from the fill colour: the disabled, pressed and hovered
		// fills each get their own darker shade, and any other fill falls back to the deep green.
		color = color.equals(NimbusTheme.disabledColorBase) ? NimbusTheme.disabledDarkColor : (color.equals(NimbusTheme.greenDarkColor) ? NimbusTheme.greenDeepestColor : (color.equals(NimbusTheme.greenLightColor) ? NimbusTheme.greenDeeperColor : NimbusTheme.greenDeepColor));
		g.setColor(color);
		g.drawRect(r.x, r.y, r.width, r.height);
		if (focused) {
			g.setColor(NimbusTheme.focusBorderColor);
			g.drawRect(r.x - 1, r.y - 1, r.width + 2, r.height + 2);
		}

	}
}
