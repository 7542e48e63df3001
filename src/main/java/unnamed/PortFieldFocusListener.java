/*
 * When the watched component loses focus, passes the event and stored MainFrame to
 * onPortFieldFocusLost; focus gains are ignored by FocusAdapter's empty default.
 */
package unnamed;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

final class PortFieldFocusListener extends FocusAdapter {
	private MainFrame host;

	PortFieldFocusListener(MainFrame appContext) {
		this.host = appContext;
	}

	@Override
	public final void focusLost(FocusEvent event) {
		MainFrame.onPortFieldFocusLost(this.host, event);
	}

}
