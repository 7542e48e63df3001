/*
 * Modal dialog that lists hosts from a background scan and lets the user pick one. The constructor
 * builds and sizes the components, then passes the dialog to a HostScanner that runs on a separate
 * thread. The dialog's package-visible list, labels, button and cancelled flag are left open to
 * the listener classes. Selecting a row in the list enables Select Host. A double-click or that
 * button calls selectHost, while Cancel or closing the window sets cancelled before disposal.
 * Because the dialog is modal, showing it blocks the caller until it is disposed.
 */
package unnamed;

import java.awt.Frame;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.ListSelectionModel;

public final class HostScanDialog extends JDialog
{
    // set when the dialog is closed or cancelled, stops the scan
    boolean cancelled = false;

    /**
     * Creates new form ScanResults
     */
    public HostScanDialog(Frame parent)
    {
        super(parent);
        // The components must exist before pack so the layout has preferred sizes to measure.
        initComponents();

        AnalyticsTracker.trackFocus("ScanDialog");

        // set a reasonable dimension
        pack();
        // Pinning the minimum to the packed size stops the user shrinking the dialog below what
        // its layout needs. The scan is started only after sizing, once the dialog is fully built.
        setMinimumSize(getSize());

        // start the scan
        CommsUtils.startDaemonThread(new HostScanner(this));
    }

    /** Accepts the selected host and disposes the dialog box. */
    final void selectHost()
    {
        // This reads no selection itself: the chosen host stays in hostList. Plain dispose does
        // not fire windowClosing, so cancelled keeps its value, which is how a pick is told apart
        // from a cancel.
        AnalyticsTracker.trackFocus("ScanDialog select host");
        dispose();
    }

// <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        statusLabel = new JLabel();
        hostScrollPane = new JScrollPane();
        hostList = new JList<HostEntry>();
        spinnerLabel = new JLabel();
        selectButton = new JButton();
        cancelButton = new JButton();

        // This close operation disposes the dialog without setting any flag. WindowCloseListener,
        // added below, marks a window close as a cancel.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Buddy Comms");
        setIconImages(Icons.featherIcons);
        // Modal, so showing the dialog blocks input to the parent until dispose.
        setModal(true);
        addWindowListener(new WindowCloseListener(this));

        statusLabel.setText("Scanning local network for hosts (~5 seconds)");
        statusLabel.setIconTextGap(8);

        hostScrollPane.setBorder(null);

        hostList.setBorder(BorderFactory.createLineBorder(NimbusTheme.getBrownDarkColor()));
        // The list starts with an empty model whose elements are HostEntry objects.
        hostList.setModel(new DefaultListModel<HostEntry>());
        // With single selection, getSelectedIndex identifies the one chosen host, or -1 when none
        // is chosen.
        hostList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        hostList.addMouseListener(new HostListMouseListener(this));
        hostList.addListSelectionListener(new HostSelectionListener(this));
        hostScrollPane.setViewportView(hostList);

        spinnerLabel.setIcon(new ImageIcon(getClass().getResource("/com/dordevex/view/image/working16.gif")));

        selectButton.setText("Select Host");
        // The button stays disabled until HostSelectionListener sees a selection, so it cannot
        // accept an empty choice.
        selectButton.setEnabled(false);
        selectButton.addActionListener(new SelectHostListener(this));

        cancelButton.setText("Cancel");
        cancelButton.addActionListener(new CancelListener(this));

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // Horizontally, the list stretches from a 273-pixel preferred width, and a zero-minimum
        // elastic gap pushes the spinner and buttons to the right edge.
        layout.setHorizontalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(hostScrollPane, GroupLayout.DEFAULT_SIZE, 273, Short.MAX_VALUE)
                    .addGroup(Alignment.TRAILING, layout.createSequentialGroup()
                        .addGap(0, 0, Short.MAX_VALUE)
                        .addComponent(spinnerLabel)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(selectButton)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(cancelButton))
                    .addComponent(statusLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        // Vertically, the status label is fixed at 16 pixels and only the list grows, from 92. The
        // buttons share a text baseline, with the spinner beside them.
        layout.setVerticalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(statusLabel, GroupLayout.PREFERRED_SIZE, 16, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(hostScrollPane, GroupLayout.DEFAULT_SIZE, 92, Short.MAX_VALUE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(Alignment.LEADING, false)
                    .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(cancelButton)
                        .addComponent(selectButton))
                    .addComponent(spinnerLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );

        pack();
    }// </editor-fold>//GEN-END:initComponents

// <editor-fold defaultstate="collapsed" desc="Generated Fields">//GEN-BEGIN:variables
    private JButton cancelButton;
    /**
     * These fields are package-visible so the listener classes can read and change them;
     * cancelButton stays private because only its own listener uses it.
     */
    JList<HostEntry> hostList;
    private JScrollPane hostScrollPane;
    JLabel statusLabel;
    JButton selectButton;
    JLabel spinnerLabel;
    // End of variables declaration//GEN-END:variables
// </editor-fold>
}
