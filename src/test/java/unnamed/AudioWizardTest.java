/*
 * Tests AudioWizardDialog's gain calculation on synthetic recordings. Each test fills the wizard's
 * noise and combined chunk lists with patterned frames, runs GainCalculationTask directly, and
 * then drains the event queue. Only after that does it read the settings applied to
 * MainFrame.audioContext. Setup creates the shared MainFrame only if none exists; teardown
 * disposes every window and clears the preferences node.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.util.prefs.Preferences;

import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The audio wizard: amplification and voice-activation sensitivity derived from recorded noise and speech.
 */
public class AudioWizardTest {

	private AudioWizardDialog wizard;

	@Before
	public void setUp() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			if (MainFrame.instance == null) {
				new MainFrame();
			}
			wizard = new AudioWizardDialog(MainFrame.instance);
		});
	}

	@After
	public void tearDown() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			for (Window window : Window.getWindows()) {
				window.dispose();
			}
		});
		Preferences.userRoot().node(System.getProperty("dordevex.preferences")).clear();
	}

	/** One 80 ms frame whose samples alternate in sign and take the given magnitudes in turn. */
	static byte[] frame(int... magnitudes) {
		byte[] frame = new byte[2560];
		// Writes 1280 16-bit samples, low byte first; with magnitudes {40, 60} the samples run 40,
		// -60, 40, -60, and so on.
		for (int i = 0; i < 1280; i++) {
			int sample = magnitudes[i % magnitudes.length] * (i % 2 == 0 ? 1 : -1);
			frame[2 * i] = (byte) sample;
			frame[2 * i + 1] = (byte) (sample >> 8);
		}
		return frame;
	}

	private void record(int[] noise, int[] speech) {
		// Ten rounds give ten noise frames and twenty combined frames, with noise and speech
		// frames interleaved.
		for (int i = 0; i < 10; i++) {
			wizard.noiseChunks.add(frame(noise));
			wizard.allChunks.add(frame(noise));
			wizard.allChunks.add(frame(speech));
		}
		wizard.noiseThreshold = 100;
		wizard.noiseReductionEnabled = false;
	}

	private void calculate() throws Exception {
		new GainCalculationTask(wizard).run();
		// The empty task returns only after every task the calculation posted before it has run on
		// the event queue.
		SwingUtilities.invokeAndWait(() -> { });
	}

	@Test
	public void speechMedianSelectsTheAmplificationAndNoiseTheSensitivity() throws Exception {
		// noise: median 50, standard deviation 10; speech median 1100 = 0.44 of 2500 -> step 2 (boost 2.0)
		record(new int[] { 40, 60 }, new int[] { 1100 });
		calculate();

		AudioSettings applied = MainFrame.audioContext.getAudioSettings();
		assertEquals(2, applied.amplification);
		// The expected level is (50 + 2 × 10) × 2 + 327 = 467.
		assertEquals((50 + 2 * 10) * 2 + 327, applied.activationLevel);
		assertFalse(applied.noiseReduction);
		assertEquals("Close", wizard.nextButton.getText());
		assertTrue(wizard.nextButton.isEnabled());
	}

	@Test
	public void loudBoostedNoiseSwitchesNoiseReductionOnAndHalvesTheSensitivity() throws Exception {
		// speech median 300 = 0.12 of 2500 -> step 8 (boost 5.0); boosted mean noise 250 > 163
		record(new int[] { 40, 60 }, new int[] { 300 });
		calculate();

		AudioSettings applied = MainFrame.audioContext.getAudioSettings();
		assertEquals(8, applied.amplification);
		// The expected level is (70 × 5 + 327) / 2 = 338, using integer division.
		assertEquals(((50 + 2 * 10) * 5 + 327) / 2, applied.activationLevel);
		assertTrue(applied.noiseReduction);
		assertTrue(wizard.noiseReductionEnabled);
	}

	@Test
	public void loudSpeechLowersTheAmplification() throws Exception {
		// speech median 6000 = 2.4 of 2500 -> step -5 (boost 0.5)
		record(new int[] { 40, 60 }, new int[] { 6000 });
		calculate();

		AudioSettings applied = MainFrame.audioContext.getAudioSettings();
		assertEquals(-5, applied.amplification);
		// Here 70 × 0.5 = 35 is truncated to an int before 327 is added, giving 362.
		assertEquals((int) ((50 + 2 * 10) * 0.5f) + 327, applied.activationLevel);
	}
}
