package unnamed;

import java.awt.event.HierarchyEvent;
import java.awt.event.HierarchyListener;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * The per-user volume of the Connect section's user menu, and the refresh of the user's volume and mute
 * when the menu shows.
 */
final class UserVoiceListener implements ChangeListener, HierarchyListener {

	private MainFrame owner;

	UserVoiceListener(MainFrame owner) {
		this.owner = owner;
	}

	@Override
	public final void stateChanged(ChangeEvent event) {
		MainFrame.handleUserVolume(owner, event);
	}

	@Override
	public final void hierarchyChanged(HierarchyEvent event) {
		if ((event.getChangeFlags() & HierarchyEvent.SHOWING_CHANGED) != 0 && event.getComponent().isShowing()) {
			MainFrame.refreshUserVoice(owner);
		}
	}
}
