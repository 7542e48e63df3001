/*
 * Ends the app from the evaluation dialog. It records the exit event, disposes the dialog, then
 * disposes the main frame and marks it as not shown.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ExitEvaluationListener implements ActionListener {
    private EvaluationDialog dialog;

    ExitEvaluationListener(EvaluationDialog ed) {
        this.dialog = ed;
    }

    @Override
    public final void actionPerformed(ActionEvent evt) {
        AnalyticsTracker.trackFocus("Evaluation exit");
        dialog.dispose();
        MainFrame.instance.dispose();
        MainFrame.instance.setShown(false);
    }
}
