package unnamed;

final class RepaintViewTask implements Runnable {
	private MainFrame owner;

	RepaintViewTask(MainFrame owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		owner.meterPanel.repaint();
	}
}
