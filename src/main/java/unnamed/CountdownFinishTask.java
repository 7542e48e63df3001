/*
 * Posted once the countdown loop ends. It clears the countdown label and enables the Continue
 * Evaluation button, which the dialog creates disabled.
 */
package unnamed;

final class CountdownFinishTask implements Runnable {
    private CountdownTask countdownTask;
    
    CountdownFinishTask(CountdownTask cdt) {
        this.countdownTask = cdt;
    }

    @Override
    public final void run() {
        countdownTask.owner.countdownLabel.setText(null);
        countdownTask.owner.continueButton.setEnabled(true);
    }
}
