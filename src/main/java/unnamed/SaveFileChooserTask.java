package unnamed;

import com.dordevex.preference.ApplicationPreferences;

import java.awt.Dimension;
import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;

/**
 * Opens a file chooser dialog to pick where the received file is saved
 */
final class SaveFileChooserTask implements Runnable {

    final FileReceiverDialog dialog;
    private String fileName;

    SaveFileChooserTask(FileReceiverDialog dialog, String fileName) {
        this.dialog = dialog;
        this.fileName = fileName;
    }

    @Override
    public void run() {
        // Initialize a file chooser to save the file
        dialog.fileChooser = new JFileChooser(ApplicationPreferences.getFileChooserPath());
        dialog.fileChooser.setDialogTitle("Save '" + fileName + "'");
        dialog.fileChooser.setPreferredSize(new Dimension(500, 400));
        dialog.fileChooser.setSelectedFile(new File(fileName));
        dialog.fileChooser.setFileView(new SystemFileView());
        // Ask the user where to save the file
        boolean invalidPath = false;
        do {
            // Get the user approved target file
            if (dialog.fileChooser.showSaveDialog(dialog) != JFileChooser.APPROVE_OPTION) {
                dialog.canceled = true;
                // Cancel and cleanup the transfer
                dialog.transfer.complete();
                SwingUtilities.invokeLater(new SaveCanceledUpdater(this));
                return;
            }
            // Reject file names with illegal characters
            if (!CommsUtils.isValidPath(dialog.fileChooser.getSelectedFile())) {
                invalidPath = true;
                ConfirmDialog.showOk(dialog, "The file name contains illegal characters, please try again.");
            } else {
                invalidPath = false;
            }
        } while (invalidPath);
        final File targetFile = dialog.fileChooser.getSelectedFile();
        // Remember the save path
        ApplicationPreferences.setFileChooserPath(targetFile.getParent());
        // Ask the user to overwrite the file if it exists
        if (targetFile.exists()) {
            if (ConfirmDialog.showYesCancel(dialog, "The file exists, do you want to overwrite it?") != Answer.yes) {
                dialog.canceled = true;
                // Cancel and cleanup the transfer
                dialog.transfer.complete();
                SwingUtilities.invokeLater(new OverwriteDeclinedUpdater(this));
                return;
            }
        }
        // The target is known only once the user agreed to overwrite (a download that ends meanwhile waits for it)
        synchronized (dialog) {
            dialog.targetFile = targetFile;
            if (dialog.tempFile != null) {  // The file may or may not have already been downloaded
                dialog.moveFile();
            }
        }
    }
}
