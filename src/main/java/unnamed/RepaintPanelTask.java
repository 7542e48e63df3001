/*
 * Runnable that requests a repaint of the owner's meter panel.
 */
package unnamed;

final class RepaintPanelTask implements Runnable {
	private MainFrame owner;

	RepaintPanelTask(MainFrame owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		owner.meterPanel.repaint();
	}
}
