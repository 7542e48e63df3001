package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.lang.reflect.Proxy;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.prefs.Preferences;

import javax.sound.sampled.SourceDataLine;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.dordevex.preference.ApplicationPreferences;

/**
 * Automatic echo-cancellation calibration: the delay between the tone written to the speaker and the tone heard by
 * the microphone becomes the AEC offset.
 */
public class EchoCalibrationTest {

	private AecCalibrationDialog dialog;

	/** set when the test ended the main window's microphone capture (started again afterwards) */
	private boolean captureStopped;

	/** set while ToneRecorder writes the tone (a write shorter than a frame) */
	private final AtomicBoolean toneWritten = new AtomicBoolean();

	/** the speaker: takes the writes and notes the tone */
	private final SourceDataLine speaker = (SourceDataLine) Proxy.newProxyInstance(getClass().getClassLoader(),
			new Class<?>[] { SourceDataLine.class }, (proxy, method, args) -> {
				if (method.getName().equals("write")) {
					if ((Integer) args[2] != 2560) {
						toneWritten.set(true);
					}
					return args[2];
				}
				Class<?> type = method.getReturnType();
				if (type == boolean.class) {
					return Boolean.FALSE;
				}
				if (type == int.class) {
					return Integer.valueOf(0);
				}
				return type == long.class ? (Object) Long.valueOf(0L) : null;
			});

	@Before
	public void setUp() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			if (MainFrame.instance == null) {
				new MainFrame();
			}
			dialog = new AecCalibrationDialog(MainFrame.instance);
		});
		// the test plays the microphone itself: end the capture the main window started
		for (int i = 0; i < 50 && AudioPipeline.dispatcher == null; i++) {
			Thread.sleep(20L);
		}
		if (AudioPipeline.dispatcher != null) {
			AudioPipeline.dispatcher.stop();
			AudioPipeline.dispatcher = null;
			captureStopped = true;
			Thread.sleep(200L);
		}
	}

	@After
	public void tearDown() throws Exception {
		if (captureStopped) {
			AudioPipeline.startCapture();
		}
		SwingUtilities.invokeAndWait(() -> {
			for (Window window : Window.getWindows()) {
				window.dispose();
			}
		});
		Preferences.userRoot().node(System.getProperty("dordevex.preferences")).clear();
	}

	/**
	 * Plays the room while the calibration runs: microphone frames every 10 ms, silent except that the tone comes
	 * back {@code delayFrames} frames after the frame during which it was written (no tone when negative).
	 */
	private Thread room(int delayFrames, AtomicBoolean stop) {
		Thread thread = new Thread(() -> {
			byte[] silence = new byte[2560];
			byte[] tone = AudioWizardTest.frame(8000, 0, 0, 0, 0);
			int sinceTone = -1;
			while (!stop.get()) {
				boolean heard = sinceTone > 0 && sinceTone == delayFrames;
				AudioPipeline.dispatchAudio(heard ? tone.clone() : silence.clone(), 2560, heard ? 1600 : 0, false, null);
				if (sinceTone >= 0) {
					sinceTone++;
				} else if (toneWritten.get()) {
					sinceTone = 1;
				}
				CommsUtils.sleep(10L);
			}
		});
		thread.setDaemon(true);
		thread.start();
		return thread;
	}

	private ConfirmDialog shownMessage() throws Exception {
		for (int i = 0; i < 200; i++) {
			for (Window window : Window.getWindows()) {
				if (window instanceof ConfirmDialog && window.isShowing()) {
					return (ConfirmDialog) window;
				}
			}
			Thread.sleep(20L);
		}
		return null;
	}

	@Test
	public void toneHeardThreeFramesLaterIsStoredAsOffsetThree() throws Exception {
		AtomicInteger echoDelay = new AtomicInteger();
		ConfigListener listener = new ConfigListener() {
			@Override
			public void setEchoDelay(int offset, int tailLength) {
				echoDelay.set(offset);
			}
		};
		Log.addListener(listener);
		AtomicBoolean stop = new AtomicBoolean();
		room(3, stop);
		try {
			new CalibrationTask(dialog, speaker, new byte[512]).run();
		} finally {
			stop.set(true);
			Log.removeListener(listener);
		}

		assertEquals(3, ApplicationPreferences.getAecOffset());
		assertEquals(3, ApplicationPreferences.getAecTailLength());
		assertEquals(3, echoDelay.get());
		ConfirmDialog message = shownMessage();
		assertTrue(message.messageArea.getText().contains("calibrated successfully"));
	}

	@Test
	public void silentMicrophoneIsReportedAsNotHeard() throws Exception {
		int offsetBefore = ApplicationPreferences.getAecOffset();
		AtomicBoolean stop = new AtomicBoolean();
		room(-1, stop);
		try {
			new CalibrationTask(dialog, speaker, new byte[512]).run();
		} finally {
			stop.set(true);
		}

		assertEquals(offsetBefore, ApplicationPreferences.getAecOffset());
		ConfirmDialog message = shownMessage();
		assertTrue(message.messageArea.getText(), message.messageArea.getText().contains("did not hear the tone"));
	}
}
