/*
 * Tests the trial reminder, automatic hosting before and after it, the activation key check, and
 * an online activation against a local stub licence server. The preferences these tests change are
 * shared by the whole run, so setUpClass turns the limitation off first, the hosting test restores
 * its settings in a finally block, and tearDown disposes every window left open. findWindow polls
 * for a showing window of a given class. The hosting test uses freePort and waitFor from
 * HostServerTest.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.DatagramSocket;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;

import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

import com.dordevex.main.DordeVex;
import com.dordevex.preference.ApplicationPreferences;

/**
 * The trial reminder and the licence check, which stay in force.
 */
public class LicenseTest {

	/**
	 * Milliseconds in a day: 86,400,000.
	 */
	private static final long DAY = 24L * 60L * 60L * 1000L;

	@BeforeClass
	public static void setUpClass() {
		ApplicationPreferences.setLimitation(false);
	}

	@After
	public void tearDown() {
		for (Window window : Window.getWindows()) {
			window.dispose();
		}
	}

	/**
	 * Polls every 50 ms and returns null on timeout, so the caller decides whether absence is a
	 * failure.
	 */
	private static <T extends Window> T findWindow(Class<T> type, long timeoutMillis) throws Exception {
		long end = System.currentTimeMillis() + timeoutMillis;
		while (System.currentTimeMillis() < end) {
			for (Window window : Window.getWindows()) {
				if (type.isInstance(window) && window.isShowing()) {
					return type.cast(window);
				}
			}
			Thread.sleep(50);
		}
		return null;
	}

	@Test
	public void evaluationDialogShowsFromTheThirtiethDay() throws Exception {
		MainFrame frame = new MainFrame();

		// The first date is 29 days and a minute ago, with no dialog expected. The second is 30
		// days and a minute ago, with a dialog expected, so the cut-off lies between them.
		ApplicationPreferences.setInitialization(System.currentTimeMillis() - 29 * DAY - 60000);
		DordeVex.checkEvaluationLimit(null, frame);
		// An empty task run with invokeAndWait, so anything checkEvaluationLimit queued on the
		// event thread has already run.
		SwingUtilities.invokeAndWait(() -> { });
		assertEquals(null, findWindow(EvaluationDialog.class, 300));

		ApplicationPreferences.setInitialization(System.currentTimeMillis() - 30 * DAY - 60000);
		DordeVex.checkEvaluationLimit(null, frame);
		assertNotNull(findWindow(EvaluationDialog.class, 5000));
	}

	@Test
	public void automaticHostingWaitsUntilTheEvaluationCheckLetsTheProgramGoOn() throws Exception {
		ApplicationPreferences.acceptEula(true);
		ApplicationPreferences.setAudioWizardCompleted(true);
		ApplicationPreferences.setActivationKeyCount(0);
		ApplicationPreferences.setAutoStartHosting(true);
		// Limitation is switched on for this test only, and the finally block switches it off
		// again together with automatic hosting.
		ApplicationPreferences.setLimitation(true);
		try {
			// within the trial, hosting starts without a click
			ApplicationPreferences.setHostSettings("Den", HostServerTest.freePort(), "", false, false, false);
			ApplicationPreferences.setInitialization(System.currentTimeMillis());
			new DordeVex();
			MainFrame trialFrame = MainFrame.instance;
			HostServerTest.waitFor("hosting within the trial", () -> trialFrame.server != null && trialFrame.server.serverSocket != null);
			trialFrame.server.shutdown(true);

			// past it and limited: nothing listens while the dialog is up; a successful activation closes it, then hosting starts
			int port = HostServerTest.freePort();
			ApplicationPreferences.setHostSettings("Den", port, "", false, false, false);
			// 31 days ago: past the trial, so the dialog is expected and hosting must wait.
			ApplicationPreferences.setInitialization(System.currentTimeMillis() - 31 * DAY);
			new DordeVex();
			MainFrame frame = MainFrame.instance;
			EvaluationDialog dialog = findWindow(EvaluationDialog.class, 5000);
			assertNotNull(dialog);
			SwingUtilities.invokeAndWait(() -> { });
			assertTrue(frame.hostButton.isEnabled() && "Start Hosting".equals(frame.hostButton.getText()));
			// Binding the port succeeds only if nothing holds it, so this shows the host is not
			// listening while the dialog is up.
			new DatagramSocket(port).close();
			assertNull(frame.server);

			// The dialog is disposed directly, and hosting is then expected to start with no
			// click.
			SwingUtilities.invokeAndWait(dialog::dispose);
			HostServerTest.waitFor("hosting after the activation", () -> frame.server != null && frame.server.serverSocket != null);
			frame.server.shutdown(true);
		} finally {
			ApplicationPreferences.setAutoStartHosting(false);
			ApplicationPreferences.setLimitation(false);
		}
	}

	@Test
	public void onlyAnEncryptedLocalMacAddressLicenses() throws Exception {
		ApplicationPreferences.setActivationKeyCount(0);
		// With no keys stored, there is no match.
		assertFalse(CommsUtils.matchesLocalMacAddress());

		ApplicationPreferences.setActivationKeyCount(2);
		ApplicationPreferences.setActivationKey(0, "ABCDEFGHIJ");
		// Neither a plain key nor one that is only Base64 of a MAC-style string counts as a match.
		ApplicationPreferences.setActivationKey(1, Base64.getEncoder().encodeToString("00-11-22-33-44-55".getBytes("UTF-8")));
		assertFalse(CommsUtils.matchesLocalMacAddress());
		assertFalse(EncryptedListMatcher.containsEncryptedMatch(Arrays.asList(new byte[] { 1, 2, 3, 4, 5, 6, 7, 8 }),
				Collections.singletonList("00-11-22-33-44-55")));
		ApplicationPreferences.setActivationKeyCount(0);
	}

	@Test
	public void activationAgainstTheLicenceServerIsRefused() throws Exception {
		// Runs the stub source file in a separate JVM taken from the running java.home, with its
		// errors merged into its output.
		Process server = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(), "stubs/licenseserver/LicenseServer.java")
				.redirectErrorStream(true).start();
		try {
			// Blocks until the stub prints its first line, which is taken as the sign that it is
			// ready.
			new BufferedReader(new InputStreamReader(server.getInputStream())).readLine();

			LicenseActivationDialog dialog = new LicenseActivationDialog(null);
			SwingUtilities.invokeAndWait(() -> dialog.licenseKeyField.setText("ABCDE12345"));
			// The activation runs on a daemon thread, so the test thread is free to wait for the
			// answer dialog.
			CommsUtils.startDaemonThread(new ActivationTask(dialog, new WorkingDialog(dialog, "Working")));

			ConfirmDialog answer = findWindow(ConfirmDialog.class, 15000);
			assertNotNull(answer);
			// Only the start of the message is checked, so any text after it does not matter.
			assertTrue(answer.messageArea.getText().startsWith("The license key is invalid."));
			assertFalse(dialog.activated);
			assertEquals(0, ApplicationPreferences.am());
		} finally {
			// The stub is stopped even when an assertion fails.
			server.destroy();
		}
	}
}
