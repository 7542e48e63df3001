package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Opens the audio effects popup from the main window's bottom bar.
 */
final class PreferencesMousePressAdapter extends MouseAdapter {
	private MainFrame owner;

	PreferencesMousePressAdapter(MainFrame owner) {
		this.owner = owner;
	}

	@Override
	public final void mousePressed(MouseEvent event) {
		MainFrame.handlePreferencesPress(owner, event);
	}
}
