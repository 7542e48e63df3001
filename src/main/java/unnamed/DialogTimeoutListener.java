/*
 * Hides the voice command dialog whenever onTimeout is reported; the dialog is hidden, not
 * disposed, so it can be shown again.
 */
package unnamed;

final class DialogTimeoutListener
    extends ConfigListener
{

    private VoiceCommandDialog dialog;

    DialogTimeoutListener(final VoiceCommandDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public final void onTimeout()
    {
        dialog.setVisible(false);
    }
}
