package unnamed;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

final class FocusLostRelayFirst extends FocusAdapter {
	private AppContext host;

	FocusLostRelayFirst(AppContext appContext) {
		this.host = appContext;
	}

	@Override
	public final void focusLost(FocusEvent event) {
		AppContext.onFocusLostA(this.host, event);
	}

}
