/*
 * Reads and writes the application's settings as keys of one per-user java.util.prefs node, and
 * each getter supplies a default when its key is absent. Settings that can also come from the
 * command line have a static override field, filled by setCommandLineSettings. While an override
 * is non-null, its getter returns it and its setter changes only that in-memory value, so nothing
 * from the run is persisted for that setting. Settings without an override go straight to the
 * node. setCommandLineSettings has to run before the getters are used, or earlier reads see only
 * stored values.
 */
package com.dordevex.preference;

import java.awt.event.KeyEvent;
import java.math.BigInteger;
import java.util.Base64;
import java.util.prefs.Preferences;

/**
 * The persistent settings of the application, stored under one preferences node. The node path is read once from the
 * system property <code>dordevex.preferences</code>. Settings given on the command line override the stored ones for
 * this run only.
 */
public final class ApplicationPreferences {

	/**
	 * Returned by getVoiceQuality when no voiceQuality key is stored.
	 */
	public static final int defaultVoiceQuality = 8;

	/**
	 * The default path starts with a slash, so userRoot().node resolves it from the user root. A
	 * malformed property value, such as one ending in a slash, makes Preferences.node throw
	 * IllegalArgumentException, and class initialisation then fails.
	 */
	private static final String nodePath = System.getProperty("dordevex.preferences", "/com/dordevex/buddycomms");

	/**
	 * One node shared by every accessor; Preferences.node creates it on first access if it is
	 * missing. All keys below live directly in it, so key names must stay unique across the
	 * sections.
	 */
	private static final Preferences preferences = Preferences.userRoot().node(nodePath);

	/**
	 * These are the fallback texts of getServerWelcomeMessageText when no custom text is set, and
	 * the HTML flag picks which one is used.
	 */
	private static final String defaultWelcomeMessage = "Welcome to my Buddy Comms host!";

	private static final String defaultWelcomeMessageHtml = "<html><body><h2>Welcome</h2><p>Welcome to my Buddy Comms host!</p></body></html>";

	// command-line overrides, null when not given
	private static String commandLineName;
	/**
	 * Boxed types give a third state, null, which each overriding getter tests before it reads the
	 * node.
	 */
	private static Integer commandLinePort;
	private static String commandLinePassword;
	private static Boolean commandLineBuddyConnect;
	private static Boolean commandLineBroadcast;
	private static Boolean commandLineEncrypt;
	private static Boolean commandLineDisableFileTransfers;
	private static Boolean commandLineDisablePublicChat;
	private static Boolean commandLineDisablePrivateChat;
	private static Boolean commandLineDisablePrivateChannel;
	private static Boolean commandLineDisableWaveStreaming;
	private static Boolean commandLineDisableScreenShare;
	private static Boolean commandLineDisableUserProbe;
	private static Boolean commandLineAutoStartHosting;
	private static Integer commandLineMaxUsers;
	private static String commandLineBlacklist;
	private static Boolean commandLineWelcomeEnabled;
	private static Boolean commandLineWelcomeHtml;
	private static String commandLineWelcomeMessage;
	/**
	 * These are the width and height overrides of the welcome window. Their getters still raise
	 * them to the minimums of 350 and 260.
	 */
	private static Integer commandLineWidth;
	private static Integer commandLineHeight;

	/**
	 * Holds only static state and cannot be instantiated.
	 */
	private ApplicationPreferences() {
	}

	/**
	 * Sets the settings given on the command line. A null value means "not given"; the others override the stored
	 * settings for this run and are not saved.
	 */
	public static void setCommandLineSettings(String name, Integer port, String password, Boolean buddyConnect, Boolean broadcast, Boolean encrypt,
			Boolean disableFileTransfers, Boolean disablePublicChat, Boolean disablePrivateChat, Boolean disablePrivateChannel,
			Boolean disableWaveStreaming, Boolean disableScreenShare, Boolean disableUserProbe, Boolean autoStartHosting, Integer maxUsers,
			String blacklist, Boolean welcomeEnabled, Boolean welcomeHtml, String welcomeMessage, Integer width, Integer height) {
		// Every override is replaced. A later call that passes null for a setting clears an
		// earlier override, and the stored value is read again.
		commandLineName = name;
		commandLinePort = port;
		commandLinePassword = password;
		commandLineBuddyConnect = buddyConnect;
		commandLineBroadcast = broadcast;
		commandLineEncrypt = encrypt;
		commandLineDisableFileTransfers = disableFileTransfers;
		commandLineDisablePublicChat = disablePublicChat;
		commandLineDisablePrivateChat = disablePrivateChat;
		commandLineDisablePrivateChannel = disablePrivateChannel;
		commandLineDisableWaveStreaming = disableWaveStreaming;
		commandLineDisableScreenShare = disableScreenShare;
		commandLineDisableUserProbe = disableUserProbe;
		commandLineAutoStartHosting = autoStartHosting;
		commandLineMaxUsers = maxUsers;
		commandLineBlacklist = blacklist;
		commandLineWelcomeEnabled = welcomeEnabled;
		commandLineWelcomeHtml = welcomeHtml;
		commandLineWelcomeMessage = welcomeMessage;
		commandLineWidth = width;
		commandLineHeight = height;
	}

	/**
	 * Only some raw overrides are exposed. They return null when the setting was not given, so
	 * callers can tell a command-line value from a stored one.
	 */
	public static String getCommandLineName() {
		return commandLineName;
	}

	public static Integer getCommandLinePort() {
		return commandLinePort;
	}

	public static String getCommandLinePassword() {
		return commandLinePassword;
	}

	public static Boolean getCommandLineBuddyConnect() {
		return commandLineBuddyConnect;
	}

	public static Boolean getCommandLineBroadcast() {
		return commandLineBroadcast;
	}

	public static Boolean getCommandLineEncrypt() {
		return commandLineEncrypt;
	}

	public static Boolean getCommandLineAutoStartHosting() {
		return commandLineAutoStartHosting;
	}

	/*
	 * EULA, trial and licence
	 */

	public static boolean isEulaAccepted() {
		// An absent key reads as false, so a fresh node counts as not accepted.
		return preferences.getBoolean("eulaAccepted", false);
	}

	public static void acceptEula(boolean accepted) {
		preferences.putBoolean("eulaAccepted", accepted);
	}

	/**
	 * Returns the start of the trial in milliseconds, set when the EULA is accepted. Without a stored value the trial
	 * counts from 0, so it has expired.
	 */
	public static long getInitialization() {
		return preferences.getLong("initialization", 0L);
	}

	public static void setInitialization(long timestamp) {
		preferences.putLong("initialization", timestamp);
	}

	public static boolean isLimitation() {
		return preferences.getBoolean("limitation", false);
	}

	public static void setLimitation(Boolean limitation) {
		preferences.putBoolean("limitation", limitation);
	}

	public static int getBuildNumber() {
		return preferences.getInt("buildNumber", 0);
	}

	public static void setBuildNumber(int build) {
		preferences.putInt("buildNumber", build);
	}

	public static boolean isDoNotShowNotification(Integer id) {
		// The id is written in decimal, so id 5 gives doNotShowNotification.5. The Integer getter
		// and the int setter therefore meet on the same key, with one boolean kept per id.
		return preferences.getBoolean("doNotShowNotification." + id, false);
	}

	public static void setDoNotShowNotification(int id, boolean doNotShow) {
		preferences.putBoolean("doNotShowNotification." + id, doNotShow);
	}

	/**
	 * Returns the number of stored activation keys.
	 */
	public static int am() {
		// Nothing here ties this count to the activationKey.N entries, so code that adds or
		// removes keys must update it itself.
		return preferences.getInt("activationKeyCount", 0);
	}

	public static void setActivationKeyCount(int count) {
		preferences.putInt("activationKeyCount", count);
	}

	/**
	 * Returns the encrypted bytes of the activation key with the specified index (the key is stored in Base64),
	 * or null if it is not stored or not Base64.
	 */
	public static byte[] g(int index) {
		// A missing key gives null before any decoding is tried.
		String key = preferences.get("activationKey." + index, null);
		try {
			// The Base64 decoder throws IllegalArgumentException on characters outside its
			// alphabet or on bad padding.
			return key == null ? null : Base64.getDecoder().decode(key);
		} catch (IllegalArgumentException e) {
			// A malformed key is mapped to null like a missing one, so callers handle both cases
			// with one null check.
			return null;
		}
	}

	public static void setActivationKey(int index, Object key) {
		// Stores String.valueOf of the object, so g can read it back only if that string is Base64
		// text. The index forms the key suffix, as in activationKey.0.
		preferences.put("activationKey." + index, String.valueOf(key));
	}

	/**
	 * Returns the e-mail address the licence was activated for.
	 */
	public static String an() {
		// Returns an empty string, not null, when nothing is stored.
		return preferences.get("licensedTo", "");
	}

	public static void setLicensedTo(String email) {
		preferences.put("licensedTo", email);
	}

	/*
	 * Host
	 */

	/**
	 * Returns the host blacklist: IP addresses separated by new lines.
	 */
	public static String getBlacklist() {
		// Only null means "not given", so an empty override still wins and hides the stored list.
		return commandLineBlacklist != null ? commandLineBlacklist : preferences.get("blacklist", "");
	}

	public static void setBlacklist(String blacklist) {
		// While an override exists, the new list replaces it in memory only and the stored list
		// stays untouched. Each setter below that tests an override field follows this pattern.
		if (commandLineBlacklist != null) {
			commandLineBlacklist = blacklist;
		} else {
			preferences.put("blacklist", blacklist);
		}
	}

	public static int getMaxUsers() {
		int maxUsers = commandLineMaxUsers != null ? commandLineMaxUsers : preferences.getInt("maxUsers", 60);
		return Math.max(2, Math.min(60, maxUsers));
	}

	public static void setMaxUsers(int maxUsers) {
		// The value is kept as given and the clamp applies only on reading, so setMaxUsers(1)
		// persists 1 while getMaxUsers returns 2.
		if (commandLineMaxUsers != null) {
			commandLineMaxUsers = maxUsers;
		} else {
			preferences.putInt("maxUsers", maxUsers);
		}
	}

	/**
	 * The settings of the Host section; a value given on the command line wins for this run.
	 */
	public static String getServerName() {
		return commandLineName != null ? commandLineName : preferences.get("serverName", "");
	}

	public static int getServerPort() {
		// Defaults to 7777 when neither source has a value. No port range check is done here.
		return commandLinePort != null ? commandLinePort : preferences.getInt("serverPort", 7777);
	}

	public static String getServerPassword() {
		return commandLinePassword != null ? commandLinePassword : preferences.get("serverPassword", "");
	}

	public static boolean isBuddyConnectEnabled() {
		// A flag missing from both sources defaults to false.
		return commandLineBuddyConnect != null ? commandLineBuddyConnect : preferences.getBoolean("buddyConnect", false);
	}

	public static boolean isBroadcastEnabled() {
		return commandLineBroadcast != null ? commandLineBroadcast : preferences.getBoolean("broadcast", false);
	}

	public static boolean isEncryptionEnabled() {
		return commandLineEncrypt != null ? commandLineEncrypt : preferences.getBoolean("encrypt", false);
	}

	public static boolean isAutoStartHosting() {
		return commandLineAutoStartHosting != null ? commandLineAutoStartHosting : preferences.getBoolean("autoStartHosting", false);
	}

	/**
	 * Stores the settings of the Host section, except those given on the command line.
	 */
	public static void setHostSettings(String name, int port, String password, boolean buddyConnect, boolean broadcast, boolean encrypt) {
		// Example: in a run started with only a port override, the stored port is left as it was
		// while the other five values are still written.
		if (commandLineName == null) {
			preferences.put("serverName", name);
		}
		if (commandLinePort == null) {
			preferences.putInt("serverPort", port);
		}
		if (commandLinePassword == null) {
			preferences.put("serverPassword", password);
		}
		if (commandLineBuddyConnect == null) {
			preferences.putBoolean("buddyConnect", buddyConnect);
		}
		if (commandLineBroadcast == null) {
			preferences.putBoolean("broadcast", broadcast);
		}
		if (commandLineEncrypt == null) {
			preferences.putBoolean("encrypt", encrypt);
		}
	}

	public static void setAutoStartHosting(boolean autoStart) {
		// Unlike setHostSettings, which skips overridden fields, this setter updates the override
		// when one exists.
		if (commandLineAutoStartHosting != null) {
			commandLineAutoStartHosting = autoStart;
		} else {
			preferences.putBoolean("autoStartHosting", autoStart);
		}
	}

	public static boolean isDisableFileTransfers() {
		// Each disable flag from here down to isDisableUserProbe defaults to false, so the feature
		// is on unless disabled.
		return commandLineDisableFileTransfers != null ? commandLineDisableFileTransfers : preferences.getBoolean("disableFileTransfers", false);
	}

	public static void setDisableFileTransfers(boolean disable) {
		if (commandLineDisableFileTransfers != null) {
			commandLineDisableFileTransfers = disable;
		} else {
			preferences.putBoolean("disableFileTransfers", disable);
		}
	}

	public static boolean isDisablePublicChat() {
		return commandLineDisablePublicChat != null ? commandLineDisablePublicChat : preferences.getBoolean("disablePublicChat", false);
	}

	public static void setDisablePublicChat(boolean disable) {
		if (commandLineDisablePublicChat != null) {
			commandLineDisablePublicChat = disable;
		} else {
			preferences.putBoolean("disablePublicChat", disable);
		}
	}

	public static boolean isDisablePrivateChat() {
		return commandLineDisablePrivateChat != null ? commandLineDisablePrivateChat : preferences.getBoolean("disablePrivateChat", false);
	}

	public static void setDisablePrivateChat(boolean disable) {
		if (commandLineDisablePrivateChat != null) {
			commandLineDisablePrivateChat = disable;
		} else {
			preferences.putBoolean("disablePrivateChat", disable);
		}
	}

	public static boolean isDisablePrivateChannel() {
		return commandLineDisablePrivateChannel != null ? commandLineDisablePrivateChannel : preferences.getBoolean("disablePrivateChannel", false);
	}

	public static void setDisablePrivateChannel(boolean disable) {
		if (commandLineDisablePrivateChannel != null) {
			commandLineDisablePrivateChannel = disable;
		} else {
			preferences.putBoolean("disablePrivateChannel", disable);
		}
	}

	public static boolean isDisableWaveStreaming() {
		return commandLineDisableWaveStreaming != null ? commandLineDisableWaveStreaming : preferences.getBoolean("disableWaveStreaming", false);
	}

	public static void setDisableWaveStreaming(boolean disable) {
		if (commandLineDisableWaveStreaming != null) {
			commandLineDisableWaveStreaming = disable;
		} else {
			preferences.putBoolean("disableWaveStreaming", disable);
		}
	}

	public static boolean isDisableScreenShare() {
		return commandLineDisableScreenShare != null ? commandLineDisableScreenShare : preferences.getBoolean("disableScreenShare", false);
	}

	public static void setDisableScreenShare(boolean disable) {
		if (commandLineDisableScreenShare != null) {
			commandLineDisableScreenShare = disable;
		} else {
			preferences.putBoolean("disableScreenShare", disable);
		}
	}

	public static boolean isDisableUserProbe() {
		return commandLineDisableUserProbe != null ? commandLineDisableUserProbe : preferences.getBoolean("disableUserProbe", false);
	}

	public static void setDisableUserProbe(boolean disable) {
		if (commandLineDisableUserProbe != null) {
			commandLineDisableUserProbe = disable;
		} else {
			preferences.putBoolean("disableUserProbe", disable);
		}
	}

	public static boolean isServerWelcomeMessageEnabled() {
		return commandLineWelcomeEnabled != null ? commandLineWelcomeEnabled : preferences.getBoolean("welcomeMessageEnabled", false);
	}

	public static void setServerWelcomeMessageEnabled(boolean enabled) {
		if (commandLineWelcomeEnabled != null) {
			commandLineWelcomeEnabled = enabled;
		} else {
			preferences.putBoolean("welcomeMessageEnabled", enabled);
		}
	}

	public static boolean isServerWelcomeMessageTypeHtml() {
		// This flag also picks which default text getServerWelcomeMessageText falls back to.
		return commandLineWelcomeHtml != null ? commandLineWelcomeHtml : preferences.getBoolean("welcomeMessageHtml", false);
	}

	public static void setServerWelcomeMessageTypeHtml(boolean html) {
		if (commandLineWelcomeHtml != null) {
			commandLineWelcomeHtml = html;
		} else {
			preferences.putBoolean("welcomeMessageHtml", html);
		}
	}

	/**
	 * Returns true if a welcome message text is set; otherwise the default text of the message type is used.
	 */
	public static boolean hasServerWelcomeMessage() {
		// An empty override is still chosen over the stored text and then counts as no message. So
		// setServerWelcomeMessage(null) during an override run suppresses a stored custom text.
		String text = commandLineWelcomeMessage != null ? commandLineWelcomeMessage : preferences.get("welcomeMessage", null);
		return text != null && !text.isEmpty();
	}

	public static String getServerWelcomeMessageText() {
		if (hasServerWelcomeMessage()) {
			// Picks the source the same way hasServerWelcomeMessage just did, and that source was
			// found non-empty there.
			return commandLineWelcomeMessage != null ? commandLineWelcomeMessage : preferences.get("welcomeMessage", null);
		}
		// Example: with no text stored and the HTML flag on, the HTML default is returned.
		return isServerWelcomeMessageTypeHtml() ? defaultWelcomeMessageHtml : defaultWelcomeMessage;
	}

	/**
	 * Sets the welcome message text; an empty text removes it.
	 */
	public static void setServerWelcomeMessage(String text) {
		if (commandLineWelcomeMessage != null) {
			// Null becomes an empty string, so the field stays non-null and remains an override.
			// The empty text then makes hasServerWelcomeMessage return false.
			commandLineWelcomeMessage = text == null ? "" : text;
		} else if (text == null || text.isEmpty()) {
			// The key is removed rather than set to an empty string, and Preferences.put would
			// throw NullPointerException for a null value anyway.
			preferences.remove("welcomeMessage");
		} else {
			preferences.put("welcomeMessage", text);
		}
	}

	public static int getServerWelcomeMessageWidth() {
		// This is a lower bound only. A stored 200 returns 350, 500 stays 500, and there is no
		// upper bound.
		return Math.max(350, commandLineWidth != null ? commandLineWidth : preferences.getInt("welcomeMessageWidth", 350));
	}

	public static void setServerWelcomeMessageWidth(Integer width) {
		if (commandLineWidth != null) {
			// During an override run the new width replaces the override unchecked; the floor
			// applies only when the value is read.
			commandLineWidth = width;
		} else {
			preferences.putInt("welcomeMessageWidth", width);
		}
	}

	public static int getServerWelcomeMessageHeight() {
		// Same floor rule with 260: a stored 100 returns 260.
		return Math.max(260, commandLineHeight != null ? commandLineHeight : preferences.getInt("welcomeMessageHeight", 260));
	}

	public static void setServerWelcomeMessageHeight(int height) {
		if (commandLineHeight != null) {
			commandLineHeight = height;
		} else {
			preferences.putInt("welcomeMessageHeight", height);
		}
	}

	/**
	 * Saves the MD5 hash of a welcome message that the user does not want to see again.
	 */
	public static void saveDismissedMessage(byte[] md5) {
		// BigInteger(1, md5) reads the bytes as an unsigned number, and %032x pads with zeros, so
		// a 16-byte hash with leading zero bytes keeps all 32 hex digits. The key is then 17 + 32
		// = 49 characters, within Preferences.MAX_KEY_LENGTH. Only true is written, so nothing
		// here undoes a dismissal.
		preferences.putBoolean("dismissedMessage." + String.format("%032x", new BigInteger(1, md5)), true);
	}

	/**
	 * Returns true if the welcome message with this MD5 hash was saved with {@link #saveDismissedMessage(byte[])}.
	 */
	public static boolean isDismissedMessage(byte[] md5) {
		// Must build the key exactly as saveDismissedMessage does, or a saved hash would not be
		// found. An absent key reads as false.
		return preferences.getBoolean("dismissedMessage." + String.format("%032x", new BigInteger(1, md5)), false);
	}

	/**
	 * Returns the hosts joined last (RecentHosts), one a line, or an empty string.
	 */
	public static String getRecentHosts() {
		return preferences.get("recentHosts", "");
	}

	public static void setRecentHosts(String hosts) {
		// The text is stored as given; nothing here trims or limits the list.
		preferences.put("recentHosts", hosts);
	}

	/*
	 * Client and audio
	 */

	public static boolean isAudioWizardCompleted() {
		return preferences.getBoolean("audioWizardCompleted", false);
	}

	public static void setAudioWizardCompleted(boolean completed) {
		preferences.putBoolean("audioWizardCompleted", completed);
	}

	public static boolean isAcousticEchoCancellationEnabled() {
		// Echo cancellation is off by default; its offset and tail length default to 2 and 3.
		return preferences.getBoolean("acousticEchoCancellationEnabled", false);
	}

	public static void setAcousticEchoCancellationCalibrated(boolean calibrated) {
		preferences.putBoolean("acousticEchoCancellationCalibrated", calibrated);
	}

	public static int getAecOffset() {
		return preferences.getInt("aecOffset", 2);
	}

	public static void setAecOffset(int offset) {
		preferences.putInt("aecOffset", offset);
	}

	public static int getAecTailLength() {
		return preferences.getInt("aecTailLength", 3);
	}

	public static void setAecTailLength(int tailLength) {
		preferences.putInt("aecTailLength", tailLength);
	}

	public static int getBuffer() {
		return preferences.getInt("buffer", 2);
	}

	public static Integer getPlaybackVolume() {
		// Boxed from getInt, with 0 when nothing is stored. This getter does no range check.
		return preferences.getInt("playbackVolume", 0);
	}

	public static Integer getVoiceActivationLevel() {
		return preferences.getInt("voiceActivationLevel", 654);
	}

	public static boolean isVoiceIsolationEnabled() {
		return preferences.getBoolean("voiceIsolationEnabled", false);
	}

	public static boolean isMutePublicChannel() {
		return preferences.getBoolean("mutePublicChannel", false);
	}

	public static void setMutePublicChannel(boolean mute) {
		preferences.putBoolean("mutePublicChannel", mute);
	}

	// the Audio Settings section (voice)

	public static void setAcousticEchoCancellationEnabled(boolean enabled) {
		// Setters in this part write straight to the node, because none of these settings has a
		// command-line override.
		preferences.putBoolean("acousticEchoCancellationEnabled", enabled);
	}

	public static void setBuffer(int buffer) {
		preferences.putInt("buffer", buffer);
	}

	public static void setPlaybackVolume(int volume) {
		preferences.putInt("playbackVolume", volume);
	}

	public static void setVoiceActivationLevel(int level) {
		preferences.putInt("voiceActivationLevel", level);
	}

	public static void setVoiceIsolationEnabled(boolean enabled) {
		preferences.putBoolean("voiceIsolationEnabled", enabled);
	}

	public static int getVoiceIsolationLow() {
		// The isolation band defaults to 100 to 3000 Hz. Low and high are stored independently,
		// and nothing here keeps low below high.
		return preferences.getInt("voiceIsolationLow", 100);
	}

	public static void setVoiceIsolationLow(int hertz) {
		preferences.putInt("voiceIsolationLow", hertz);
	}

	public static int getVoiceIsolationHigh() {
		return preferences.getInt("voiceIsolationHigh", 3000);
	}

	public static void setVoiceIsolationHigh(int hertz) {
		preferences.putInt("voiceIsolationHigh", hertz);
	}

	public static int getAmplification() {
		return preferences.getInt("amplification", 0);
	}

	public static void setAmplification(int amplification) {
		preferences.putInt("amplification", amplification);
	}

	public static int getVoiceQuality() {
		// Falls back to defaultVoiceQuality, and a stored value is not limited here.
		return preferences.getInt("voiceQuality", defaultVoiceQuality);
	}

	public static void setVoiceQuality(int quality) {
		preferences.putInt("voiceQuality", quality);
	}

	public static boolean isNoiseReductionEnabled() {
		return preferences.getBoolean("noiseReductionEnabled", false);
	}

	public static void setNoiseReductionEnabled(boolean enabled) {
		preferences.putBoolean("noiseReductionEnabled", enabled);
	}

	public static boolean isActivationKeyEnabled() {
		return preferences.getBoolean("activationKeyEnabled", false);
	}

	public static void setActivationKeyEnabled(boolean enabled) {
		preferences.putBoolean("activationKeyEnabled", enabled);
	}

	/**
	 * Returns the key code (java.awt.event.KeyEvent) of the microphone activation key.
	 */
	public static int getActivationKeyCode() {
		// VK_CONTROL is the default when no key is stored. The private channel key defaults to
		// VK_ALT, so the two keys differ until changed.
		return preferences.getInt("activationKeyCode", KeyEvent.VK_CONTROL);
	}

	public static void setActivationKeyCode(int keyCode) {
		preferences.putInt("activationKeyCode", keyCode);
	}

	public static boolean isPrivateChannelKeyEnabled() {
		return preferences.getBoolean("privateChannelKeyEnabled", false);
	}

	public static void setPrivateChannelKeyEnabled(boolean enabled) {
		preferences.putBoolean("privateChannelKeyEnabled", enabled);
	}

	/**
	 * Returns the key code (java.awt.event.KeyEvent) of the private channel key.
	 */
	public static int getPrivateChannelKeyCode() {
		return preferences.getInt("privateChannelKeyCode", KeyEvent.VK_ALT);
	}

	public static void setPrivateChannelKeyCode(int keyCode) {
		preferences.putInt("privateChannelKeyCode", keyCode);
	}

	/*
	 * Per user
	 */

	public static int getVolume(String userName) {
		// The key is built by userKey, and the volume. and mute. prefixes keep one user's volume
		// and mute flag on separate keys.
		return preferences.getInt(userKey("volume.", userName), 0);
	}

	public static void setVolume(String userName, int volume) {
		preferences.putInt(userKey("volume.", userName), volume);
	}

	public static boolean isMute(String userName) {
		return preferences.getBoolean(userKey("mute.", userName), false);
	}

	public static void setMute(String userName, boolean mute) {
		preferences.putBoolean(userKey("mute.", userName), mute);
	}

	/**
	 * Returns true if the requests (file offers) of the user are ignored: the user is muted.
	 */
	public static boolean isIgnoredUser(String userName) {
		return isMute(userName);
	}

	// user names are chosen by remote users: keep the key within the length that Preferences accepts
	private static String userKey(String prefix, String userName) {
		String key = prefix + userName;
		// Preferences rejects keys longer than MAX_KEY_LENGTH (80) with IllegalArgumentException,
		// so a longer key becomes the prefix plus the hex hash code; for example, a hash of -1
		// gives volume.ffffffff. Two long names with equal hash codes then share one key.
		return key.length() <= Preferences.MAX_KEY_LENGTH ? key : prefix + Integer.toHexString(userName.hashCode());
	}

	/*
	 * Sound effects
	 */

	public static boolean isAudioEffectJoinHost() {
		// Every sound-effect and spoken-name flag in this section defaults to true, unlike most
		// other flags in the class.
		return preferences.getBoolean("audioEffectJoinHost", true);
	}

	public static void setAudioEffectJoinHost(boolean enabled) {
		preferences.putBoolean("audioEffectJoinHost", enabled);
	}

	public static boolean isAudioEffectLeaveHost() {
		return preferences.getBoolean("audioEffectLeaveHost", true);
	}

	public static void setAudioEffectLeaveHost(boolean enabled) {
		preferences.putBoolean("audioEffectLeaveHost", enabled);
	}

	public static boolean isAudioEffectUserProbe() {
		return preferences.getBoolean("audioEffectUserProbe", true);
	}

	public static void setAudioEffectUserProbe(boolean enabled) {
		preferences.putBoolean("audioEffectUserProbe", enabled);
	}

	public static boolean isAudioEffectChatReceived() {
		return preferences.getBoolean("audioEffectChatReceived", true);
	}

	public static void setAudioEffectChatReceived(boolean enabled) {
		preferences.putBoolean("audioEffectChatReceived", enabled);
	}

	public static boolean isAudioEffectFileTransfer() {
		return preferences.getBoolean("audioEffectFileTransfer", true);
	}

	public static void setAudioEffectFileTransfer(boolean enabled) {
		preferences.putBoolean("audioEffectFileTransfer", enabled);
	}

	public static boolean isAudioEffectPrivateChannel() {
		return preferences.getBoolean("audioEffectPrivateChannel", true);
	}

	public static void setAudioEffectPrivateChannel(boolean enabled) {
		preferences.putBoolean("audioEffectPrivateChannel", enabled);
	}

	public static boolean isSayUsernameOnConnect() {
		return preferences.getBoolean("sayUsernameOnConnect", true);
	}

	public static void setSayUsernameOnConnect(boolean enabled) {
		preferences.putBoolean("sayUsernameOnConnect", enabled);
	}

	public static boolean isSayUsernameOnDisconnect() {
		return preferences.getBoolean("sayUsernameOnDisconnect", true);
	}

	public static void setSayUsernameOnDisconnect(boolean enabled) {
		preferences.putBoolean("sayUsernameOnDisconnect", enabled);
	}

	/*
	 * Wave streaming
	 */

	public static boolean isWaveStreamingCategoryTextToSpeech() {
		// Text-to-speech defaults to on, while the other wave-streaming flags default to off and
		// amplification defaults to 0.
		return preferences.getBoolean("waveStreamingCategoryTextToSpeech", true);
	}

	public static void setWaveStreamingCategoryTextToSpeech(boolean enabled) {
		preferences.putBoolean("waveStreamingCategoryTextToSpeech", enabled);
	}

	public static boolean isWaveStreamingPublicChannel() {
		return preferences.getBoolean("waveStreamingPublicChannel", false);
	}

	public static void setWaveStreamingPublicChannel(boolean enabled) {
		preferences.putBoolean("waveStreamingPublicChannel", enabled);
	}

	public static int getWaveStreamingAmplification() {
		return preferences.getInt("waveStreamingAmplification", 0);
	}

	public static void setWaveStreamingAmplification(Integer amplification) {
		preferences.putInt("waveStreamingAmplification", amplification);
	}

	public static boolean isWaveStreamingEnableKeyShortcuts() {
		return preferences.getBoolean("waveStreamingEnableKeyShortcuts", false);
	}

	public static void setWaveStreamingEnableKeyShortcuts(boolean enabled) {
		preferences.putBoolean("waveStreamingEnableKeyShortcuts", enabled);
	}

	/*
	 * Files
	 */

	/**
	 * Returns the last directory of the file chooser, or null for the home directory.
	 */
	public static String getFileChooserPath() {
		return preferences.get("fileChooserPath", null);
	}

	public static void setFileChooserPath(String path) {
		// Preferences.put rejects a null value with NullPointerException, so null removes the key
		// instead, and the getter then returns null again.
		if (path == null) {
			preferences.remove("fileChooserPath");
		} else {
			preferences.put("fileChooserPath", path);
		}
	}
}
