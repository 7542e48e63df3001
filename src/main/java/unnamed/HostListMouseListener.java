/*
 * A left-button double-click in the host list accepts the host through the dialog's selectHost;
 * single clicks and other buttons do nothing.
 */
package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

final class HostListMouseListener extends MouseAdapter
{
    private HostScanDialog dialog;
    HostListMouseListener(HostScanDialog dialog)
    {
        super();
        this.dialog = dialog;
    }

    @Override
    public final void mouseClicked(MouseEvent e)
    {
        if (SwingUtilities.isLeftMouseButton(e) && (e.getClickCount() == 2)) {dialog.selectHost();}
    }
}
