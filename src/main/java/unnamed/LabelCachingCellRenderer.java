/*
 * Renders each string list value as a label and keeps one label per distinct string, reusing it on
 * later calls. Every call recolors that label for the selection state using NimbusTheme colors.
 */
package unnamed;

import java.awt.Component;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;
import javax.swing.border.EmptyBorder;

/**
 * <p>This renderer creates and caches one label per list value.</p>
 * 
 */
public final class LabelCachingCellRenderer implements ListCellRenderer {
	/**
	 * Keyed by the string value. Nothing is ever removed, so the map grows with each distinct
	 * value rendered.
	 */
	private final Map labelCache = new HashMap();
	
	/**
	 * @see javax.swing.ListCellRenderer#getListCellRendererComponent(javax.swing.JList, java.lang.Object, int, boolean, boolean)
	 */
	public final Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean hasFocus) {
		String element = (String) value;
		if (element == null) {
			return null;
		}
		
		JLabel label = (JLabel) labelCache.get(element);
		if (label == null) {
			label = new JLabel(element);
			label.setBorder(new EmptyBorder(2, 5, 2, 5));
			label.setOpaque(true);
			labelCache.put(element, label);
		}
		
		// Colors are set on every call because rows showing the same string share one label, which
		// keeps the last call's colors.
		if (isSelected) {
			label.setBackground(NimbusTheme.getSelectionColor());
			label.setForeground(NimbusTheme.getLightColor());
		} else {
			label.setBackground(NimbusTheme.getBrownColor());
			label.setForeground(NimbusTheme.getTextColor());
		}
		
		return label;
	}
}
