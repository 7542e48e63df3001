/*
 * Builds each user list cell from the default renderer, then marks it from the owning frame's
 * talking, idle and private-channel sets. The marks stack in that order.
 */
package unnamed;

import java.awt.Component;
import java.awt.Font;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

/**
 * Shows the users of the joined host; the users who are talking are shown in bold.
 */
final class UserListRenderer extends DefaultListCellRenderer {
	private MainFrame owner;

	UserListRenderer(MainFrame owner) {
		this.owner = owner;
	}

	@Override
	public final Component getListCellRendererComponent(JList list, Object value, int index, boolean selected, boolean focused) {
		Component component = super.getListCellRendererComponent(list, value, index, selected, focused);
		if (owner.talkingUsers.contains(value)) {
			component.setFont(component.getFont().deriveFont(Font.BOLD));
			setText(value + "  (talking)");
		}
		// Appends to whatever text is already set, so a talking idle user in the private channel
		// reads "Bob  (talking)  (idle)  (in my private channel)".
		if (owner.idleUsers.contains(value)) {
			setText(getText() + "  (idle)");
		}
		if (owner.privateChannelUsers.contains(value)) {
			setText(getText() + "  (in my private channel)");
		}
		return component;
	}
}
