/*
 * Decays the bar's peak marker until stopped is set. Each 50 ms it subtracts speed from position
 * and multiplies speed by 1.3, then repaints only while animating.
 */
package unnamed;

final class AnimationLoop
    implements Runnable
{

    private AnimatedProgressBar progressBar;

    AnimationLoop(final AnimatedProgressBar progressBar)
    {
        this.progressBar = progressBar;
    }

    @Override
    public final void run()
    {
        while (!progressBar.stopped) {
            synchronized (progressBar) {
                progressBar.position -= progressBar.speed;
                // Truncation gives 5, 6, 7, 9, 11, 14, and a speed of 0 stays 0.
                progressBar.speed = (int)(progressBar.speed * 1.3);
                progressBar.trackProgress();
            }
            if (progressBar.animating) {
                progressBar.repaint();
            }
            CommsUtils.sleep(50L);
        }
    }
}
