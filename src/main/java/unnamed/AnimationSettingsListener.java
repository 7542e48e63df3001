/*
 * Copies animation settings reported through the ConfigListener callbacks onto the
 * AnimatedProgressBar it was built with, so the bar follows later changes.
 */
package unnamed;

final class AnimationSettingsListener
    extends ConfigListener
{

    private AnimatedProgressBar progressBar;

    AnimationSettingsListener(final AnimatedProgressBar progressBar)
    {
        this.progressBar = progressBar;
    }

    @Override
    public final void onAnimateChanged(final int value)
    {
        // Only a value of exactly 1 turns animation on; 0 or any other number turns it off.
        progressBar.animating = value == 1;
    }

    @Override
    public final void onThresholdChanged(final int value)
    {
        progressBar.threshold = value;
    }
}
