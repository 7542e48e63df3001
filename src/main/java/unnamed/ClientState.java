package unnamed;

/**
 * The values that {@link TransferControl} keeps from the settings events onIndexChanged, onToggled, onLimitsChanged
 * and onReady. Only TransferControl touches these members, nothing registers TransferControl and nothing fires
 * those four events, so the code does not show what they govern: this class only holds what it is given.
 */
final class ClientState {
	/** The entry chosen by onIndexChanged, null while none is chosen. */
	static Integer current;
	static boolean enabled;
	static boolean ready;
	static final Gauge speedGauge = new Gauge();
	static final Gauge chunkGauge = new Gauge();

	private ClientState() {
	}

	/** The entry of an index: the index itself, or null for a negative index (nothing chosen). */
	static Integer lookup(int index) {
		return index < 0 ? null : Integer.valueOf(index);
	}

	/** Switches both gauges on or off. */
	static void applyEnabled(boolean value) {
		speedGauge.enabled = value;
		chunkGauge.enabled = value;
		speedGauge.refresh();
		chunkGauge.refresh();
	}

	/** A limit and the value in force: the limit while enabled, else none (0). */
	static final class Gauge {
		int limit;
		boolean enabled;
		int value;

		void refresh() {
			value = enabled ? limit : 0;
		}
	}
}
