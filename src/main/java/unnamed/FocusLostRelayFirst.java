package unnamed;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

final class FocusLostRelayFirst extends FocusAdapter {
	private MainFrame host;

	FocusLostRelayFirst(MainFrame appContext) {
		this.host = appContext;
	}

	@Override
	public final void focusLost(FocusEvent event) {
		MainFrame.onFocusLostA(this.host, event);
	}

}
