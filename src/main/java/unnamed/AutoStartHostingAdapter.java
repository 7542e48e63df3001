package unnamed;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * <p>Starts hosting once the main window is up, when hosting starts automatically.</p>
 * 
 */
final class AutoStartHostingAdapter extends WindowAdapter {
	private MainFrame owner;

	AutoStartHostingAdapter(MainFrame owner) {
		this.owner = owner;
	}

	@Override
	public final void windowOpened(WindowEvent event) {
		owner.startHosting();
	}
}
