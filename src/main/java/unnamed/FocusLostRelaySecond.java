package unnamed;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

final class FocusLostRelaySecond extends FocusAdapter {
	private MainFrame host;

	FocusLostRelaySecond(MainFrame appContext) {
		this.host = appContext;
	}

	@Override
	public final void focusLost(FocusEvent event) {
		MainFrame.onFocusLostB(this.host, event);
	}

}
