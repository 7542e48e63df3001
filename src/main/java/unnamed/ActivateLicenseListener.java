/*
 * Opens a license activation dialog centred on the evaluation dialog. After setVisible returns it
 * reads the activated flag, and it disposes the evaluation dialog only when that flag is true.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ActivateLicenseListener implements ActionListener {
    private EvaluationDialog dialog;

    ActivateLicenseListener(EvaluationDialog ed) {
        this.dialog = ed;
    }

    @Override
    public final void actionPerformed(ActionEvent evt) {
        LicenseActivationDialog licenseDialog = new LicenseActivationDialog(dialog);
        licenseDialog.setLocationRelativeTo(dialog);
        licenseDialog.setVisible(true);
        if(licenseDialog.activated) {
            dialog.dispose();
        }
    }
}
