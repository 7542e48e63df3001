/*
 * Closes the evaluation dialog and records an analytics event when the user chooses to keep
 * evaluating. The button only becomes usable after the countdown ends.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ContinueEvaluationListener implements ActionListener {
    private EvaluationDialog dialog;

    ContinueEvaluationListener(EvaluationDialog ed) {
        this.dialog = ed;
    }

    @Override
    public final void actionPerformed(ActionEvent evt) {
        dialog.dispose();
        AnalyticsTracker.trackFocus("Evaluation continue");
    }
}
