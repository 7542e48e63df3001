/*
 * Posts one countdown-label update per pause through CommsUtils, then posts a final task that
 * enables the Continue Evaluation button.
 */
package unnamed;

final class CountdownTask implements Runnable {
    private long days;
    final EvaluationDialog owner; 
    
    CountdownTask(EvaluationDialog ed, long days) {
        this.owner = ed;
        this.days = days;
    }

    @Override
    public final void run() {
        // The wait length follows days: over 180 gives 30 steps, over 90 gives 15, over 60 gives
        // 10, and anything else gives 5. For example, 100 days gives 15.
        int secs = 5;
        
        // the longer the evaluation has lasted, the longer the wait before continuing
        if(days > 180) {
            secs = 30;
        } else if(days > 90) {
            secs = 15;
        } else if(days > 60) {
            secs = 10;
        }
        
        while(secs > 0) {
            CommsUtils.runLater(new CountdownTextUpdater(this, secs));
            CommsUtils.sleep(1000);
            --secs;
        }
        
        CommsUtils.runLater(new CountdownFinishTask(this));
    }
}
