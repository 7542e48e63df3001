package unnamed;

// Shows the current category's wave titles and voice command icons in the wave streaming section (run on the EDT).
final class WaveStreamRefreshTask implements Runnable {
	private MainFrame owner;

	WaveStreamRefreshTask(MainFrame owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		owner.refreshWaveSlots();
	}
}
