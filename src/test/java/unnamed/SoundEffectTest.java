package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.prefs.Preferences;

import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.dordevex.preference.ApplicationPreferences;

/**
 * The effects and spoken names of the audio effects popup play on the speaker only when their box is ticked.
 * The speaker is the sound stand-in (stubs/sound), writing what it plays to the file named by buddy.speaker.
 */
public class SoundEffectTest {

	private File speakerFile;
	private PreferencesDialog dialog;
	private byte[] joinClip;
	private byte[] leaveClip;

	/** A 0.1 s clip whose samples alternate between +amplitude and -amplitude. */
	private static byte[] clip(int amplitude) {
		byte[] clip = new byte[3200];
		for (int i = 0; i < clip.length; i += 2) {
			int sample = (i / 2) % 2 == 0 ? amplitude : -amplitude;
			clip[i] = (byte) sample;
			clip[i + 1] = (byte) (sample >> 8);
		}
		return clip;
	}

	@Before
	public void setUp() throws Exception {
		speakerFile = File.createTempFile("speaker", ".raw");
		System.setProperty("buddy.speaker", speakerFile.getPath());
		SwingUtilities.invokeAndWait(() -> dialog = new PreferencesDialog(null));
		// the shipped clips are silent placeholders: give the two effects audible clips of different loudness
		joinClip = SoundEffect.clientConnected.samples;
		leaveClip = SoundEffect.clientDisconnected.samples;
		SoundEffect.clientConnected.samples = clip(8000);
		SoundEffect.clientDisconnected.samples = clip(3000);
	}

	@After
	public void tearDown() throws Exception {
		Thread.sleep(300L); // let a clip still playing end in this test's file
		SoundEffect.clientConnected.samples = joinClip;
		SoundEffect.clientDisconnected.samples = leaveClip;
		System.clearProperty("buddy.speaker");
		SwingUtilities.invokeAndWait(() -> {
			for (Window window : Window.getWindows()) {
				window.dispose();
			}
		});
		Preferences.userRoot().node(System.getProperty("dordevex.preferences")).clear();
		speakerFile.delete();
	}

	/** The loudest sample the speaker has played so far. */
	private int loudestPlayed() throws Exception {
		byte[] played = Files.readAllBytes(speakerFile.toPath());
		int loudest = 0;
		for (int i = 0; i + 1 < played.length; i += 2) {
			loudest = Math.max(loudest, Math.abs((short) ((played[i] & 0xff) | (played[i + 1] << 8))));
		}
		return loudest;
	}

	/** Waits until the speaker has played something (and the clip has ended), then returns the loudest sample. */
	private int awaitPlayed() throws Exception {
		for (int i = 0; i < 300 && loudestPlayed() == 0; i++) {
			Thread.sleep(20L);
		}
		Thread.sleep(200L);
		return loudestPlayed();
	}

	private void click(javax.swing.JCheckBox box) throws Exception {
		SwingUtilities.invokeAndWait(box::doClick);
	}

	@Test
	public void joinEffectPlaysOnlyWhenItsBoxIsTicked() throws Exception {
		// join not ticked, leave ticked: only the leave clip is heard
		SwingUtilities.invokeAndWait(() -> {
			dialog.userJoinCheckBox.setSelected(false);
			dialog.userConnectCheckBox.setSelected(false);
			dialog.userDisconnectCheckBox.setSelected(false);
			dialog.userLeaveCheckBox.setSelected(true);
		});
		dialog.userJoined("bob");
		dialog.userLeft("bob");
		assertEquals(3000, awaitPlayed());

		// ticking the box stores the preference and the join clip plays
		click(dialog.userJoinCheckBox);
		assertTrue(ApplicationPreferences.isAudioEffectJoinHost());
		dialog.userJoined("bob");
		for (int i = 0; i < 300 && loudestPlayed() < 8000; i++) {
			Thread.sleep(20L);
		}
		assertEquals(8000, loudestPlayed());
	}

	@Test
	public void userNameIsSpokenWhenSayNameIsTicked() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			dialog.userJoinCheckBox.setSelected(false);
			dialog.userConnectCheckBox.setSelected(true);
		});
		for (int i = 0; i < 500 && !VoiceSpeaker.isReady(); i++) {
			Thread.sleep(20L);
		}
		assertTrue(VoiceSpeaker.isReady());

		dialog.userJoined("bob");
		assertTrue(awaitPlayed() > 0);
	}
}
