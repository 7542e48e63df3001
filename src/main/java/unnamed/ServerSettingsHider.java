/*
 * A config listener, registered by the settings dialog, that hides the dialog whenever
 * onConfigChanged is called.
 */
package unnamed;

final class ServerSettingsHider extends ConfigListener {
    private ServerSettingsDialog dialog;
    
    ServerSettingsHider(ServerSettingsDialog settingsDialog) {
        this.dialog = settingsDialog;
    }
    
    @Override
    public final void onConfigChanged() {
        dialog.setVisible(false);
    }
}
