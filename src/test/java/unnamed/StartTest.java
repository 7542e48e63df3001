package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.awt.image.BufferedImage;

import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

import org.junit.Test;

import com.dordevex.main.DordeVex;
import com.dordevex.preference.ApplicationPreferences;

/**
 * The start path of a user who accepted the licence agreement: the main window with its six sections.
 */
public class StartTest {

	@Test
	public void startShowsTheMainWindow() throws Exception {
		ApplicationPreferences.acceptEula(true);
		ApplicationPreferences.setInitialization(System.currentTimeMillis());
		ApplicationPreferences.setAudioWizardCompleted(true);

		new DordeVex();

		MainFrame frame = MainFrame.instance;
		SwingUtilities.invokeAndWait(() -> frame.selectSection(5));
		assertTrue(frame.isShowing());
		assertEquals("Buddy Comms", frame.getTitle());
		assertEquals(6, frame.sectionTabs.getTabCount());
		assertEquals("About", frame.sectionTabs.getTitleAt(frame.sectionTabs.getSelectedIndex()));
		assertTrue(frame.aboutPane.getText().contains("activateLicense"));
		// the theme that the start installs paints a tabbed pane with no tab selected
		SwingUtilities.invokeAndWait(() -> {
			JTabbedPane unselected = new JTabbedPane();
			unselected.addTab("x", new javax.swing.JLabel("x"));
			unselected.setSelectedIndex(-1);
			unselected.setSize(200, 100);
			unselected.paint(new BufferedImage(200, 100, BufferedImage.TYPE_INT_RGB).createGraphics());
		});
		for (Window window : Window.getWindows()) {
			window.dispose();
		}
	}
}
