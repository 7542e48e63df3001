/*
 * Handles the scan dialog's Cancel button: it records the event with the tracker, marks the dialog
 * cancelled, then disposes it.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CancelListener implements ActionListener
{
    private HostScanDialog dialog;
    CancelListener(HostScanDialog dialog)
    {
        super();
        this.dialog = dialog;
    }

    @Override
    public final void actionPerformed(ActionEvent e)
    {
        AnalyticsTracker.trackFocus("ScanDialog cancel");
        dialog.cancelled = true;
        dialog.dispose();
    }
}
