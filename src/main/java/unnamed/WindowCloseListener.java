/*
 * Marks the scan dialog cancelled when the user asks to close its window. DISPOSE_ON_CLOSE then
 * disposes it, just as Cancel does.
 */
package unnamed;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class WindowCloseListener extends WindowAdapter
{
    private HostScanDialog dialog;
    WindowCloseListener(HostScanDialog dialog)
    {
        super();
        this.dialog = dialog;
    }

    @Override
    public final void windowClosing(WindowEvent e)
    {
        dialog.cancelled = true;
    }
}
