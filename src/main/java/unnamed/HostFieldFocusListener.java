/*
 * When the watched component loses focus, hands the event and stored MainFrame to
 * onHostFieldFocusLost; focus gains do nothing, as FocusAdapter leaves them empty.
 */
package unnamed;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

final class HostFieldFocusListener extends FocusAdapter {
	private MainFrame host;

	HostFieldFocusListener(MainFrame appContext) {
		this.host = appContext;
	}

	@Override
	public final void focusLost(FocusEvent event) {
		MainFrame.onHostFieldFocusLost(this.host, event);
	}

}
