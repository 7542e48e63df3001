package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Fills the Connect section with a host that was joined before.
 */
final class RecentHostAction extends AbstractAction {
	private MainFrame owner;
	private ConnectionProfile profile;

	RecentHostAction(MainFrame owner, ConnectionProfile profile) {
		super(profile.toString());
		this.owner = owner;
		this.profile = profile;
	}

	@Override
	public final void actionPerformed(ActionEvent event) {
		owner.applyProfile(profile);
	}
}
