/*
 * Hides the settings dialog on close instead of disposing it.
 */
package unnamed;

final class DialogCloseListener extends ConfigListener {
	
	private WaveSettingsDialog dialog;
	
	DialogCloseListener(WaveSettingsDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public final void onClose() {
		dialog.setVisible(false);
	}

}
