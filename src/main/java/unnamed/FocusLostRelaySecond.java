package unnamed;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

final class FocusLostRelaySecond extends FocusAdapter {
	private AppContext host;

	FocusLostRelaySecond(AppContext appContext) {
		this.host = appContext;
	}

	@Override
	public final void focusLost(FocusEvent event) {
		AppContext.onFocusLostB(this.host, event);
	}

}
