/*
 * Sets the owner's countdown label to the remaining count, using the singular form for one. So 5
 * shows "5 seconds" and 1 shows "1 second".
 */
package unnamed;

final class CountdownTextUpdater implements Runnable {
    private CountdownTask task;
    private int secondsLeft;
    
    CountdownTextUpdater(CountdownTask cdt, int secondsLeft) {
        this.task = cdt;
        this.secondsLeft = secondsLeft;
    }

    @Override
    public final void run() {
        task.owner.countdownLabel.setText(secondsLeft == 1 ? "1 second" : 
                secondsLeft + " seconds");
    }
}
