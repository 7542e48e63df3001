package unnamed;

/**
 * <p>The application log: errors of the client go to the client log ("view log"),
 * messages of the host go to the host log of the main window; both are written to disk.</p>
 * 
 */
public final class Log {

	/**
	 * Adds an entry to the client log.
	 * 
	 * @param message The message.
	 * @param error The error, or null.
	 */
	public static void error(String message, Throwable error) {
		MainFrame frame = MainFrame.instance;
		if (frame == null) {
			ErrorLog.logClient(error, message);
		} else {
			CommsUtils.runLater(new AppendLogEntryTask(frame, message, error));
		}
	}

	/**
	 * Adds an entry to the host log.
	 * 
	 * @param message The message.
	 * @param error The error, or null.
	 * @param warning If the entry is a warning.
	 */
	public static void write(String message, Throwable error, boolean warning) {
		MainFrame frame = MainFrame.instance;
		if (frame == null) {
			ErrorLog.logServer(error, message);
		} else {
			frame.appendLog(error, message, warning);
		}
	}

	// the settings events

	/**
	 * The registered settings listeners.
	 */
	static final java.util.List<ConfigListener> listeners = new java.util.concurrent.CopyOnWriteArrayList<ConfigListener>();

	/**
	 * Registers a settings listener.
	 * 
	 * @param listener The listener.
	 */
	public static void addListener(ConfigListener listener) {
		listeners.add(listener);
	}

	/**
	 * Removes a settings listener.
	 * 
	 * @param listener The listener.
	 */
	public static void removeListener(ConfigListener listener) {
		listeners.remove(listener);
	}

	/**
	 * Tells the listeners that the blacklist was saved.
	 */
	public static void blacklistSaved() {
		for (ConfigListener listener : listeners) {
			listener.refreshBlacklist();
		}
	}

	/**
	 * Tells the listeners that the maximum number of users was changed.
	 * 
	 * @param maxUsers The maximum number of users.
	 */
	public static void recordMaxUsers(int maxUsers) {
		for (ConfigListener listener : listeners) {
			listener.setMaxClients(maxUsers);
		}
	}

	/**
	 * The main window was activated: the file transfer dialogs (which have no owner) come up in front of it.
	 */
	public static void bringDialogsToFront() {
		for (ConfigListener listener : listeners) {
			if (listener instanceof ControlListener) {
				((ControlListener) listener).handle();
			}
		}
	}

	// the client: the connection to a host

	/**
	 * A connection to a host is being made.
	 */
	public static void open() {
		showClientState(ConnectionStateTask.OPENING, null);
	}

	/**
	 * A step of the connection.
	 * 
	 * @param message The step.
	 * @param error If the step went wrong.
	 */
	public static void message(String message, boolean error) {
		if (error) {
			error(message, null);
		}
		showClientState(error ? ConnectionStateTask.ERROR : ConnectionStateTask.MESSAGE, message);
	}

	/**
	 * The connection was refused or failed.
	 * 
	 * @param message The reason.
	 * @param error If the reason goes to the client log too.
	 */
	public static void failure(String message, boolean error) {
		if (error) {
			error(message, null);
		}
		showClientState(ConnectionStateTask.ERROR, message);
	}

	/**
	 * The connection is being closed.
	 */
	public static void closing() {
		showClientState(ConnectionStateTask.CLOSING, null);
	}

	/**
	 * The connection ended: the window returns to "not connected".
	 */
	public static void shutdown() {
		for (ConfigListener listener : listeners) {
			listener.onShutdown();
		}
		showClientState(ConnectionStateTask.SHUTDOWN, null);
	}

	/**
	 * The password was refused: it is cleared.
	 */
	public static void clearPassword() {
		showClientState(ConnectionStateTask.CLEAR_PASSWORD, null);
	}

	/**
	 * An error of the connection.
	 * 
	 * @param message The error.
	 * @param dialog If the error is shown in a dialog too.
	 */
	public static void showError(String message, boolean dialog) {
		showClientState(ConnectionStateTask.ERROR, message);
		if (dialog && MainFrame.instance != null) {
			ConfirmDialog.showOk(MainFrame.instance, message);
		}
	}

	/**
	 * The host could not decrypt what was sent to it.
	 */
	public static void decryptionFailed() {
		showError("The host could not decrypt the data sent to it.  The password is incorrect.", true);
	}

	/**
	 * The host stopped hosting.
	 */
	public static void serverStopped() {
		MainFrame frame = MainFrame.instance;
		HostConnection connection = frame == null ? null : frame.hostConnection;
		if (connection != null) {
			connection.disconnect();
		}
		showError("The host stopped hosting.", false);
	}

	/**
	 * The features that the host disabled.
	 */
	public static void setServerOptions(boolean privateVoiceDisabled, boolean publicChatDisabled, boolean privateChatDisabled,
			boolean screenShareDisabled, boolean fileTransfersDisabled, boolean waveStreamingDisabled, boolean userProbeDisabled) {
		MainFrame frame = MainFrame.instance;
		if (frame != null) {
			CommsUtils.runLater(new ServerOptionsTask(frame, new boolean[] {privateVoiceDisabled, publicChatDisabled, privateChatDisabled,
					screenShareDisabled, fileTransfersDisabled, waveStreamingDisabled, userProbeDisabled}));
		}
	}

	/**
	 * The connection was made: the users of the host.
	 * 
	 * @param users The users, this user included.
	 * @param encrypted If the connection is encrypted.
	 */
	public static void setUsers(ClientEntry[] users, boolean encrypted) {
		showUserList(UserListTask.SET_USERS, users, null, encrypted);
	}

	/**
	 * A user joined the host.
	 */
	public static void userJoined(ClientEntry user) {
		showUserList(UserListTask.JOINED, new ClientEntry[] {user}, user.name, false);
	}

	/**
	 * A user left the host.
	 */
	public static void userLeft(String userName, int userId) {
		for (ConfigListener listener : listeners) {
			listener.onRemoved(userName, userId);
		}
		showUserList(UserListTask.LEFT, null, userName, false);
	}

	/**
	 * A user started or stopped talking.
	 */
	public static void setTalking(String userName, boolean talking) {
		showUserList(UserListTask.TALKING, null, userName, talking);
	}

	/**
	 * The number of users of the host in the Connect section, or null when it is not known.
	 */
	public static void setServerUserCount(Integer count) {
		MainFrame frame = MainFrame.instance;
		if (frame != null) {
			CommsUtils.runLater(new UserCountTask(frame, count));
		}
	}

	// the client: chat, private chat, private channel, idle status

	/**
	 * A public chat message arrived.
	 */
	public static void showServerChat(ChatMessage message) {
		MainFrame frame = MainFrame.instance;
		if (frame != null) {
			CommsUtils.runLater(new PublicChatTask(frame, new ChatMessage[] {message}, false));
		}
	}

	/**
	 * The chat log of the host arrived (after joining): "name|time|text|" repeated.
	 */
	public static void showChatLog(String chatLog) {
		String[] fields = chatLog.split("\\|", -1);
		ChatMessage[] messages = new ChatMessage[fields.length / 3];
		for (int i = 0; i < messages.length; i++) {
			messages[i] = new ChatMessage(fields[i * 3], fields[i * 3 + 1], fields[i * 3 + 2]);
		}
		MainFrame frame = MainFrame.instance;
		if (frame != null) {
			CommsUtils.runLater(new PublicChatTask(frame, messages, true));
		}
	}

	/**
	 * A private chat message arrived (or this user's own one came back): it is shown in the private chat window
	 * with the other user, which opens if needed.
	 */
	public static void showPrivateChat(PrivateChatMessage message) {
		MainFrame frame = MainFrame.instance;
		if (frame != null) {
			CommsUtils.runLater(new OpenWindowTask(frame, message));
		}
	}

	/**
	 * The host added a user to or removed a user from this user's private channel.
	 */
	public static void setPrivateChannelRecipient(String userName, boolean added) {
		MainFrame frame = MainFrame.instance;
		if (frame != null) {
			frame.preferencesDialog.privateChannelChanged(added);
			CommsUtils.runLater(new UserMarkTask(frame, frame.privateChannelUsers, userName, added));
		}
	}

	/**
	 * This user switched to the private channel (true) or back to the public channel: the connection sends
	 * its voice to the users of the private channel only.
	 */
	public static void setPrivateChannelActive(boolean active) {
		for (ConfigListener listener : listeners) {
			listener.privateChannelActiveChanged(active);
		}
	}

	/**
	 * The "mute public channel" setting: while in the private channel, the public channel's voices are not played.
	 */
	public static void setMutePublicChannel(boolean mute) {
		for (ConfigListener listener : listeners) {
			listener.mutePublicChannelChanged(mute);
		}
	}

	/**
	 * A user of the host became idle or active again.
	 */
	public static void setIdle(String userName, boolean idle) {
		MainFrame frame = MainFrame.instance;
		if (frame != null) {
			CommsUtils.runLater(new UserMarkTask(frame, frame.idleUsers, userName, idle));
		}
	}

	private static void showClientState(int state, String message) {
		MainFrame frame = MainFrame.instance;
		if (frame != null) {
			CommsUtils.runLater(new ConnectionStateTask(frame, state, message));
		}
	}

	private static void showUserList(int change, ClientEntry[] users, String userName, boolean flag) {
		MainFrame frame = MainFrame.instance;
		if (frame != null) {
			CommsUtils.runLater(new UserListTask(frame, change, users, userName, flag));
		}
	}

	// the host

	/**
	 * The server is listening.
	 */
	public static void onServerStart() {
		MainFrame frame = MainFrame.instance;
		if (frame != null) {
			CommsUtils.runLater(new HostStateTask(frame, true, true));
		}
	}

	/**
	 * The server stopped.
	 * 
	 * @param retainLog If the host log is kept; it is cleared otherwise.
	 */
	public static void serverStopped(boolean retainLog) {
		MainFrame frame = MainFrame.instance;
		if (frame != null) {
			CommsUtils.runLater(new HostStateTask(frame, false, retainLog));
		}
	}

	/**
	 * Shows who is connected to the server.
	 * 
	 * @param summary The user summary.
	 */
	public static void setUserSummary(String summary) {
		MainFrame frame = MainFrame.instance;
		if (frame != null) {
			CommsUtils.runLater(new UserSummaryTask(frame, summary));
		}
	}

	/**
	 * The users of the server changed: the blacklist dialog is given the connected users.
	 */
	public static void usersChanged() {
		MainFrame frame = MainFrame.instance;
		if (frame != null) {
			frame.refreshConnectedUsers();
		}
	}

	// wave streaming

	/**
	 * The wave streaming amplification step (-9..8) was changed.
	 */
	public static void setAmplification(int amplification) {
		for (ConfigListener listener : listeners) {
			listener.setWaveAmplification(amplification);
		}
	}

	/**
	 * Whether wave streams always go to the public channel was changed.
	 */
	public static void setPublicWaveEnabled(boolean enabled) {
		for (ConfigListener listener : listeners) {
			listener.waveStreamingPublicChannelChanged(enabled);
		}
	}

	/**
	 * A voice command is being recorded: the microphone is not sent meanwhile.
	 */
	public static void setRecording(boolean recording) {
		for (ConfigListener listener : listeners) {
			listener.stoppedChanged(recording);
		}
	}

	/**
	 * A voice command was recorded for a wave entry.
	 */
	public static void voiceCommandAdded(String category, int index) {
		MainFrame frame = MainFrame.instance;
		if (frame != null) {
			CommsUtils.runLater(new WaveStreamRefreshTask(frame));
		}
	}

	/**
	 * Voice commands were deleted (index -1: all of the category; category null: all).
	 */
	public static void voiceCommandsRemoved(String category, int index) {
		MainFrame frame = MainFrame.instance;
		if (frame != null) {
			CommsUtils.runLater(new WaveStreamRefreshTask(frame));
		}
	}

	// audio

	/**
	 * A sound device could not be opened.
	 * 
	 * @param microphoneFailed If the microphone failed.
	 * @param speakerFailed If the speaker failed.
	 */
	public static void setAudioState(boolean microphoneFailed, boolean speakerFailed) {
		MainFrame frame = MainFrame.instance;
		if (frame != null) {
			CommsUtils.runLater(new AudioStateTask(frame, microphoneFailed, speakerFailed));
		}
	}

	/**
	 * The user starts or stops talking (voice activation or activation key).
	 */
	public static void setTalkEnabled(boolean talking) {
		for (ConfigListener listener : listeners) {
			listener.enabledChanged(talking);
		}
	}

	/**
	 * The master playback volume was changed.
	 */
	public static void setPlaybackVolume(float gain) {
		for (ConfigListener listener : listeners) {
			listener.volumeChanged(gain);
		}
	}

	/**
	 * The buffering (frames of silence before a user's voice) was changed.
	 */
	public static void setBufferCount(int frames) {
		for (ConfigListener listener : listeners) {
			listener.bufferCountChanged(frames);
			listener.setPreRollCount(frames);
		}
	}

	/**
	 * Acoustic echo cancellation was turned on or off.
	 */
	public static void setEchoEnabled(boolean enabled) {
		for (ConfigListener listener : listeners) {
			listener.setEchoEnabled(enabled);
		}
	}

	/**
	 * The echo cancellation offset and tail length (in frames) were changed.
	 */
	public static void applyEchoSettings(int offset, int tailLength) {
		for (ConfigListener listener : listeners) {
			listener.setEchoDelay(offset, tailLength);
		}
	}

	/**
	 * Voice isolation was turned on or off.
	 */
	public static void setVoiceIsolation(boolean enabled) {
		for (ConfigListener listener : listeners) {
			listener.voiceIsolationChanged(enabled);
		}
	}

	/**
	 * The voice activation level was changed.
	 */
	public static void setVoiceActivationLevel(int level) {
		for (ConfigListener listener : listeners) {
			listener.onThresholdChanged(level);
		}
	}

	/**
	 * The level meter is shown (animated) or hidden.
	 */
	public static void setMeterAnimated(boolean animated) {
		for (ConfigListener listener : listeners) {
			listener.onAnimateChanged(animated ? 1 : 0);
		}
	}
}
