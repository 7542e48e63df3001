/*
 * Shows an outgoing file transfer from the first request until it is complete. Each upload
 * callback records end states in the canceled flag and passes its UI change to a runnable or
 * lambda queued with CommsUtils.runLater. onComplete is the exception and disposes at once.
 * Pressing Cancel, or closing the window through SenderWindowListener, goes to cancelTransfer,
 * which asks for confirmation only while the transfer is still live. focusListener is registered
 * with Log in the constructor so the dialog can be raised with toFront.
 */
package unnamed;

import java.awt.Font;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JProgressBar;
import javax.swing.LayoutStyle.ComponentPlacement;

public final class FileSenderDialog extends JDialog implements UploadListener {

    // State
    private boolean canceled = false;
    // Transfer details
    String fileName;
    String recipientName;
    // Backend task
    UploadTask transfer;
    /**
     * Registered with Log in the constructor; SenderWindowListener removes it when the window is
     * closing.
     */
    ControlListener focusListener;
    // Details
    private TimeEstimator rateCalculator = new TimeEstimator();
    // UI Components
    JButton cancelButton;
    JLabel statusLabel;
    JProgressBar progressBar;
    JLabel statsLabel;

    public FileSenderDialog(String to, String fileName) {
        this.recipientName = to;
        this.fileName = fileName;
        initComponents();
        AnalyticsTracker.trackFocus("FileSenderDialog");
        this.statusLabel.setText("Sending file transfer request to " + to);
        this.statsLabel.setText(null);
        // Register a listener that brings this dialog to the front
        this.focusListener = new SenderFocusTask(this);
        Log.addListener(focusListener);
    }

    @Override
    public void onProgress(long bytesPerSecond, long bytesTransferred, long totalBytes) {
        // The estimate is computed before queuing, on the thread that delivers progress, because
        // rateCalculator is private and used only here. A null result leaves out the bracketed
        // suffix.
        String eta = this.rateCalculator.estimateRemaining(bytesPerSecond, bytesTransferred, totalBytes);
        // Update the stats label on the UI thread
        CommsUtils.runLater(() -> {
            // A transferred count above the total is treated as waiting on the peer. For example,
            // 600 of 500 shows the waiting text rather than a byte count.
            if (bytesTransferred > totalBytes) {
                statsLabel.setText("Waiting for acknowledgments");
            } else {
                // Reads as transferred, then "of" total, then "@" rate "/s", with each size passed
                // through FileSizeFormatter and the estimate in brackets when it is present.
                statsLabel.setText(FileSizeFormatter.formatSize(bytesTransferred)
                     + " of " + FileSizeFormatter.formatSize(totalBytes)
                     + " @ " + FileSizeFormatter.formatSize(bytesPerSecond) + "/s"
                     + ((eta != null) ? (" (" + eta + ")") : ""));
            }
        });
    }

    @Override
    public void onError(Throwable t) {
        // Setting the flag first means later chunk progress is ignored and a close dismisses the
        // dialog without asking.
        this.canceled = true;
        Log.error(t.toString(), t);
        // Update the progress bar on the UI thread
        CommsUtils.runLater(new SenderFailedUpdater(this, t));

    }

    @Override
    public void onTimeout() {
        this.canceled = true;
        CommsUtils.runLater(new ConnectionLostSenderUpdater(this));
    }

    @Override
    public void onAccepted() {
        // Acceptance leaves canceled false, so progress updates and the cancel prompt stay active.
        CommsUtils.runLater(new UploadingStatusUpdater(this));
    }

    @Override
    public void onCancel() {
        this.canceled = true;
        // Update the progress bar on the UI thread
        CommsUtils.runLater(new SenderCanceledUpdater(this));
    }

    @Override
    public void onAllSent() {
        // Once all data is sent the transfer counts as ended: chunk progress stops and closing
        // skips both the prompt and transfer.complete, even before onComplete disposes.
        this.canceled = true;
        // Update the progress bar on the UI thread
        CommsUtils.runLater(new UploadCompleteUpdater(this));
    }

    /**
     * Unlike the other callbacks, this one disposes directly instead of going through runLater.
     */
    @Override
    public void onComplete() {
        // Cleanup the dialog
        this.dispose();
    }

    @Override
    public void onChunkProgress(int processed, int total) {
        // Update the progress bar on the UI thread
        if (!this.canceled) {
            // Skipped once canceled is set, so counts that arrive after an end state do not move
            // the bar.
            CommsUtils.runLater(new SenderProgressUpdater(this, total, processed));
        }
    }

    @Override
    public void onDeclined() {
        this.canceled = true;
        CommsUtils.runLater(new SenderDeclinedUpdater(this));
    }

    /**
     * For a live transfer, any answer but yes keeps the dialog; for an ended one it closes without
     * asking. transfer must be set before a live cancel, because complete is called on it.
     */
    void cancelTransfer() {
        // Ask the user to confirm the cancellation
        if (!this.canceled && ConfirmDialog.showYesNo(this, "Are you sure you want to cancel?") != Answer.yes) {
            return;
        }
        // Cancel the transfer
        if (!this.canceled) {
            this.transfer.complete();
        }
        // Cleanup the dialog
        this.dispose();
        AnalyticsTracker.trackFocus("File sender cancel");
    }

    private void initComponents() {
        // Create components
        this.statusLabel = new JLabel();
        this.progressBar = new JProgressBar();
        this.statsLabel = new JLabel();
        this.cancelButton = new JButton();
        // Customize the dialog
        this.setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        this.setTitle("Buddy Comms");
        // The dialog is not given focus when it appears; SenderFocusTask can still raise it with
        // toFront.
        this.setAutoRequestFocus(false);
        this.setIconImages(Icons.featherIcons);
        this.setResizable(false);
        // Because the default close does nothing, the close button runs this listener, which calls
        // cancelTransfer and then unregisters focusListener.
        this.addWindowListener(new SenderWindowListener(this));
        this.statusLabel.setText("Sending file transfer request");
        this.progressBar.setBackground(NimbusTheme.getGreenBorderColor());
        this.progressBar.setStringPainted(true);
        this.statsLabel.setFont(new Font("sansserif", Font.PLAIN, 10)); // NOI18N
        this.statsLabel.setForeground(AppConstants.greenColor);
        this.statsLabel.setText("Statistics");
        this.cancelButton.setText("Cancel");
        this.cancelButton.addActionListener(new SenderCancelButtonListener(this));
        // Arrange components
        GroupLayout layout = new GroupLayout(getContentPane());
        // Widths are the same as in the receiver dialog. Here the stretchable gap is the bottom
        // container gap, and pack sizes the non-resizable dialog to the preferred sizes.
        this.getContentPane().setLayout(layout);
        // Configure horizontal layout
        layout.setHorizontalGroup(
            layout.createParallelGroup(Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(layout.createParallelGroup(Alignment.LEADING)
                        .addComponent(this.progressBar, GroupLayout.PREFERRED_SIZE, 308, GroupLayout.PREFERRED_SIZE)
                        .addComponent(this.statusLabel, GroupLayout.PREFERRED_SIZE, 308, GroupLayout.PREFERRED_SIZE)
                        .addGroup(Alignment.TRAILING, layout.createSequentialGroup()
                            .addComponent(this.statsLabel, GroupLayout.PREFERRED_SIZE, 235, GroupLayout.PREFERRED_SIZE)
                            .addPreferredGap(ComponentPlacement.RELATED)
                            .addComponent(this.cancelButton)))
                    .addContainerGap())
        );
        // Configure vertical layout
        layout.setVerticalGroup(
            layout.createParallelGroup(Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                    .addContainerGap()
                    .addComponent(this.statusLabel)
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addComponent(this.progressBar, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(this.cancelButton)
                        .addComponent(this.statsLabel))
                    .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        // Packup the components into the frame
        this.pack();
    }
}
