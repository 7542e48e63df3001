package unnamed;

import java.util.List;

import javax.swing.DefaultListModel;

final class ScanResultsUpdater implements Runnable
{
    private HostScanner scanner;
    private List hosts;

    ScanResultsUpdater(HostScanner scanner, List hosts)
    {
        this.scanner = scanner;
        this.hosts = hosts;
    }

    @Override
    public final void run()
    {
        // update the model
        DefaultListModel hostListModel = (DefaultListModel)scanner.dialog.hostList.getModel();
        for (int i = 0; i < hosts.size(); i++) {hostListModel.add(i, hosts.get(i));}
        // remove the spinny
        scanner.dialog.spinnerLabel.setIcon(null);
        // show how many hosts were found
        if (hosts.isEmpty()) {scanner.dialog.statusLabel.setText("No hosts found");}
        else if (hosts.size() == 1) {scanner.dialog.statusLabel.setText("Found 1 host");}
        else {scanner.dialog.statusLabel.setText(new StringBuilder("Found ").append(hosts.size()).append(" hosts").toString());}
        // select the top item
        if (!hosts.isEmpty()) {scanner.dialog.hostList.setSelectedIndex(0);}
        // if the list of hosts isn't empty, enable the select button
        scanner.dialog.selectButton.setEnabled(!hosts.isEmpty());
    }
}
