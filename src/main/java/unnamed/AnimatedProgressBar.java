/*
 * Draws a progress bar with two markers: a peak marker that falls over time and a fixed marker at
 * the voice activation threshold. The constructor starts AnimationLoop, which lowers the peak
 * marker every 50 ms. trackProgress runs under the bar's lock and snaps the marker back up to the
 * current value.
 */
package unnamed;

import com.dordevex.preference.ApplicationPreferences;

import java.awt.Graphics;

import javax.swing.JProgressBar;

public final class AnimatedProgressBar
    extends JProgressBar
{

    public boolean animating = false;

    public ConfigListener updateListener;

    int threshold = ApplicationPreferences.getVoiceActivationLevel()
        .intValue();

    int position = getValue();

    int speed = 0;

    public volatile boolean stopped = false;

    public AnimatedProgressBar()
    {
        updateListener = new AnimationSettingsListener(this);
        Log.addListener(updateListener);
        CommsUtils.startDaemonThread(new AnimationLoop(this));
    }

    final synchronized void trackProgress()
    {
        // The marker only rises here. While the value is below it, AnimationLoop keeps lowering
        // it.
        if (getValue() < position) {
            return;
        }

        position = getValue();
        speed = 5;
    }

    @Override
    protected final void paintComponent(final Graphics g)
    {
        super.paintComponent(g);
        trackProgress();
        // The marker uses redColor at or below threshold and blueColor above it.
        g.setColor(position <= threshold ? AppConstants.redColor
                                         : AppConstants.blueColor);
        g.fillRect(position * getWidth() / getMaximum(), 1, 3,
                   getHeight() - 2);
        g.setColor(NimbusTheme.getGreenBorderLightDarkColor());
        g.fillRect(threshold * (getWidth() - 3) / getMaximum(), 1, 3,
                   getHeight() - 2);
    }
}
