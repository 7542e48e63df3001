/*
 * Starts the desktop application and runs its first-run and background checks. main preloads code,
 * configures usage tracking, applies command-line settings only if the licence agreement was
 * already accepted, and then builds the instance. The constructor sets the macOS dock icon and
 * about handler, installs exception reporting and the look and feel, and stops on an unsupported
 * platform or an unaccepted agreement. It then shows the main window, offers the audio wizard and
 * starts StartupTask on a daemon thread. The static checks read flag files from FILE_STORE and
 * queue dialog tasks with the instance and frame; failed reads are logged.
 */
package com.dordevex.main;

import com.dordevex.preference.ApplicationPreferences;

import java.awt.Image;
import java.awt.Toolkit;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.URL;

import javax.swing.ToolTipManager;
import javax.swing.UIManager;

import org.apache.commons.io.IOUtils;

import unnamed.AnalyticsTracker;
import unnamed.Preloader;
import unnamed.Log;
import unnamed.NimbusTheme;
import unnamed.ProxyInvocationHandler;
import unnamed.ExceptionReportingEventQueue;
import unnamed.UncaughtExceptionReporter;
import unnamed.StartupTask;
import unnamed.TimedDialogTask;
import unnamed.ResultDialogTask;
import unnamed.Platform;
import unnamed.Icons;
import unnamed.MainFrame;
import unnamed.CommsUtils;
import unnamed.AudioWizardDialog;
import unnamed.IntroductionDialog;
import unnamed.ConfirmDialog;
import unnamed.Answer;

public class DordeVex {

	/**
	 * The stored build number is compared with this value at startup, and checkForUpdates compares
	 * it with the remote version, where a larger remote number means a newer build.
	 */
	private static final int BUILD = 3;

	// the file store of the application (version, notification and evaluation flags)
	private static final String FILE_STORE = System.getProperty("dordevex.fileStore", "https://s3.amazonaws.com/dordevex/");

	public static void main(String[] args) {

		// warm up the code
		Preloader.warmUp();

		// configure Google Analytics
		AnalyticsTracker.configure("Buddy Comms", "build " + BUILD, "UA-XXXXXXXX-X");

		// apply the command-line arguments once the EULA has been accepted
		if (ApplicationPreferences.isEulaAccepted()) {
			// On a first run the agreement is accepted later, in the constructor, so the arguments
			// of that run are never applied.
			applyCommandLine(args);
		}

		new DordeVex();
	}

	/**
	 * Reads the command-line arguments into the settings of this run.
	 */
	static void applyCommandLine(String[] args) {
		// Every setting starts null so that setCommandLineSettings receives null for any option
		// absent from the command line.
		String name = null;
		Integer port = null;
		String password = null;
		Integer maxUsers = null;
		Boolean buddyConnect = null;
		Boolean broadcast = null;
		Boolean encrypt = null;
		Boolean disableFileTransfers = null;
		Boolean disablePublicChat = null;
		Boolean disablePrivateChat = null;
		Boolean disablePrivateChannel = null;
		Boolean disableWaveStreaming = null;
		Boolean disableScreenShare = null;
		Boolean disableUserProbe = null;
		Boolean autoStartHosting = null;
		String blacklist = null;
		Boolean welcomeMessageEnabled = null;
		Boolean welcomeMessageHtml = null;
		String welcomeMessage = null;
		Integer welcomeWidth = null;
		Integer welcomeHeight = null;

		// Keyed options take the form key*value, with keys matched case-insensitively. An argument
		// that does not split into exactly two parts is ignored: "name*" yields one part because
		// split drops trailing empty strings, and "a*b*c" yields three.
		for (String arg: args) {
			if (arg.contains("*")) {
				String[] parts = arg.split("\\*");
				if (parts.length == 2) {
					if (parts[0].equalsIgnoreCase("name")) {
						name = parts[1];
					} else if (parts[0].equalsIgnoreCase("port")) {
						port = CommsUtils.parseIntOrNull(parts[1]);
					} else if (parts[0].equalsIgnoreCase("password")) {
						password = parts[1];
					} else if (parts[0].equalsIgnoreCase("maxusers")) {
						maxUsers = CommsUtils.parseIntOrNull(parts[1]);
						// maxUsers is clamped to 2..60, so maxusers*1 becomes 2 and maxusers*100
						// becomes 60; a null parse result is left as it is.
						if (maxUsers != null && maxUsers < 2) {
							maxUsers = 2;
						} else if (maxUsers != null && maxUsers > 60) {
							maxUsers = 60;
						}
					} else if (parts[0].equalsIgnoreCase("blacklist")) {
						// Spaces are removed and commas become newlines, giving one entry per
						// line: "blacklist*a, b,c" becomes "a\nb\nc".
						blacklist = parts[1].replace(" ", "").replace(",", "\n");
					} else if (parts[0].equalsIgnoreCase("welcomemessagetype")) {
						// Any value other than html, in any case, sets false, which is an explicit
						// choice rather than an unset value.
						welcomeMessageHtml = parts[1].equalsIgnoreCase("html");
					} else if (parts[0].equalsIgnoreCase("welcomemessagewidth")) {
						welcomeWidth = CommsUtils.parseIntOrNull(parts[1]);
						// Width has a floor of 350 and height a floor of 260, with no upper bound,
						// so welcomemessagewidth*200 becomes 350.
						if (welcomeWidth != null && welcomeWidth < 350) {
							welcomeWidth = 350;
						}
					} else if (parts[0].equalsIgnoreCase("welcomemessageheight")) {
						welcomeHeight = CommsUtils.parseIntOrNull(parts[1]);
						if (welcomeHeight != null && welcomeHeight < 260) {
							welcomeHeight = 260;
						}
					} else if (parts[0].equalsIgnoreCase("welcomemessagefile")) {
						// The file is read whole as UTF-8. A missing file is skipped silently,
						// while a read error is logged and leaves the message null.
						File welcomeFile = new File(parts[1]);
						if (welcomeFile.exists()) {
							try (FileInputStream stream = new FileInputStream(welcomeFile)) {
								welcomeMessage = new String(IOUtils.toByteArray(stream), "UTF-8");
							} catch (IOException e) {
								Log.write("Failed to load welcome message file", e, true);
							}
						}
					}
				}
			}
			// Bare flags match exact lower-case text and can only set true. Keyed arguments also
			// reach this switch, but they contain an asterisk and so never match a case.
			switch (arg) {
			case "buddyconnect":
				buddyConnect = true;
				break;
			case "broadcast":
				broadcast = true;
				break;
			case "encrypt":
				encrypt = true;
				break;
			case "disablefiletransfers":
				disableFileTransfers = true;
				break;
			case "disablepublicchat":
				disablePublicChat = true;
				break;
			case "disableprivatechat":
				disablePrivateChat = true;
				break;
			case "disableprivatechannel":
				disablePrivateChannel = true;
				break;
			case "disablewavestreaming":
				disableWaveStreaming = true;
				break;
			case "disablescreenshare":
				disableScreenShare = true;
				break;
			case "disableuserprobe":
				disableUserProbe = true;
				break;
			case "autostarthosting":
				autoStartHosting = true;
				break;
			case "welcomemessageenabled":
				welcomeMessageEnabled = true;
				break;
			}
		}

		// Argument order must follow this method's parameter list, where maxUsers and blacklist
		// come after autoStartHosting rather than in the order the locals are declared.
		ApplicationPreferences.setCommandLineSettings(name, port, password, buddyConnect, broadcast, encrypt, disableFileTransfers, disablePublicChat, 
			disablePrivateChat, disablePrivateChannel, disableWaveStreaming, disableScreenShare, disableUserProbe, autoStartHosting,
			maxUsers, blacklist, welcomeMessageEnabled, welcomeMessageHtml, welcomeMessage, welcomeWidth, welcomeHeight);
	}

	public DordeVex() {

		// track application usage
		AnalyticsTracker.trackFocus(String.format("Application started (%s %s)", System.getProperty("os.name"), System.getProperty("os.arch")));

		// set the dock icon and the about handler through the Apple extensions
		if (Platform.isMacOs()) {
			try {
				// The macOS extension classes are reached by reflection, so nothing here links
				// against them; any failure, such as a missing class, only prints a stack trace
				// and startup goes on.
				Class<?> applicationClass = Class.forName("com.apple.eawt.Application");
				Object application = applicationClass.newInstance();
				Method setDockIconImageMethod = applicationClass.getMethod("setDockIconImage", Image.class);
				setDockIconImageMethod.invoke(application, Icons.featherIcons.get(3));
				Class<?> handlerClass = Class.forName("com.apple.eawt.AboutHandler");
				// A dynamic proxy implements the about-handler interface and forwards its calls to
				// ProxyInvocationHandler, which holds this instance.
				Object handlerProxy = Proxy.newProxyInstance(handlerClass.getClassLoader(), new Class[] { handlerClass }, new ProxyInvocationHandler(this));
				Method setAboutHandlerMethod = applicationClass.getMethod("setAboutHandler", handlerClass);
				setAboutHandlerMethod.invoke(application, handlerProxy);
			} catch (final Throwable error) {
				error.printStackTrace();
			}
		}

		// listen to the java event queue and uncaught exceptions to report them
		Toolkit.getDefaultToolkit().getSystemEventQueue().push(new ExceptionReportingEventQueue(this));
		Thread.setDefaultUncaughtExceptionHandler(new UncaughtExceptionReporter(this));

		// initialize the look and feel
		initLookAndFeel();

		// check if the platform is supported
		if (!Platform.isSupportedPlatform()) {
			AnalyticsTracker.trackFocus(String.format("Platform not supported (%s %s)", System.getProperty("os.name"), System.getProperty("os.arch")));
			String s = "Your platform is not supported.  The application supports Windows, Linux and OS X.";
			// The message goes to standard error and a dialog, then the process exits with status
			// 1, so nothing below runs on an unsupported platform.
			System.err.print(s);
			ConfirmDialog.showOk(null, s);
			System.exit(1);
		}

		// set the build
		if (BUILD != ApplicationPreferences.getBuildNumber()) {
			// The stored build is rewritten only when it differs from BUILD.
			ApplicationPreferences.setBuildNumber(BUILD);
		}

		// set tooltip timings
		ToolTipManager.sharedInstance().setInitialDelay(500);
		ToolTipManager.sharedInstance().setDismissDelay(20000);
		
		// check if the EULA has been accepted
		if (!ApplicationPreferences.isEulaAccepted()) {
			IntroductionDialog introductionDialog = new IntroductionDialog(null, false);
			introductionDialog.setLocationRelativeTo(null);
			introductionDialog.setVisible(true);
			// The box is read once setVisible returns; if it is left unticked, the process exits
			// with status 0 and the agreement stays unaccepted.
			if (!introductionDialog.eulaAcceptBox.isSelected()) {
				System.exit(0);
			}
			ApplicationPreferences.acceptEula(true);
			// This timestamp is the start that checkEvaluationLimit counts evaluation days from.
			ApplicationPreferences.setInitialization(System.currentTimeMillis());
		}
		
		// create and show the main window of the application
		MainFrame mainFrame = new MainFrame();
		mainFrame.setLocationRelativeTo(null);
		mainFrame.setVisible(true);
		// Taking the minimum from the size after showing keeps the window from being shrunk below
		// its first laid-out size.
		mainFrame.setMinimumSize(mainFrame.getSize());

		// check if the audio wizard should be used
		if (!ApplicationPreferences.isAudioWizardCompleted()) {
			// Tooltips stay off while the prompt and wizard are open and are turned back on
			// afterwards.
			ToolTipManager.sharedInstance().setEnabled(false);
			Answer dialogResult = ConfirmDialog.showYesNo(mainFrame, "Would you like Buddy Comms to help you configure your audio settings?");
			// Yes shows section 1 during the wizard and returns to section 0. No marks the wizard
			// complete so the prompt does not return. Any other answer leaves the flag unset, so
			// the prompt comes back on the next start.
			if (dialogResult == Answer.yes) {
				mainFrame.selectSection(1);
				AudioWizardDialog audioWizardDialog = new AudioWizardDialog(mainFrame);
				audioWizardDialog.setLocationRelativeTo(mainFrame);
				audioWizardDialog.setVisible(true);
				mainFrame.selectSection(0);
			} else if (dialogResult == Answer.no) {
				ApplicationPreferences.setAudioWizardCompleted(true);
			}
			ToolTipManager.sharedInstance().setEnabled(true);
		}
		
		// run the startup task
		CommsUtils.startDaemonThread(new StartupTask(this, mainFrame));
	}

	/**
	 * Initializes the look and feel
	 */
	private static void initLookAndFeel() {
		// Only the first installed look and feel named nimbus, in any case, is tried, and a
		// failure to set it is ignored. Nimbus defaults are installed either way.
		for (UIManager.LookAndFeelInfo info : UIManager.getInstalledLookAndFeels()) {
			if ("nimbus".equalsIgnoreCase(info.getName())) {
				try {
					UIManager.setLookAndFeel(info.getClassName());
				} catch (Exception e) {
					// do nothing
				}
				break;
			}
		}
		NimbusTheme.installNimbusDefaults();
	}

	/**
	 * Checks if the evaluation limitation is enabled
	 * 
	 * @return whether the program goes on at once (not while the limited dialog waits for an activation)
	 */
	public static boolean checkEvaluationLimit(final DordeVex comms, final MainFrame frame) {
		// A null result after the read means the remote flag could not be fetched.
		Boolean result = null;
		try {
			URL url = new URL(FILE_STORE + "evaluationLimited.txt");
			try (InputStreamReader isReader = new InputStreamReader(url.openStream())) {
				// The whole content must equal "true" ignoring case, so a trailing newline reads
				// as false. Bytes are decoded with the platform charset.
				result = new String(IOUtils.toByteArray(isReader)).equalsIgnoreCase("true");
			}
		} catch (IOException e) {
			Log.error("Failed to check evaluation limitations.", e);
		}
		// A fetched value is stored for later runs; otherwise the last stored value is used.
		if (result != null) {
			ApplicationPreferences.setLimitation(result);
		} else {
			result = ApplicationPreferences.isLimitation();
		}
		long timestamp = ApplicationPreferences.getInitialization();
		long currentTimestamp = System.currentTimeMillis();
		long ms = currentTimestamp - timestamp;
		// Whole days elapsed, rounded down: 30 days and 23 hours gives 30.
		long days = ms / (1000L * 60L * 60L * 24L);
		// From day 30 on, a TimedDialogTask is queued with the day count and the limitation flag.
		if (days >= 30) {
			final boolean fResult = result;
			CommsUtils.runLater(new TimedDialogTask(comms, frame, days, fResult));
		}
		// Returns true before day 30 or when the limitation is off. For example, day 45 with the
		// limitation on returns false, so the program does not go on at once.
		return days < 30 || !result;
	}

	/**
	 * Checks if there is a new version of the application
	 */
	public static void checkForUpdates(final DordeVex comms, final MainFrame frame) {
		try {
			URL url = new URL(FILE_STORE + "version.txt");
			try (BufferedReader reader = new BufferedReader(new InputStreamReader(url.openStream()))) {
				// Only the first line is read, as a byte. Answering yes opens the website and then
				// exits the process.
				byte version = Byte.parseByte(reader.readLine());
				if (version > BUILD) {
					if (ConfirmDialog.showYesNo(frame, "There is a newer version of Buddy Comms available!  Do you want to download it?") == Answer.yes) {
						CommsUtils.openInBrowser("http://www.dordevex.com");
						System.exit(0);
					}
				}
			}
		} catch (IOException e) {
			Log.error("Failed to check for application updates.", e);
		}
	}

	/**
	 * Checks if there is a new notification to show
	 */
	public static void checkNotification(final DordeVex comms, final MainFrame frame) {
		try {
			// notification.html is fetched only when the flag file reads exactly "true", ignoring
			// case.
			boolean isEnabled = false;
			URL url = new URL(FILE_STORE + "notificationEnabled.txt");
			try (InputStreamReader isReader = new InputStreamReader(url.openStream())) {
				String result = new String(IOUtils.toByteArray(isReader));
				if (result.equalsIgnoreCase("true")) {
					isEnabled = true;
				}
			}
			if (!isEnabled) {
				return;
			}
			url = new URL(FILE_STORE + "notification.html");
			try (InputStreamReader isReader = new InputStreamReader(url.openStream())) {
				String html = new String(IOUtils.toByteArray(isReader));
				// The first three CRLF-separated lines hold version, width and height, and the
				// rest are rejoined with CRLF between them but not after the last. For
				// "3\r\n400\r\n300\r\n<p>a</p>\r\n<p>b</p>" the body is "<p>a</p>\r\n<p>b</p>".
				String[] lines = html.split("\r\n");
				Integer version = null;
				Integer width = null;
				Integer height = null;
				StringBuilder sb = new StringBuilder();
				for (int i = 0; i < lines.length; i++) {
					String line = lines[i];
					if (i == 0) {
						version = Integer.parseInt(line);
					} else if (i == 1) {
						width = Integer.parseInt(line);
					} else if (i == 2) {
						height = Integer.parseInt(line);
					} else {
						sb.append(line);
					}
					if (i > 2 && i != lines.length - 1) {
						sb.append("\r\n");
					}
				}
				// The dialog is queued only if all three numbers are present, the body is
				// non-empty and the user has not opted out of this notification version.
				if (version != null && width != null && height != null && sb.length() > 0) {
					if (!ApplicationPreferences.isDoNotShowNotification(version)) {
						CommsUtils.runLater(new ResultDialogTask(comms, frame, version, width, height, sb.toString()));
					}
				}
			}
		} catch (IOException e) {
			Log.error("Failed to check for latest notification.", e);
		}
	}

}
