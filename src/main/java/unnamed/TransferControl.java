/*
 * Forwards configuration events into the static fields of ClientState, updating the current
 * selection, the enabled flag, the gauge limits and readiness.
 */
package unnamed;

final class TransferControl extends ConfigListener {
	@Override
	public final void onIndexChanged(int i) {
		ClientState.current = ClientState.lookup(i);
	}

	@Override
	public final void onToggled(boolean b) {
		ClientState.enabled = b;
		ClientState.applyEnabled(ClientState.enabled);
	}

	@Override
	public final void onLimitsChanged(int speed, int chunk) {
		// Both limits are stored before either gauge refreshes.
		ClientState.speedGauge.limit = speed;
		ClientState.chunkGauge.limit = chunk;
		ClientState.speedGauge.refresh();
		ClientState.chunkGauge.refresh();
	}

	@Override
	public final void onReady() {
		ClientState.ready = true;
	}
}
