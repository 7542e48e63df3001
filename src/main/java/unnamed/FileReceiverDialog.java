/*
 * Shows the progress of an incoming file and puts it where the user chooses. The constructor
 * queues a save-file chooser with CommsUtils.runLater while the download continues. Download
 * callbacks reach the listener methods and pass their UI changes to runnables queued the same way.
 * The finished temporary file and the chosen target meet under the dialog's monitor: onFileReady
 * and the chooser task each store their own file, and whichever of them runs second starts
 * moveFile. The canceled flag marks a transfer that has ended for any reason. It silences chunk
 * progress and lets closing skip the confirmation.
 */
package unnamed;

import java.awt.Font;
import java.io.File;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JProgressBar;
import javax.swing.LayoutStyle.ComponentPlacement;

public final class FileReceiverDialog extends JDialog implements DownloadListener {

    /**
     * Set from outside this class; cancelTransfer and the chooser task both call complete on it,
     * so it must be assigned before either can run.
     */
    public DownloadTask transfer;
    // State
    String senderName;
    /**
     * Becomes true on error, timeout, abort, a cancelled save and file ready; once set, chunk
     * progress is dropped and cancelTransfer neither asks nor calls complete.
     */
    boolean canceled = false;
    /**
     * Written while holding the dialog's monitor, in onFileReady; the chooser task reads it under
     * the same lock.
     */
    File tempFile = null;
    /**
     * Written by the chooser task under the dialog's monitor, and only after any overwrite
     * question has been answered yes.
     */
    File targetFile = null;
    ControlListener focusListener;
    // File chooser
    JFileChooser fileChooser;          // Used to pick where the file is saved
    TimeEstimator rateCalculator = new TimeEstimator();
    // UI components
    JButton cancelButton;
    JLabel statusLabel;
    JProgressBar progressBar;
    JLabel statsLabel;

    public FileReceiverDialog(String fileName, String from) {
        this.senderName = from;
        initComponents();
        AnalyticsTracker.trackFocus("FileReceiverDialog");
        // Initialize UI
        this.statsLabel.setText(null);
        this.statusLabel.setText("Downloading '" + fileName + "'");
        // Register a listener that brings this dialog to the front
        this.focusListener = new ReceiverFocusTask(this);
        // The window listener removes this again when the window is closing.
        Log.addListener(focusListener);
        // Ask the user where to save the file
        CommsUtils.runLater(new SaveFileChooserTask(this, fileName));
    }

    /**
     * Reached from onFileReady and the chooser task once both tempFile and targetFile are set; the
     * move itself runs in FileMoveTask on a daemon thread.
     */
    void moveFile() {
        // Move the file on a separate thread
        CommsUtils.startDaemonThread(new FileMoveTask(this));
    }

    @Override
    public void onProgress(long bytesPerSecond, long bytesTransferred, long totalBytes) {
        // This callback only hands the three values to StatisticsUpdater, which runs later on the
        // queue used by runLater.
        CommsUtils.runLater(new StatisticsUpdater(this, bytesPerSecond, bytesTransferred, totalBytes));
    }

    @Override
    public void onError(Throwable t) {
        canceled = true;
        Log.error(t.toString(), t);
        // The error is logged at once on the calling thread, and only the UI change is deferred.
        CommsUtils.runLater(new TransferFailedUpdater(this, t));
    }

    @Override
    public void onTimeout() {
        canceled = true;
        CommsUtils.runLater(new ConnectionLostUpdater(this));
    }

    @Override
    public void onAbort() {
        canceled = true;
        CommsUtils.runLater(new PeerCanceledUpdater(this));
    }

    @Override
    public void onFinish() {
        // Cleanup the dialog
        dispose();
    }

    @Override
    public void onChunkProgress(int processed, int total) {
        // Update progress bar on the UI thread
        if (!canceled) {
            // Skipped once canceled is set, so counts that arrive after the transfer ended do not
            // move the bar.
            CommsUtils.runLater(new ProgressUpdater(this, total, processed));
        }
    }

    /**
     * Locks the same monitor as the chooser task, so only the second of the two steps sees the
     * other's file. For example, a download that ends before the user picks a path only stores
     * tempFile here and waits.
     */
    @Override
    public synchronized void onFileReady(File fp) {
        this.tempFile = fp;
        // Counts as ended, so a later close neither prompts nor calls transfer.complete.
        this.canceled = true;
        if (targetFile != null) {
            moveFile();
        }
    }

    /**
     * While the transfer is live, any answer other than yes leaves the dialog open; an ended
     * transfer closes without asking.
     */
    void cancelTransfer() {
        // Prompt the user to ensure they want to cancel
        if (!canceled && ConfirmDialog.showYesNo(this, "Are you sure you want to cancel?") != Answer.yes) {
            return;
        }
        // Cancel the file transfer
        if (!canceled) {
            this.transfer.complete();
        }
        // Cleanup the dialog
        dispose();
        AnalyticsTracker.trackFocus("File receiver cancel");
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
        this.setAutoRequestFocus(false);
        this.setIconImages(Icons.featherIcons);
        this.setResizable(false);
        // Because the default close does nothing, the close button runs this listener, which calls
        // cancelTransfer and then removes focusListener from Log.
        addWindowListener(new FileReceiverWindowListener(this));
        this.statusLabel.setText("Downloading file");
        this.progressBar.setBackground(NimbusTheme.getGreenBorderColor());
        this.progressBar.setStringPainted(true);
        this.statsLabel.setFont(new Font("sansserif", Font.PLAIN, 10)); // NOI18N
        this.statsLabel.setForeground(AppConstants.greenColor);
        this.statsLabel.setText("Statistics");
        this.cancelButton.setText("Cancel");
        this.cancelButton.addActionListener(new CancelButtonListener(this));
        // Arrange components
        GroupLayout layout = new GroupLayout(getContentPane());
        // The status label and progress bar are 308 wide, and the stats label is 235 wide beside
        // the button. The stretchable gap under the bar pushes the button row to the bottom.
        getContentPane().setLayout(layout);
        // Configure horizontal layout
        layout.setHorizontalGroup(
            layout.createParallelGroup(Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(layout.createParallelGroup(Alignment.LEADING)
                        .addComponent(this.progressBar, GroupLayout.PREFERRED_SIZE, 308, GroupLayout.PREFERRED_SIZE)
                        .addGroup(Alignment.TRAILING, layout.createSequentialGroup()
                            .addComponent(this.statsLabel, GroupLayout.PREFERRED_SIZE, 235, GroupLayout.PREFERRED_SIZE)
                            .addPreferredGap(ComponentPlacement.RELATED)
                            .addComponent(this.cancelButton))
                        .addComponent(this.statusLabel, GroupLayout.PREFERRED_SIZE, 308, GroupLayout.PREFERRED_SIZE))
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
                    .addPreferredGap(ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(this.cancelButton)
                        .addComponent(this.statsLabel))
                    .addContainerGap())
        );
        // Packup the components into the frame
        this.pack();
    }
}
