package unnamed;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

final class KeyReleaseRelay extends KeyAdapter {
	private AppContext host;

	KeyReleaseRelay(AppContext appContext) {
		this.host = appContext;
	}

	@Override
	public final void keyReleased(KeyEvent event) {
		AppContext.onKeyReleased(this.host, event);
	}

}
