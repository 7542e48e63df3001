/*
 * Keeps the Select Host button in step with the list: enabled while a row is selected, disabled
 * when the index drops to -1.
 */
package unnamed;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

final class HostSelectionListener implements ListSelectionListener
{
    private HostScanDialog dialog;
    HostSelectionListener(HostScanDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public final void valueChanged(ListSelectionEvent lse)
    {
        dialog.selectButton.setEnabled(dialog.hostList.getSelectedIndex() != -1);
    }
}
