package unnamed;

import java.awt.Component;

import javax.swing.JList;
import javax.swing.ListCellRenderer;

/**
 * <p>Delegating renderer that uses the light text color
 * for the cell rendered at index -1.</p>
 */
public final class HighlightingListCellRenderer implements ListCellRenderer {
	private ListCellRenderer delegate;

	/**
	 * Constructs a highlighting list cell renderer.
	 * 
	 * @param delegate The delegate renderer.
	 */
	public HighlightingListCellRenderer(ListCellRenderer delegate) {
		super();
		this.delegate = delegate;
	}

	/**
	 * @see javax.swing.ListCellRenderer#getListCellRendererComponent(javax.swing.JList, java.lang.Object, int, boolean, boolean)
	 */
	public final Component getListCellRendererComponent(JList list, Object value, int index, boolean selected, boolean focused) {
		Component component = delegate.getListCellRendererComponent(list, value, index, selected, focused);
		
		if (index == -1) {
			component.setForeground(NimbusTheme.getLightColor());
		}
		
		return component;
	}
}
