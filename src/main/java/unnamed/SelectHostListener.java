/*
 * Passes a Select Host button press to the dialog's selectHost, the same path a double-click in
 * the list takes.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SelectHostListener implements ActionListener
{
    private HostScanDialog dialog;

    SelectHostListener(HostScanDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public final void actionPerformed(ActionEvent ae)
    {
        dialog.selectHost();
    }
}
