/*
 * Paints a square check indicator: an outlined white box inset from the edges, a solid inner
 * square while checked or pressed, and a ring around the box when focused. The state flags are
 * fixed at construction, so each state combination needs its own instance.
 */
package unnamed;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;

import javax.swing.Painter;

final class BevelPainter implements Painter {
	private boolean enabled;
	private boolean checked;
	private boolean focused;
	private boolean pressed;
	private boolean hovered;

	/**
	 * Argument order differs from field order: the fourth argument sets hovered and the fifth sets
	 * pressed.
	 */
	public BevelPainter(boolean on, boolean check, boolean focus, boolean over, boolean click) {
		enabled = on;
		checked = check;
		focused = focus;
		hovered = over;
		pressed = click;
	}

	@Override
	public final void paint(Graphics2D g, Object object, int width, int height) {
		g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g.setStroke(new BasicStroke(1.0F));
		// For a 20x20 area the outline spans pixels 2 to 17 and the inner square 5 to 14, leaving
		// a white gap between them.
		Rectangle outer = new Rectangle(2, 2, width - 5, height - 5);
		Rectangle inner = new Rectangle(5, 5, width - 10, height - 10);
		Color outerColor = !enabled ? NimbusTheme.disabledColorBase : NimbusTheme.greenBorderDarkColor;

		g.setColor(outerColor);
		g.drawRect(outer.x, outer.y, outer.width, outer.height);
		g.setColor(NimbusTheme.whiteColor);
		g.fillRect(outer.x + 1, outer.y + 1, outer.width - 1, outer.height - 1);
		if (checked || pressed) {
			// Disabled takes precedence over pressed, which takes precedence over hover.
			Color innerColor = !enabled ? NimbusTheme.disabledColorBase : (pressed ? NimbusTheme.greenBorderDarkColor : (hovered ? NimbusTheme.greenBorderLightColor : NimbusTheme.greenBorderColor));
			g.setColor(innerColor);
			g.fillRect(inner.x, inner.y, inner.width, inner.height);
		}

		if (focused) {
			g.setColor(NimbusTheme.focusBorderColor);
			g.drawRect(outer.x - 1, outer.y - 1, outer.width + 2, outer.height + 2);
		}

	}
}
