/*
 * Keeps an IirFilter's enabled field equal to the latest voice isolation setting by writing it
 * directly.
 */
package unnamed;

final class IirFilterFlagListener extends ConfigListener {

	private IirFilter target;
	
	IirFilterFlagListener(IirFilter target) {
		this.target = target;
	}
	
	@Override
	public final void voiceIsolationChanged(boolean enabled) {
		target.enabled = enabled;
	}
}
