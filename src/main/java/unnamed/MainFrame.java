package unnamed;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.ByteArrayOutputStream;
import java.io.File;

import javax.sound.sampled.AudioInputStream;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.filechooser.FileNameExtensionFilter;

import com.dordevex.preference.ApplicationPreferences;
import com.github.kwhat.jnativehook.keyboard.NativeKeyEvent;
import com.github.kwhat.jnativehook.keyboard.NativeKeyListener;
import com.github.kwhat.jnativehook.mouse.NativeMouseListener;
import com.github.kwhat.jnativehook.mouse.NativeMouseMotionListener;
import com.github.kwhat.jnativehook.mouse.NativeMouseWheelListener;
import java.awt.event.KeyEvent;
import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import java.awt.Dimension;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.FocusEvent;
import java.util.HashSet;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.List;
import java.util.Set;

import javax.swing.DefaultListModel;
import javax.swing.JCheckBox;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JPasswordField;
import javax.swing.JPopupMenu;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.border.EmptyBorder;

/**
 * <p>The main window of the application. Its sections are the tabs of
 * {@link #sectionTabs}: 0 Connect, 1 Audio Settings, 2 Chat, 3 Wave streaming, 4 Host, 5 About.</p>
 * 
 */
public class MainFrame extends JFrame implements ActionListener, NativeKeyListener, NativeMouseListener, NativeMouseMotionListener, NativeMouseWheelListener {

	/**
	 * The main window of the application.
	 */
	public static MainFrame instance;

	// the sections
	JTabbedPane sectionTabs;

	// the client log
	LogDialog logDialog;
	JLabel viewLogButton;

	// the sound effect and text to speech preferences (popup)
	PreferencesDialog preferencesDialog;
	JLabel preferencesButton;

	// the host log
	JEditorPane logPane;
	StringBuilder logBuffer = new StringBuilder();
	DateFormat timeFormat = new SimpleDateFormat("H:mm:ss");

	// the about section
	JEditorPane aboutPane;

	/**
	 * Constructs the main window.
	 */
	// the Audio Settings section
	static final int METER_MAXIMUM = 10000;
	public static MainFrame audioContext;
	public static long lastSendTime;
	JCheckBox listenCheckBox;
	JSlider amplificationSlider;
	JLabel amplificationLabel;
	JSlider activationLevelSlider;
	AnimatedProgressBar meterPanel;
	JCheckBox activationKeyCheckBox;
	JTextField activationKeyField;
	JSpinner bufferSpinner;
	JComboBox<Integer> voiceQualityComboBox;
	JCheckBox voiceIsolationCheckBox;
	JCheckBox noiseReductionCheckBox;
	JCheckBox echoCancellationCheckBox;
	JCheckBox privateChannelKeyCheckBox;
	JTextField privateChannelKeyField;
	int privateChannelKeyCode = ApplicationPreferences.getPrivateChannelKeyCode();
	JSlider playbackVolumeSlider;
	JLabel playbackVolumeLabel;
	JLabel audioWizardLink;
	JLabel echoCalibrationLink;
	JLabel audioStateLabel;
	final NativeKeyCodes nativeKeyCodes = new NativeKeyCodes();
	// the voice of the selected user (in the Connect section's user menu)
	javax.swing.JCheckBoxMenuItem userMuteItem;
	JSlider userVolumeSlider;

	public MainFrame() {
		instance = this;
		audioContext = this;
		logDialog = new LogDialog(this);
		logDialog.logArea.addMouseListener(new ClientLogPopupListener(this));
		preferencesDialog = new PreferencesDialog(this);
		initComponents();
		AudioPipeline.startCapture();
		CommsUtils.startDaemonThread(new NativeHookStarter(this));
	}

	private void initComponents() {
		setTitle("Buddy Comms");
		setIconImages(Icons.featherIcons);
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);

		sectionTabs = new JTabbedPane();
		sectionTabs.addTab("Connect", buildConnectSection());
		sectionTabs.addTab("Audio Settings", buildAudioSection());
		sectionTabs.addTab("Chat", buildChatSection());
		sectionTabs.addTab("Wave streaming", buildWaveSection());
		sectionTabs.addTab("Host", buildHostSection());
		sectionTabs.addTab("About", buildAboutSection());
		buildScreenShareActions();
		buildFileTransferActions();

		viewLogButton = new JLabel("view log");
		viewLogButton.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		viewLogButton.setBorder(new EmptyBorder(2, 6, 2, 6));
		viewLogButton.setVisible(false);
		viewLogButton.addMouseListener(new LogMousePressAdapter(this));

		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(sectionTabs, BorderLayout.CENTER);
		preferencesButton = new JLabel("audio effects");
		preferencesButton.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		preferencesButton.setBorder(new EmptyBorder(2, 6, 2, 6));
		preferencesButton.setToolTipText("Choose the audio effects and spoken user names.");
		preferencesButton.addMouseListener(new AudioEffectsLinkListener(this));
		JPanel bottomBar = new JPanel(new BorderLayout());
		bottomBar.add(preferencesButton, BorderLayout.WEST);
		bottomBar.add(viewLogButton, BorderLayout.EAST);
		getContentPane().add(bottomBar, BorderLayout.SOUTH);
		setPreferredSize(new Dimension(640, 520));
		pack();
	}

	// the connect section: the host to join and the session with it
	JTextField connectHostField;
	JSpinner connectPortSpinner;
	JLabel serverUserCountLabel;
	// the last user count shown, or null
	Integer serverUserCount;
	JLabel recentHostsLabel;
	JButton scanButton;
	JTextField userNameField;
	JPasswordField passwordField;
	JCheckBox buddyConnectCheck;
	JButton connectButton;
	JButton disconnectButton;
	JLabel encryptionLabel;
	JLabel connectionStatusLabel;
	DefaultListModel<String> userListModel;
	JList<String> userList;
	// the actions on the selected user (private chat, private channel, send file, share screen, volume, mute)
	JPopupMenu userPopup;
	JLabel transferStatsLabel;
	volatile HostConnection hostConnection;
	// the host being joined, remembered in RecentHosts once the connection succeeds
	ConnectionProfile pendingProfile;
	// set when the last connection attempt ended in an error, so its message stays shown
	boolean connectionError;
	final Set<String> talkingUsers = new HashSet<String>();
	// the features the joined host disabled: see the OPTION_ indices
	final boolean[] serverOptions = new boolean[7];
	static final int OPTION_PRIVATE_VOICE = 0;
	static final int OPTION_PUBLIC_CHAT = 1;
	static final int OPTION_PRIVATE_CHAT = 2;
	static final int OPTION_SCREEN_SHARE = 3;
	static final int OPTION_FILE_TRANSFERS = 4;
	static final int OPTION_WAVE_STREAMING = 5;
	static final int OPTION_USER_PROBE = 6;

	/**
	 * Section 0: connect to a host.
	 */
	private JComponent buildConnectSection() {
		List<ConnectionProfile> recentHosts = RecentHosts.loadRecentHosts();
		ConnectionProfile lastHost = recentHosts.isEmpty() ? null : recentHosts.get(0);

		connectHostField = new JTextField(lastHost == null ? "localhost" : lastHost.host, 16);
		connectHostField.setToolTipText("A host name, an IP address or the name of a host registered with Buddy Connect");
		connectHostField.addFocusListener(new HostFieldFocusListener(this));
		recentHostsLabel = new JLabel("recent");
		recentHostsLabel.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		recentHostsLabel.setToolTipText("The hosts joined last");
		recentHostsLabel.addMouseListener(new ConnectMousePressAdapter(this));
		connectPortSpinner = new JSpinner(new SpinnerNumberModel(lastHost == null ? 7777 : lastHost.port, 1, 65535, 1));
		connectPortSpinner.setEditor(new JSpinner.NumberEditor(connectPortSpinner, "#"));
		((JSpinner.DefaultEditor) connectPortSpinner.getEditor()).getTextField().addFocusListener(new PortFieldFocusListener(this));
		serverUserCountLabel = new JLabel();
		serverUserCountLabel.setToolTipText("The number of users of the host");
		scanButton = new JButton("Scan");
		scanButton.setToolTipText("Find the hosts on the local network");
		scanButton.addMouseListener(new ConnectMousePressAdapter(this));

		userNameField = new JTextField(lastHost == null ? "" : lastHost.userName, 16);
		passwordField = new JPasswordField(12);
		userNameField.addActionListener(new UserNameFieldListener(this));
		passwordField.addActionListener(new PasswordFieldListener(this));
		buddyConnectCheck = new JCheckBox("via Buddy Connect", lastHost != null && lastHost.useBuddyConnect);
		buddyConnectCheck.setToolTipText("Reach the host through Buddy Connect even when its name is known on the local network");

		connectButton = new JButton("Connect");
		connectButton.addMouseListener(new ConnectMousePressAdapter(this));
		disconnectButton = new JButton("Disconnect");
		disconnectButton.setEnabled(false);
		disconnectButton.addMouseListener(new ConnectMousePressAdapter(this));
		encryptionLabel = new JLabel();
		connectionStatusLabel = new JLabel("Not connected");

		userListModel = new DefaultListModel<String>();
		userList = new JList<String>(userListModel);
		userList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		userList.setCellRenderer(new UserListRenderer(this));
		userList.addMouseListener(new UserListPressListener(this));
		userPopup = new JPopupMenu();
		transferStatsLabel = new JLabel();

		JPanel fields = new JPanel(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(3, 4, 3, 4);
		c.anchor = GridBagConstraints.WEST;
		c.gridy = 0;
		fields.add(new JLabel("Host"), c);
		c.fill = GridBagConstraints.HORIZONTAL;
		c.weightx = 1;
		fields.add(connectHostField, c);
		c.fill = GridBagConstraints.NONE;
		c.weightx = 0;
		fields.add(recentHostsLabel, c);
		fields.add(new JLabel("Port"), c);
		fields.add(connectPortSpinner, c);
		fields.add(scanButton, c);
		c.gridy = 1;
		fields.add(new JLabel("User name"), c);
		c.fill = GridBagConstraints.HORIZONTAL;
		fields.add(userNameField, c);
		c.fill = GridBagConstraints.NONE;
		fields.add(serverUserCountLabel, c);
		fields.add(new JLabel("Password"), c);
		c.gridwidth = 2;
		c.fill = GridBagConstraints.HORIZONTAL;
		fields.add(passwordField, c);
		c.gridwidth = 1;
		c.fill = GridBagConstraints.NONE;
		c.gridy = 2;
		c.gridx = 1;
		fields.add(buddyConnectCheck, c);

		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.LEFT, 6, 2));
		buttons.add(connectButton);
		buttons.add(disconnectButton);
		buttons.add(encryptionLabel);
		buttons.add(connectionStatusLabel);

		JPanel top = new JPanel(new BorderLayout());
		top.add(fields, BorderLayout.NORTH);
		top.add(buttons, BorderLayout.SOUTH);

		JPanel panel = new JPanel(new BorderLayout(0, 4));
		panel.setBorder(new EmptyBorder(6, 6, 6, 6));
		panel.add(top, BorderLayout.NORTH);
		panel.add(new JScrollPane(userList), BorderLayout.CENTER);
		JPanel bottom = new JPanel(new BorderLayout());
		bottom.add(buildUserActions(), BorderLayout.NORTH);
		bottom.add(transferStatsLabel, BorderLayout.SOUTH);
		panel.add(bottom, BorderLayout.SOUTH);

		ServerPinger.start(connectHostField.getText(), (Integer) connectPortSpinner.getValue());
		CommsUtils.startDaemonThread(new TransferStatsUpdater(this));
		return panel;
	}

	// the actions on the selected user, at the bottom of the Connect section (as the quick-start guide describes them)
	JLabel userPrivateChatLink;
	JLabel userAddChannelLink;
	JLabel userRemoveChannelLink;
	JLabel userMuteLink;
	JLabel userSendFileLink;
	JLabel userShareLink;
	JLabel userStopShareLink;

	private JComponent buildUserActions() {
		userPrivateChatLink = userActionLink("private chat", new PrivateChatLinkListener(this));
		userAddChannelLink = userActionLink("add to my private channel", new AddToPrivateChannelLinkListener(this));
		userRemoveChannelLink = userActionLink("remove from my private channel", new RemoveFromPrivateChannelLinkListener(this));
		userMuteLink = userActionLink("mute", new MuteLinkListener(this));
		userSendFileLink = userActionLink("send file", new SendFileLinkListener(this));
		userShareLink = userActionLink("share my screen", new ShareMousePressAdapter(this));
		userStopShareLink = userActionLink("stop sharing my screen", new ShareMousePressAdapter(this));
		JPanel actions = new JPanel(new java.awt.GridLayout(2, 4, 10, 2));
		actions.setBorder(new EmptyBorder(2, 4, 2, 4));
		for (JLabel link : new JLabel[] { userPrivateChatLink, userAddChannelLink, userRemoveChannelLink, userMuteLink, userSendFileLink,
				userShareLink, userStopShareLink }) {
			actions.add(link);
		}
		return actions;
	}

	private static JLabel userActionLink(String text, java.awt.event.MouseListener listener) {
		JLabel link = new JLabel("<html><u>" + text + "</u></html>");
		link.setToolTipText("Select a user in the list, then click to " + text + ".");
		link.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		link.addMouseListener(listener);
		return link;
	}

	/**
	 * "mute" at the bottom of the Connect section: as the user menu's Mute.
	 */
	static void onMuteLinkPressed(MainFrame owner, MouseEvent event) {
		onMuteUserAction(owner, null);
	}

	/**
	 * Enter in the user name field connects, as the Connect button does.
	 */
	static void onUserNameEnter(MainFrame owner, ActionEvent event) {
		if (owner.connectButton.isEnabled()) {
			owner.connect();
		}
	}

	/**
	 * Enter in the password field connects, as the Connect button does.
	 */
	static void onPasswordEnter(MainFrame owner, ActionEvent event) {
		if (owner.connectButton.isEnabled()) {
			owner.connect();
		}
	}

	/**
	 * The Connect, Disconnect and Scan buttons and the recent hosts link.
	 */
	static void handleConnectPress(MainFrame owner, MouseEvent event) {
		Object source = event.getSource();
		if (!((JComponent) source).isEnabled()) {
			return;
		}
		if (source == owner.connectButton) {
			owner.connect();
		} else if (source == owner.disconnectButton) {
			HostConnection connection = owner.hostConnection;
			if (connection != null) {
				if (connection.hasActiveTransfers() && ConfirmDialog.showYesNo(owner, "File transfers are in progress.  Do you want to disconnect anyway?") != Answer.yes) {
					return;
				}
				connection.disconnect();
			}
		} else if (source == owner.scanButton) {
			owner.scanHosts();
		} else if (source == owner.recentHostsLabel) {
			JPopupMenu menu = new JPopupMenu();
			for (ConnectionProfile profile : RecentHosts.loadRecentHosts()) {
				JMenuItem item = new JMenuItem(profile.toString());
				item.putClientProperty(ConnectionProfile.class, profile);
				item.addActionListener(new RecentHostItemListener(owner));
				menu.add(item);
			}
			if (menu.getComponentCount() == 0) {
				menu.add(new JMenuItem("No hosts joined yet")).setEnabled(false);
			}
			menu.show(owner.recentHostsLabel, 0, owner.recentHostsLabel.getHeight());
		}
	}

	/**
	 * Leaving the host field: the user count probe follows the host and the name is looked up ahead of connecting.
	 */
	static void onHostFieldFocusLost(MainFrame owner, FocusEvent event) {
		CommsUtils.runLater(new ApplyBufferSizeTask(owner));
		HostBlacklist.queueLookup(owner.connectHostField.getText().trim());
	}

	/**
	 * Leaving the port field: the user count probe follows the port.
	 */
	static void onPortFieldFocusLost(MainFrame owner, FocusEvent event) {
		CommsUtils.runLater(new ApplyBufferSizeTask(owner));
		HostBlacklist.queueLookup(owner.connectHostField.getText().trim());
	}

	/**
	 * A press on the user list selects the user under the mouse; the popup trigger shows the actions on the user.
	 */
	static void onListMousePressed(MainFrame owner, MouseEvent event) {
		int index = owner.userList.locationToIndex(event.getPoint());
		if (index != -1 && owner.userList.getCellBounds(index, index).contains(event.getPoint())) {
			owner.userList.setSelectedIndex(index);
			if (event.isPopupTrigger() || SwingUtilities.isRightMouseButton(event)) {
				if (owner.userPopup.getComponentCount() > 0) {
					owner.userPopup.show(owner.userList, event.getX(), event.getY());
				}
			}
		}
	}

	/**
	 * Joins the host of the Connect section.
	 */
	void connect() {
		String host = connectHostField.getText().trim();
		String userName = userNameField.getText().trim();
		if (host.isEmpty()) {
			ConfirmDialog.showOk(this, "Enter the host name or IP address of the host.");
			return;
		}
		if (userName.isEmpty()) {
			ConfirmDialog.showOk(this, "Enter a user name.");
			return;
		}
		try {
			// Connect acts on the press, before the port field loses the focus and commits what was typed
			connectPortSpinner.commitEdit();
		} catch (ParseException e) {
			// text that is not a port: the field's last valid value stays
		}
		int port = (Integer) connectPortSpinner.getValue();
		pendingProfile = new ConnectionProfile(host, port, userName, buddyConnectCheck.isSelected());
		hostConnection = new HostConnection(host, port, userName, new String(passwordField.getPassword()), buddyConnectCheck.isSelected());
	}

	/**
	 * Scans the local network; the chosen host fills the host and port.
	 */
	void scanHosts() {
		HostScanDialog dialog = new HostScanDialog(this);
		dialog.setLocationRelativeTo(this);
		dialog.setVisible(true);
		HostEntry entry = dialog.hostList.getSelectedValue();
		if (!dialog.cancelled && entry != null) {
			connectHostField.setText(entry.host);
			connectPortSpinner.setValue(entry.port);
			CommsUtils.runLater(new ApplyBufferSizeTask(this));
			HostBlacklist.queueLookup(entry.host);
		}
	}

	/**
	 * An item of the recent hosts menu: fills the Connect section with its host.
	 */
	static void onRecentHostAction(MainFrame owner, ActionEvent event) {
		owner.applyProfile((ConnectionProfile) ((JComponent) event.getSource()).getClientProperty(ConnectionProfile.class));
	}

	/**
	 * Fills the Connect section with a host joined before.
	 */
	void applyProfile(ConnectionProfile profile) {
		connectHostField.setText(profile.host);
		connectPortSpinner.setValue(profile.port);
		userNameField.setText(profile.userName);
		buddyConnectCheck.setSelected(profile.useBuddyConnect);
		CommsUtils.runLater(new ApplyBufferSizeTask(this));
		HostBlacklist.queueLookup(profile.host);
	}

	/**
	 * Shows a change of the connection (ConnectionStateTask).
	 */
	void showConnectionState(int state, String message) {
		switch (state) {
			case ConnectionStateTask.OPENING:
				connectionError = false;
				setConnectFieldsEnabled(false);
				connectionStatusLabel.setForeground(UIManager.getColor("Label.foreground"));
				connectionStatusLabel.setText("Connecting to " + connectHostField.getText().trim() + ":" + connectPortSpinner.getValue() + "...");
				break;
			case ConnectionStateTask.MESSAGE:
				connectionStatusLabel.setText(message);
				break;
			case ConnectionStateTask.ERROR:
				connectionError = true;
				connectionStatusLabel.setForeground(Color.RED);
				connectionStatusLabel.setText(message);
				break;
			case ConnectionStateTask.CLOSING:
				if (!connectionError) {
					connectionStatusLabel.setText("Disconnecting...");
				}
				break;
			case ConnectionStateTask.SHUTDOWN:
				// a refused connection ends without closing its socket; it has no session on the host to end,
				// so no disconnect packet is sent (an undecryptable one would count as another attempt there)
				HostConnection connection = hostConnection;
				hostConnection = null;
				if (connection != null && !connection.disconnecting) {
					connection.encryptor = null;
					connection.disconnect();
				}
				setConnectFieldsEnabled(true);
				userListModel.clear();
				talkingUsers.clear();
				idleUsers.clear();
				privateChannelUsers.clear();
				privateChannelItem.setSelected(false);
				closePrivateChats();
				encryptionLabel.setText(null);
				applyServerOptions(new boolean[7]);
				if (!connectionError) {
					connectionStatusLabel.setText("Not connected");
				}
				break;
			case ConnectionStateTask.CLEAR_PASSWORD:
				passwordField.setText(null);
				break;
		}
	}

	private void setConnectFieldsEnabled(boolean enabled) {
		connectHostField.setEnabled(enabled);
		connectPortSpinner.setEnabled(enabled);
		recentHostsLabel.setEnabled(enabled);
		scanButton.setEnabled(enabled);
		userNameField.setEnabled(enabled);
		passwordField.setEnabled(enabled);
		buddyConnectCheck.setEnabled(enabled);
		connectButton.setEnabled(enabled);
		disconnectButton.setEnabled(!enabled);
	}

	/**
	 * Shows a change of the users of the joined host (UserListTask).
	 */
	void updateUserList(int change, ClientEntry[] users, String userName, boolean flag) {
		switch (change) {
			case UserListTask.SET_USERS:
				userListModel.clear();
				for (ClientEntry user : users) {
					userListModel.addElement(user.name);
					markUser(idleUsers, user.name, user.idle);
				}
				// the public chat shows this host's chat (its log follows)
				publicChatHistory.setLength(0);
				publicChatPane.setText("");
				encryptionLabel.setText(flag ? "Encrypted" : "Not encrypted");
				connectionStatusLabel.setForeground(UIManager.getColor("Label.foreground"));
				connectionStatusLabel.setText("Connected to " + hostConnection.hostName + ":" + hostConnection.port);
				if (pendingProfile != null) {
					RecentHosts.addRecentHost(pendingProfile);
				}
				break;
			case UserListTask.JOINED:
				if (!userListModel.contains(userName)) {
					userListModel.addElement(userName);
				}
				preferencesDialog.userJoined(userName);
				break;
			case UserListTask.LEFT:
				userListModel.removeElement(userName);
				preferencesDialog.userLeft(userName);
				talkingUsers.remove(userName);
				idleUsers.remove(userName);
				// the host drops a leaving user from the private channels
				privateChannelUsers.remove(userName);
				if (hostConnection != null) {
					hostConnection.privateChannelRecipients.remove(userName);
				}
				break;
			case UserListTask.TALKING:
				if (flag) {
					talkingUsers.add(userName);
				} else {
					talkingUsers.remove(userName);
				}
				userList.repaint();
				break;
		}
	}

	/**
	 * Greys out the features that the joined host disabled (all enabled again when the connection ends).
	 * The sections of the features read serverOptions.
	 */
	void applyServerOptions(boolean[] disabled) {
		System.arraycopy(disabled, 0, serverOptions, 0, serverOptions.length);
		inputArea.setEnabled(!disabled[OPTION_PUBLIC_CHAT]);
		chatSendButton.setEnabled(!disabled[OPTION_PUBLIC_CHAT]);
		privateChatItem.setEnabled(!disabled[OPTION_PRIVATE_CHAT]);
		addPrivateChannelItem.setEnabled(!disabled[OPTION_PRIVATE_VOICE]);
		removePrivateChannelItem.setEnabled(!disabled[OPTION_PRIVATE_VOICE]);
		privateChannelItem.setEnabled(!disabled[OPTION_PRIVATE_VOICE]);
		shareScreenItem.setEnabled(!disabled[OPTION_SCREEN_SHARE]);
		sendFileItem.setEnabled(!disabled[OPTION_FILE_TRANSFERS]);
		userPrivateChatLink.setEnabled(!disabled[OPTION_PRIVATE_CHAT]);
		userAddChannelLink.setEnabled(!disabled[OPTION_PRIVATE_VOICE]);
		userRemoveChannelLink.setEnabled(!disabled[OPTION_PRIVATE_VOICE]);
		userShareLink.setEnabled(!disabled[OPTION_SCREEN_SHARE]);
		userSendFileLink.setEnabled(!disabled[OPTION_FILE_TRANSFERS]);
		if (disabled[OPTION_WAVE_STREAMING]) {
			VoiceCommandStore.stopStream();
		}
		if (disabled[OPTION_PUBLIC_CHAT]) {
			inputArea.setToolTipText("The host disabled public chat.");
		} else {
			inputArea.setToolTipText("Enter your message and press enter or click 'Send'.");
		}
	}

	// file transfer: the send-file action on the selected user
	JMenuItem sendFileItem;

	/**
	 * The file transfer action on the selected user of the Connect section.
	 */
	private void buildFileTransferActions() {
		sendFileItem = new JMenuItem("Send file...");
		sendFileItem.setToolTipText("Send a file to the user.");
		sendFileItem.addActionListener(new SendFileItemListener(this));
		userPopup.add(sendFileItem);
	}

	/**
	 * Send file: the user picks the file (the chooser remembers its folder), then it is offered to the selected user.
	 */
	static void onSendFileAction(MainFrame owner, ActionEvent event) {
		String userName = owner.userList.getSelectedValue();
		if (owner.hostConnection == null || userName == null) {
			return;
		}
		JFileChooser chooser = new JFileChooser(ApplicationPreferences.getFileChooserPath());
		chooser.setDialogTitle("Send a file to " + userName);
		chooser.setFileView(new SystemFileView());
		if (chooser.showOpenDialog(owner) != JFileChooser.APPROVE_OPTION) {
			return;
		}
		File file = chooser.getSelectedFile();
		ApplicationPreferences.setFileChooserPath(file.getParent());
		owner.sendFile(userName, file);
	}

	/**
	 * Offers a file to a user of the joined host: its upload and dialog, under a fresh transfer id.
	 */
	void sendFile(String userName, File file) {
		HostConnection connection = hostConnection;
		if (connection == null) {
			return;
		}
		FileSenderDialog dialog = new FileSenderDialog(userName, file.getName());
		dialog.setLocationRelativeTo(this);
		dialog.setVisible(true);
		Integer transferId = connection.random.nextInt();
		UploadTask transfer = new UploadTask(connection, connection.socket, connection.address, connection.port, transferId, userName, file, dialog, connection.encryptor);
		dialog.transfer = transfer;
		if (transfer.fileStream != null) {
			connection.outgoingTransfers.put(transferId, transfer);
		}
	}

	// screen share: the viewers of the screens other users share with this user, by user id
	final Map<Integer, ScreenShareViewer> screenShareViewers = new ConcurrentHashMap<>();
	JMenuItem shareScreenItem;
	JMenuItem stopShareScreenItem;

	/**
	 * The screen-share actions on the selected user of the Connect section.
	 */
	private void buildScreenShareActions() {
		shareScreenItem = new JMenuItem("Share your screen with the user");
		shareScreenItem.addMouseListener(new ShareMousePressAdapter(this));
		stopShareScreenItem = new JMenuItem("Stop sharing your screen with the user");
		stopShareScreenItem.addMouseListener(new ShareMousePressAdapter(this));
		userPopup.add(shareScreenItem);
		userPopup.add(stopShareScreenItem);
	}

	/**
	 * Share or stop sharing the screen with the selected user.
	 */
	static void handleSharePress(MainFrame owner, MouseEvent event) {
		HostConnection connection = owner.hostConnection;
		String userName = owner.userList.getSelectedValue();
		int userId;
		if (connection == null || userName == null || !((JComponent) event.getSource()).isEnabled() || (userId = connection.getUserId(userName)) == -1) {
			return;
		}
		ScreenShareSender sender = connection.screenShares.remove(Integer.valueOf(userId));
		if (sender != null) {
			sender.stop();
			connection.sendScreenShareCancel(userId);
		}
		if (event.getSource() == owner.shareScreenItem || event.getSource() == owner.userShareLink) {
			try {
				sender = new ScreenShareSender(connection, userId);
				connection.screenShares.put(Integer.valueOf(userId), sender);
				CommsUtils.startDaemonThread(sender);
			} catch (java.awt.AWTException e) {
				Log.error("Failed to share the screen: " + e, e);
			}
		}
	}

	/**
	 * A part of the screen another user shares: the viewer opens with the first record.
	 */
	static void showScreenShare(HostConnection connection, ScreenShareFrame frame) {
		MainFrame owner = instance;
		Integer userId = Integer.valueOf(frame.viewingUser);
		ScreenShareViewer viewer = owner.screenShareViewers.get(userId);
		if (viewer == null) {
			// a sharer starts with record 0: late parts of a closed viewer do not open it again
			if (frame.record != 0) {
				return;
			}
			viewer = new ScreenShareViewer(connection, frame.viewingUser, connection.getUserName(frame.viewingUser));
			viewer.addWindowListener(new RemoveWindowOnCloseListener(owner, frame.viewingUser));
			owner.screenShareViewers.put(userId, viewer);
			ScreenShareViewer shown = viewer;
			CommsUtils.runLater(() -> {
				shown.setLocationRelativeTo(owner);
				shown.setVisible(true);
			});
		}
		viewer.addPart(frame);
	}

	/**
	 * The user whose screen this user views stopped sharing.
	 */
	static void closeScreenShare(int userId) {
		ScreenShareViewer viewer = instance.screenShareViewers.remove(Integer.valueOf(userId));
		if (viewer != null) {
			viewer.canceled = true;
			CommsUtils.runLater(viewer::dispose);
		}
	}

	/**
	 * Section 1: the audio settings.
	 */
	private JComponent buildAudioSection() {
		JPanel panel = new JPanel(new GridBagLayout());
		panel.setBorder(new EmptyBorder(8, 8, 8, 8));
		GridBagConstraints c = new GridBagConstraints();
		c.anchor = GridBagConstraints.WEST;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.insets = new Insets(2, 2, 2, 2);

		listenCheckBox = new JCheckBox("Listen to microphone");
		listenCheckBox.addActionListener(new ListenCheckBoxListener(this));
		addAudioRow(panel, c, listenCheckBox, null, null);

		amplificationSlider = new JSlider(-9, 8, ApplicationPreferences.getAmplification());
		amplificationLabel = new JLabel();
		amplificationSlider.addChangeListener(new AudioSettingsChangeListener(this));
		addAudioRow(panel, c, new JLabel("Microphone amplification"), amplificationSlider, amplificationLabel);

		activationLevelSlider = new JSlider(0, METER_MAXIMUM, ApplicationPreferences.getVoiceActivationLevel().intValue());
		activationLevelSlider.addChangeListener(new AudioSettingsChangeListener(this));
		addAudioRow(panel, c, new JLabel("Voice activation level"), activationLevelSlider, null);
		meterPanel = new AnimatedProgressBar();
		meterPanel.setMaximum(METER_MAXIMUM);
		meterPanel.addMouseListener(new MeterPressListener(this));
		meterPanel.addMouseListener(new MainFrameMouseReleaseRelay(this));
		addAudioRow(panel, c, new JLabel("Microphone level"), meterPanel, null);

		activationKeyCheckBox = new JCheckBox("Microphone activation key", ApplicationPreferences.isActivationKeyEnabled());
		activationKeyCheckBox.addActionListener(new ActivationKeyCheckBoxListener(this));
		activationKeyField = new JTextField(KeyEvent.getKeyText(ApplicationPreferences.getActivationKeyCode()), 10);
		activationKeyField.setEditable(false);
		activationKeyField.setToolTipText("Click here and press the key");
		activationKeyField.addKeyListener(new KeyPressAdapter(this));
		addAudioRow(panel, c, activationKeyCheckBox, activationKeyField, null);

		bufferSpinner = new JSpinner(new SpinnerNumberModel(ApplicationPreferences.getBuffer(), 0, 10, 1));
		bufferSpinner.addChangeListener(new AudioSettingsChangeListener(this));
		addAudioRow(panel, c, new JLabel("Buffering (80 ms frames)"), bufferSpinner, null);

		voiceQualityComboBox = new JComboBox<Integer>(new Integer[] {0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10});
		voiceQualityComboBox.setSelectedItem(ApplicationPreferences.getVoiceQuality());
		voiceQualityComboBox.addActionListener(new VoiceQualityComboBoxListener(this));
		addAudioRow(panel, c, new JLabel("Voice quality"), voiceQualityComboBox, null);

		voiceIsolationCheckBox = new JCheckBox("Voice isolation", ApplicationPreferences.isVoiceIsolationEnabled());
		voiceIsolationCheckBox.addActionListener(new VoiceIsolationCheckBoxListener(this));
		noiseReductionCheckBox = new JCheckBox("Noise reduction", ApplicationPreferences.isNoiseReductionEnabled());
		noiseReductionCheckBox.addActionListener(new NoiseReductionCheckBoxListener(this));
		echoCancellationCheckBox = new JCheckBox("Acoustic echo cancellation", ApplicationPreferences.isAcousticEchoCancellationEnabled());
		echoCancellationCheckBox.addActionListener(new EchoCancellationCheckBoxListener(this));
		addAudioRow(panel, c, voiceIsolationCheckBox, noiseReductionCheckBox, echoCancellationCheckBox);

		privateChannelKeyCheckBox = new JCheckBox("Private channel key", ApplicationPreferences.isPrivateChannelKeyEnabled());
		privateChannelKeyCheckBox.addActionListener(new PrivateChannelKeyCheckBoxListener(this));
		privateChannelKeyField = new JTextField(KeyEvent.getKeyText(ApplicationPreferences.getPrivateChannelKeyCode()), 10);
		privateChannelKeyField.setEditable(false);
		privateChannelKeyField.setToolTipText("Click here and press the key");
		privateChannelKeyField.addKeyListener(new MainFrameKeyReleaseRelay(this));
		addAudioRow(panel, c, privateChannelKeyCheckBox, privateChannelKeyField, null);
		mutePublicChannelCheckBox = new JCheckBox("Mute the public channel while in the private channel", ApplicationPreferences.isMutePublicChannel());
		mutePublicChannelCheckBox.setToolTipText("While you talk in your private channel, you hear only the users of your private channel.");
		mutePublicChannelCheckBox.addActionListener(new MutePublicChannelCheckBoxListener(this));
		addAudioRow(panel, c, mutePublicChannelCheckBox, null, null);

		playbackVolumeSlider = new JSlider(-9, 8, ApplicationPreferences.getPlaybackVolume().intValue());
		playbackVolumeLabel = new JLabel();
		playbackVolumeSlider.addChangeListener(new AudioSettingsChangeListener(this));
		addAudioRow(panel, c, new JLabel("Playback volume"), playbackVolumeSlider, playbackVolumeLabel);

		audioWizardLink = new JLabel("<html><u>audio wizard</u></html>");
		audioWizardLink.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		audioWizardLink.addMouseListener(new AudioWizardLinkListener(this));
		echoCalibrationLink = new JLabel("<html><u>calibrate echo cancellation</u></html>");
		echoCalibrationLink.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		echoCalibrationLink.addMouseListener(new EchoCalibrationLinkListener(this));
		addAudioRow(panel, c, audioWizardLink, echoCalibrationLink, null);

		audioStateLabel = new JLabel(" ");
		audioStateLabel.setForeground(AppConstants.redColor);
		addAudioRow(panel, c, audioStateLabel, null, null);

		amplificationLabel.setText(Math.round(AudioPipeline.toGain(amplificationSlider.getValue()) * 100) + "%");
		playbackVolumeLabel.setText(Math.round(AudioPipeline.toGain(playbackVolumeSlider.getValue()) * 100) + "%");
		sectionTabs.addChangeListener(new AudioSettingsChangeListener(this));

		// the voice actions on the selected user of the Connect section (volume 0% … 500%)
		UserVoiceListener userVoiceListener = new UserVoiceListener(this);
		userMuteItem = new javax.swing.JCheckBoxMenuItem("Mute");
		userMuteItem.addActionListener(new MuteUserItemListener(this));
		userVolumeSlider = new JSlider(-10, 8, 0);
		userVolumeSlider.setToolTipText("Volume of the user");
		userVolumeSlider.addChangeListener(userVoiceListener);
		userVolumeSlider.addHierarchyListener(userVoiceListener);
		userPopup.add(userMuteItem);
		userPopup.add(userVolumeSlider);
		userPopup.addSeparator();

		JPanel section = new JPanel(new BorderLayout());
		section.add(panel, BorderLayout.NORTH);
		return new JScrollPane(section);
	}

	private static void addAudioRow(JPanel panel, GridBagConstraints c, JComponent first, JComponent second, JComponent third) {
		c.gridy++;
		c.gridx = 0;
		c.weightx = 0;
		c.gridwidth = second == null && third == null ? 3 : 1;
		panel.add(first, c);
		c.gridwidth = 1;
		if (second != null) {
			c.gridx = 1;
			c.weightx = 1;
			panel.add(second, c);
		}
		if (third != null) {
			c.gridx = 2;
			c.weightx = 0;
			panel.add(third, c);
		}
	}

	/**
	 * The current audio settings (the 10 values of {@link #applyAudioSettings}).
	 */
	public AudioSettings getAudioSettings() {
		return new AudioSettings(activationLevelSlider.getValue(), amplificationSlider.getValue(), playbackVolumeSlider.getValue(),
				((Integer) bufferSpinner.getValue()).intValue(), ((Integer) voiceQualityComboBox.getSelectedItem()).intValue(),
				noiseReductionCheckBox.isSelected(), echoCancellationCheckBox.isSelected(), ApplicationPreferences.getVoiceIsolationLow(),
				ApplicationPreferences.getVoiceIsolationHigh(), voiceIsolationCheckBox.isSelected());
	}

	/**
	 * Sets the Audio Settings controls, stores the values and applies them to the audio chain.
	 *
	 * @param activationLevel The voice activation level.
	 * @param amplification The microphone amplification step (−9…8).
	 * @param playbackVolume The playback volume step (−9…8).
	 * @param buffer The buffering in 80 ms frames.
	 * @param voiceQuality The Speex quality (0…10).
	 * @param noiseReduction If noise reduction is on.
	 * @param echoCancellation If acoustic echo cancellation is on.
	 * @param isolationLow The voice isolation high-pass cut-off (Hz).
	 * @param isolationHigh The voice isolation low-pass cut-off (Hz).
	 * @param voiceIsolation If voice isolation is on.
	 */
	public void applyAudioSettings(int activationLevel, int amplification, int playbackVolume, int buffer, int voiceQuality,
			boolean noiseReduction, boolean echoCancellation, int isolationLow, int isolationHigh, boolean voiceIsolation) {
		activationLevelSlider.setValue(activationLevel);
		applyActivationLevel(activationLevel);
		amplificationSlider.setValue(amplification);
		applyAmplification(amplification);
		playbackVolumeSlider.setValue(playbackVolume);
		applyPlaybackVolume(playbackVolume);
		bufferSpinner.setValue(Integer.valueOf(buffer));
		applyBuffer(buffer);
		voiceQualityComboBox.setSelectedItem(Integer.valueOf(voiceQuality));
		applyVoiceQuality(voiceQuality);
		noiseReductionCheckBox.setSelected(noiseReduction);
		applyNoiseReduction(noiseReduction);
		echoCancellationCheckBox.setSelected(echoCancellation);
		applyEchoCancellation(echoCancellation);
		voiceIsolationCheckBox.setSelected(voiceIsolation);
		applyVoiceIsolation(isolationLow, isolationHigh, voiceIsolation);
	}

	void applyActivationLevel(int level) {
		ApplicationPreferences.setVoiceActivationLevel(level);
		AudioPipeline.activationLevel = level;
		Log.setVoiceActivationLevel(level);
	}

	void applyAmplification(int step) {
		ApplicationPreferences.setAmplification(step);
		AudioPipeline.gain = AudioPipeline.toGain(step);
		amplificationLabel.setText(Math.round(AudioPipeline.gain * 100) + "%");
	}

	void applyPlaybackVolume(int step) {
		ApplicationPreferences.setPlaybackVolume(step);
		float gain = AudioPipeline.toGain(step);
		playbackVolumeLabel.setText(Math.round(gain * 100) + "%");
		Log.setPlaybackVolume(gain);
	}

	void applyBuffer(int frames) {
		ApplicationPreferences.setBuffer(frames);
		Log.setBufferCount(frames);
	}

	void applyVoiceQuality(int quality) {
		ApplicationPreferences.setVoiceQuality(quality);
		SpeexCodec.quality = quality;
	}

	void applyNoiseReduction(boolean enabled) {
		ApplicationPreferences.setNoiseReductionEnabled(enabled);
		AudioPipeline.setNoiseReduction(enabled);
	}

	void applyEchoCancellation(boolean enabled) {
		ApplicationPreferences.setAcousticEchoCancellationEnabled(enabled);
		Log.setEchoEnabled(enabled);
	}

	void applyVoiceIsolation(int lowHz, int highHz, boolean enabled) {
		ApplicationPreferences.setVoiceIsolationLow(lowHz);
		ApplicationPreferences.setVoiceIsolationHigh(highHz);
		ApplicationPreferences.setVoiceIsolationEnabled(enabled);
		AudioPipeline.setIsolationBand(lowHz, highHz);
		Log.setVoiceIsolation(enabled);
	}

	void applyActivationKey(boolean enabled) {
		ApplicationPreferences.setActivationKeyEnabled(enabled);
		AudioPipeline.activationKeyEnabled = enabled;
	}

	/**
	 * Shows that the microphone or the speaker could not be opened.
	 */
	void showAudioState(boolean microphoneFailed, boolean speakerFailed) {
		if (microphoneFailed) {
			audioStateLabel.setText("No microphone (target data line) is available.");
		} else if (speakerFailed) {
			audioStateLabel.setText("No speaker (source data line) is available.");
		}
	}

	/**
	 * The check boxes and the voice quality of the Audio Settings section.
	 */
	static void handleAudioSettingsAction(MainFrame owner, ActionEvent event) {
		Object source = event.getSource();
		if (source == owner.listenCheckBox) {
			AudioPipeline.setListening(owner.listenCheckBox.isSelected());
		} else if (source == owner.activationKeyCheckBox) {
			owner.applyActivationKey(owner.activationKeyCheckBox.isSelected());
		} else if (source == owner.voiceQualityComboBox) {
			owner.applyVoiceQuality(((Integer) owner.voiceQualityComboBox.getSelectedItem()).intValue());
		} else if (source == owner.voiceIsolationCheckBox) {
			owner.applyVoiceIsolation(ApplicationPreferences.getVoiceIsolationLow(), ApplicationPreferences.getVoiceIsolationHigh(),
					owner.voiceIsolationCheckBox.isSelected());
		} else if (source == owner.noiseReductionCheckBox) {
			owner.applyNoiseReduction(owner.noiseReductionCheckBox.isSelected());
		} else if (source == owner.echoCancellationCheckBox) {
			owner.applyEchoCancellation(owner.echoCancellationCheckBox.isSelected());
		} else if (source == owner.privateChannelKeyCheckBox) {
			ApplicationPreferences.setPrivateChannelKeyEnabled(owner.privateChannelKeyCheckBox.isSelected());
		}
	}

	/**
	 * The sliders and the buffering of the Audio Settings section, and the section tabs (the level meter is
	 * animated while the Audio Settings section shows).
	 */
	static void handleAudioChange(MainFrame owner, ChangeEvent event) {
		Object source = event.getSource();
		if (source == owner.amplificationSlider) {
			owner.applyAmplification(owner.amplificationSlider.getValue());
		} else if (source == owner.activationLevelSlider) {
			owner.applyActivationLevel(owner.activationLevelSlider.getValue());
		} else if (source == owner.playbackVolumeSlider) {
			owner.applyPlaybackVolume(owner.playbackVolumeSlider.getValue());
		} else if (source == owner.bufferSpinner) {
			owner.applyBuffer(((Integer) owner.bufferSpinner.getValue()).intValue());
		} else if (source == owner.sectionTabs) {
			Log.setMeterAnimated(owner.sectionTabs.getSelectedIndex() == 1);
		}
	}

	/**
	 * The links of the Audio Settings section: the audio wizard and the echo cancellation calibration.
	 */
	static void handleLinkPress(MainFrame owner, MouseEvent event) {
		Object source = event.getSource();
		if (!((JComponent) source).isEnabled()) {
			return;
		}
		if (source == owner.userPrivateChatLink) {
			onPrivateChatAction(owner, null);
		} else if (source == owner.userAddChannelLink) {
			onAddToPrivateChannelAction(owner, null);
		} else if (source == owner.userRemoveChannelLink) {
			onRemoveFromPrivateChannelAction(owner, null);
		} else if (source == owner.userSendFileLink) {
			onSendFileAction(owner, null);
		} else if (source == owner.audioWizardLink) {
			AudioWizardDialog wizard = new AudioWizardDialog(owner);
			wizard.setLocationRelativeTo(owner);
			wizard.setVisible(true);
		} else if (source == owner.echoCalibrationLink) {
			AecCalibrationDialog dialog = new AecCalibrationDialog(owner);
			dialog.setLocationRelativeTo(owner);
			dialog.setVisible(true);
		}
	}

	/**
	 * The "Mute" item of the user menu: mutes or unmutes the selected user (remembered for the user's name).
	 */
	static void onMuteUserAction(MainFrame owner, ActionEvent event) {
		String userName = owner.userList.getSelectedValue();
		if (userName != null) {
			PreferenceCache.toggleMute(userName);
			owner.userMuteItem.setSelected(PreferenceCache.isMuted(userName));
		}
	}

	/**
	 * Sets the volume of the selected user (remembered for the user's name).
	 */
	static void handleUserVolume(MainFrame owner, ChangeEvent event) {
		String userName = owner.userList.getSelectedValue();
		if (userName != null && !owner.userVolumeSlider.getValueIsAdjusting()) {
			PreferenceCache.putVolume(userName, owner.userVolumeSlider.getValue());
		}
	}

	/**
	 * Shows the selected user's mute and volume in the user menu.
	 */
	static void refreshUserVoice(MainFrame owner) {
		String userName = owner.userList.getSelectedValue();
		if (userName != null) {
			owner.userMuteItem.setSelected(PreferenceCache.isMuted(userName));
			owner.userVolumeSlider.setValue(PreferenceCache.getVolume(userName));
		}
	}

	/**
	 * Key capture of the microphone activation key.
	 */
	static void handleKeyPress(MainFrame owner, KeyEvent event) {
		if (event.getSource() == owner.activationKeyField) {
			ApplicationPreferences.setActivationKeyCode(event.getKeyCode());
			AudioPipeline.activationKeyCode = event.getKeyCode();
			owner.activationKeyField.setText(KeyEvent.getKeyText(event.getKeyCode()));
			event.consume();
		}
	}

	/**
	 * A press on the microphone level meter moves the voice-activation level there.
	 */
	static void onMeterPressed(MainFrame owner, MouseEvent event) {
		owner.setActivationLevelAt(event.getX());
	}

	/**
	 * The level is left where the mouse is let go.
	 */
	static void onMeterReleased(MainFrame owner, MouseEvent event) {
		owner.setActivationLevelAt(event.getX());
	}

	// the meter draws the level's mark at level * (width - 3) / maximum
	void setActivationLevelAt(int x) {
		int width = Math.max(1, meterPanel.getWidth() - 3);
		activationLevelSlider.setValue(Math.max(0, Math.min(METER_MAXIMUM, x * METER_MAXIMUM / width)));
	}

	/**
	 * Key capture of the private channel key.
	 */
	static void onKeyReleased(MainFrame owner, KeyEvent event) {
		if (event.getSource() == owner.privateChannelKeyField) {
			ApplicationPreferences.setPrivateChannelKeyCode(event.getKeyCode());
			owner.privateChannelKeyCode = event.getKeyCode();
			owner.privateChannelKeyField.setText(KeyEvent.getKeyText(event.getKeyCode()));
			event.consume();
		}
	}

	@Override
	public void nativeKeyPressed(NativeKeyEvent event) {
		handleAudioKey(event, true);
		handleWaveKey(event, true);
		userActivity();
	}

	@Override
	public void nativeKeyReleased(NativeKeyEvent event) {
		handleAudioKey(event, false);
		handleWaveKey(event, false);
		userActivity();
	}

	// global mouse activity: the user is not idle
	@Override
	public void nativeMousePressed(com.github.kwhat.jnativehook.mouse.NativeMouseEvent event) {
		userActivity();
	}

	@Override
	public void nativeMouseMoved(com.github.kwhat.jnativehook.mouse.NativeMouseEvent event) {
		userActivity();
	}

	@Override
	public void nativeMouseDragged(com.github.kwhat.jnativehook.mouse.NativeMouseEvent event) {
		userActivity();
	}

	@Override
	public void nativeMouseWheelMoved(com.github.kwhat.jnativehook.mouse.NativeMouseWheelEvent event) {
		userActivity();
	}

	/**
	 * The global activation keys: the microphone activation key is held to talk; the private channel key
	 * switches between the public and the private channel.
	 */
	void handleAudioKey(NativeKeyEvent event, boolean pressed) {
		int keyCode = nativeKeyCodes.toKeyCode(event);
		if (keyCode == AudioPipeline.activationKeyCode) {
			AudioPipeline.activationKeyDown = pressed;
		}
		if (pressed && keyCode == privateChannelKeyCode && privateChannelKeyCheckBox.isSelected()) {
			togglePrivateChannel();
		}
	}

	// the chat section: the public chat of the joined host
	JEditorPane publicChatPane;
	// the text the chat pane's "Copy" popup copies from
	javax.swing.text.JTextComponent selectionSource;
	JTextField inputArea;
	JButton chatSendButton;
	JPopupMenu chatPopup;
	JPopupMenu inputPopup;
	// the public chat shown in publicChatPane (HTML)
	final StringBuilder publicChatHistory = new StringBuilder();
	// the open private chats by the other user's id
	final java.util.Map<Integer, PrivateChatDialog> privateChatWindows = new java.util.HashMap<Integer, PrivateChatDialog>();
	// the chat actions on the selected user (in userPopup)
	JMenuItem privateChatItem;
	JMenuItem addPrivateChannelItem;
	JMenuItem removePrivateChannelItem;
	javax.swing.JCheckBoxMenuItem privateChannelItem;
	// in the Audio Settings section, next to the private channel key
	JCheckBox mutePublicChannelCheckBox;
	// the users marked in the user list: idle, and in this user's private channel
	final Set<String> idleUsers = java.util.concurrent.ConcurrentHashMap.newKeySet();
	final Set<String> privateChannelUsers = java.util.concurrent.ConcurrentHashMap.newKeySet();
	// idle status: sent when there was no global key or mouse activity for IDLE_MILLIS
	static final long IDLE_MILLIS = 5 * 60 * 1000L;
	volatile long lastActivityTime = System.currentTimeMillis();

	/**
	 * Section 2: the public chat.
	 */
	private JComponent buildChatSection() {
		publicChatPane = new JEditorPane();
		publicChatPane.setEditable(false);
		publicChatPane.setContentType("text/html");
		publicChatPane.setCursor(new Cursor(Cursor.TEXT_CURSOR));
		publicChatPane.addHyperlinkListener(new HyperlinkHoverListener(this));
		publicChatPane.addMouseListener(new ChatPanePopupListener(this));
		selectionSource = publicChatPane;

		inputArea = new JTextField();
		inputArea.setToolTipText("Enter your message and press enter or click 'Send'.");
		((javax.swing.text.AbstractDocument) inputArea.getDocument()).setDocumentFilter(new FilteringDocumentFilter(1300, null, null, true, null));
		inputArea.addActionListener(new ChatInputListener(this));
		inputArea.addMouseListener(new ChatInputPopupListener(this));
		chatSendButton = new JButton("Send");
		chatSendButton.setToolTipText("Send the message to all users of the host.");
		chatSendButton.addActionListener(new ChatSendButtonListener(this));

		// the chat actions on the selected user of the Connect section
		privateChatItem = new JMenuItem("Private chat");
		privateChatItem.addActionListener(new PrivateChatItemListener(this));
		addPrivateChannelItem = new JMenuItem("Add to my private channel");
		addPrivateChannelItem.addActionListener(new AddToPrivateChannelItemListener(this));
		removePrivateChannelItem = new JMenuItem("Remove from my private channel");
		removePrivateChannelItem.addActionListener(new RemoveFromPrivateChannelItemListener(this));
		privateChannelItem = new javax.swing.JCheckBoxMenuItem("Talk in my private channel");
		privateChannelItem.setToolTipText("Only the users of your private channel hear you (the private channel key switches it too).");
		privateChannelItem.addActionListener(new TalkInPrivateChannelItemListener(this));
		userPopup.add(privateChatItem);
		userPopup.add(addPrivateChannelItem);
		userPopup.add(removePrivateChannelItem);
		userPopup.add(privateChannelItem);

		JPanel inputPanel = new JPanel(new BorderLayout(4, 0));
		inputPanel.add(inputArea, BorderLayout.CENTER);
		inputPanel.add(chatSendButton, BorderLayout.EAST);
		JPanel panel = new JPanel(new BorderLayout(0, 4));
		panel.setBorder(new EmptyBorder(6, 6, 6, 6));
		panel.add(new JScrollPane(publicChatPane), BorderLayout.CENTER);
		panel.add(inputPanel, BorderLayout.SOUTH);
		// the idle check, every few seconds
		new javax.swing.Timer(5000, new EventForwarder(this)).start();
		return panel;
	}

	/**
	 * Enter in the chat input sends the message, as the Send button does.
	 */
	static void onChatInputAction(MainFrame owner, ActionEvent event) {
		onSendAction(owner, event);
	}

	/**
	 * Send (the button, or Enter in the input box): the message goes to the host, which sends it to all users.
	 */
	static void onSendAction(MainFrame owner, ActionEvent event) {
		String text = owner.inputArea.getText().trim();
		if (text.isEmpty()) {
			return;
		}
		HostConnection connection = owner.hostConnection;
		if (connection == null || !connection.connected) {
			ConfirmDialog.showOk(owner, "Connect to a host to chat.");
			return;
		}
		connection.sendChat(text);
		owner.inputArea.setText(null);
		owner.inputArea.requestFocusInWindow();
	}

	/**
	 * Right-click on the chat input (cut, copy, paste, delete) or on the chat (copy).
	 */
	static void handlePopupPress(MainFrame owner, MouseEvent event) {
		if (!SwingUtilities.isRightMouseButton(event)) {
			return;
		}
		if (event.getSource() == owner.inputArea) {
			if (!owner.inputArea.isFocusOwner()) {
				owner.inputArea.requestFocusInWindow();
			}
			if (owner.inputPopup == null) {
				owner.inputPopup = new JPopupMenu();
				owner.inputPopup.setBorder(new javax.swing.border.LineBorder(NimbusTheme.getBrownDarkerColor(), 1));
				owner.inputPopup.add(new JMenuItem(new CutAction(owner, "Cut")));
				owner.inputPopup.add(new JMenuItem(new CopyAction(owner, "Copy")));
				owner.inputPopup.add(new JMenuItem(new PasteAction(owner, "Paste")));
				owner.inputPopup.add(new JMenuItem(new DeleteAction(owner, "Delete")));
			}
			String selection = owner.inputArea.getSelectedText();
			boolean selected = selection != null && !selection.isEmpty();
			String clipboard = null;
			try {
				clipboard = (String) java.awt.Toolkit.getDefaultToolkit().getSystemClipboard().getData(java.awt.datatransfer.DataFlavor.stringFlavor);
			} catch (java.awt.HeadlessException | java.io.IOException | java.awt.datatransfer.UnsupportedFlavorException e) {}
			boolean pastable = clipboard != null && !clipboard.isEmpty();
			owner.inputPopup.getComponent(0).setEnabled(selected);
			owner.inputPopup.getComponent(1).setEnabled(selected);
			owner.inputPopup.getComponent(2).setEnabled(pastable);
			owner.inputPopup.getComponent(3).setEnabled(selected);
			if (selected || pastable) {
				owner.inputPopup.show(owner.inputArea, event.getX(), event.getY());
			}
		} else {
			// the chat, the host log, the about text and the client log: "Copy" copies the selection of the pane pressed
			owner.selectionSource = (javax.swing.text.JTextComponent) event.getSource();
			if (owner.chatPopup == null) {
				owner.chatPopup = new JPopupMenu();
				owner.chatPopup.setBorder(new javax.swing.border.LineBorder(NimbusTheme.getBrownDarkerColor(), 1));
				owner.chatPopup.add(new JMenuItem(new CopySelectionAction(owner, "Copy")));
			}
			String selection = owner.selectionSource.getSelectedText();
			if (selection != null && !selection.isEmpty()) {
				owner.chatPopup.show(owner.selectionSource, event.getX(), event.getY());
			}
		}
	}

	/**
	 * The selected user of the Connect section, when it is another user of the joined host.
	 */
	String selectedOtherUser() {
		String userName = userList.getSelectedValue();
		// not with oneself
		return hostConnection == null || userName == null || userName.equals(userNameField.getText().trim()) ? null : userName;
	}

	/**
	 * "Private chat" on the selected user.
	 */
	static void onPrivateChatAction(MainFrame owner, ActionEvent event) {
		String userName = owner.selectedOtherUser();
		if (userName != null) {
			owner.openPrivateChat(userName);
		}
	}

	/**
	 * "Add to my private channel" on the selected user.
	 */
	static void onAddToPrivateChannelAction(MainFrame owner, ActionEvent event) {
		HostConnection connection = owner.hostConnection;
		String userName = owner.selectedOtherUser();
		if (connection != null && userName != null) {
			connection.setPrivateChannelRecipient(userName, true);
		}
	}

	/**
	 * "Remove from my private channel" on the selected user.
	 */
	static void onRemoveFromPrivateChannelAction(MainFrame owner, ActionEvent event) {
		HostConnection connection = owner.hostConnection;
		String userName = owner.selectedOtherUser();
		if (connection != null && userName != null) {
			connection.setPrivateChannelRecipient(userName, false);
		}
	}

	/**
	 * "Talk in my private channel": the item switches the private channel as its key does.
	 */
	static void onTalkInPrivateChannelAction(MainFrame owner, ActionEvent event) {
		owner.privateChannelItem.setSelected(!owner.privateChannelItem.isSelected());
		togglePrivateChannel();
	}

	/**
	 * The "mute the public channel while in the private channel" box.
	 */
	static void onMutePublicChannelAction(MainFrame owner, ActionEvent event) {
		if (event.getSource() == owner.mutePublicChannelCheckBox) {
			ApplicationPreferences.setMutePublicChannel(owner.mutePublicChannelCheckBox.isSelected());
			Log.setMutePublicChannel(owner.mutePublicChannelCheckBox.isSelected());
		}
	}

	/**
	 * Opens (or brings to front) the private chat with a user of the host.
	 */
	void openPrivateChat(String userName) {
		HostConnection connection = hostConnection;
		int userId = connection.getUserId(userName);
		if (userId == -1) {
			return;
		}
		PrivateChatDialog dialog = privateChatWindows.get(userId);
		if (dialog == null) {
			dialog = new PrivateChatDialog(this, connection, userName, userId);
			privateChatWindows.put(userId, dialog);
			dialog.addWindowListener(new RemoveEntryOnCloseListener(this, userId));
			dialog.setLocationRelativeTo(this);
			dialog.setVisible(true);
		} else {
			dialog.toFront();
		}
	}

	/**
	 * The private channel key or the "talk in my private channel" item: switches between the public and the
	 * private channel. Called from any thread.
	 */
	static void togglePrivateChannel() {
		CommsUtils.runLater(new PrivateChannelSwitchTask(instance));
	}

	/**
	 * Switches between the public and the private channel (on the EDT).
	 */
	void switchPrivateChannel() {
		HostConnection connection = hostConnection;
		if (connection == null || serverOptions[OPTION_PRIVATE_VOICE]) {
			privateChannelItem.setSelected(false);
			return;
		}
		boolean active = !connection.privateChannelActive;
		Log.setPrivateChannelActive(active);
		privateChannelItem.setSelected(active);
		preferencesDialog.privateChannelChanged(active);
	}

	/**
	 * Shows public chat messages (on the EDT).
	 *
	 * @param messages The messages.
	 * @param history If the messages are the chat log the host sent on joining: they replace the shown chat.
	 */
	void showPublicChat(ChatMessage[] messages, boolean history) {
		if (history) {
			publicChatHistory.setLength(0);
		} else if (!isFocused() && preferencesDialog.chatCheckBox.isSelected()) {
			CommsUtils.postIfNotNull(SoundEffect.chatReceived, null);
		}
		for (ChatMessage message : messages) {
			String text = escapeHtml(message.text);
			for (String url : new java.util.LinkedHashSet<String>(CommsUtils.parseUrls(message.text))) {
				String escaped = escapeHtml(url);
				text = text.replace(escaped, "<a href='" + escaped.replace("'", "&#39;") + "'>" + escaped + "</a>");
			}
			publicChatHistory.append("<div style='font-size:10px;padding:1px 5px 4px 5px'><b>").append(escapeHtml(message.userName))
					.append("</b> <span style='color:#C8C0B8;font-size:9px'>").append(escapeHtml(message.timestamp))
					.append("</span><br/>").append(text).append("</div>");
		}
		publicChatPane.setText(publicChatHistory.toString());
		publicChatPane.setCaretPosition(publicChatPane.getDocument().getLength());
	}

	/**
	 * Closes the private chats when the connection ends.
	 */
	void closePrivateChats() {
		for (PrivateChatDialog dialog : new java.util.ArrayList<PrivateChatDialog>(privateChatWindows.values())) {
			dialog.dispose();
		}
		privateChatWindows.clear();
	}

	private static String escapeHtml(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	/**
	 * A global key or mouse event (native hook): the user is active again.
	 */
	void userActivity() {
		lastActivityTime = System.currentTimeMillis();
		HostConnection connection = hostConnection;
		if (connection != null && connection.connected && connection.idle) {
			connection.sendIdleStatus(false);
		}
	}

	/**
	 * The idle check's timer.
	 */
	@Override
	public void actionPerformed(ActionEvent event) {
		checkIdle();
	}

	/**
	 * Sends the idle status once there was no activity for IDLE_MILLIS.
	 */
	void checkIdle() {
		HostConnection connection = hostConnection;
		if (connection != null && connection.connected && !connection.idle && System.currentTimeMillis() - lastActivityTime >= IDLE_MILLIS) {
			connection.sendIdleStatus(true);
		}
	}

	/**
	 * Marks a user of the list as idle or not, or as in this user's private channel or not (on the EDT).
	 */
	void markUser(Set<String> marked, String userName, boolean mark) {
		if (mark) {
			marked.add(userName);
		} else {
			marked.remove(userName);
		}
		userList.repaint();
	}

	/**
	 * Section 3: wave streaming.
	 */
	private JComponent buildWaveSection() {
		waveSettingsDialog = new WaveSettingsDialog(this);
		voiceCommandDialog = new VoiceCommandDialog(this);
		Log.addListener(new ModeSetting());
		Log.setAmplification(ApplicationPreferences.getWaveStreamingAmplification());
		if (ApplicationPreferences.isWaveStreamingCategoryTextToSpeech()) {
			VoiceSpeaker.initVoice();
		}

		JPanel categoryPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		categoryPanel.add(new JLabel("Category"));
		waveCategoryComboBox = new JComboBox<String>();
		waveCategoryComboBox.setPrototypeDisplayValue("XXXXXXXXXXXXXXXXXXXXXXXX");
		waveCategoryComboBox.setToolTipText("The category of waves to show and play.");
		waveCategoryComboBox.addActionListener(new WaveCategoryComboBoxListener(this));
		categoryPanel.add(waveCategoryComboBox);
		createCategoryButton = new JButton("Create");
		createCategoryButton.setToolTipText("Create a new category.");
		createCategoryButton.addActionListener(new CreateCategoryButtonListener(this));
		categoryPanel.add(createCategoryButton);
		renameCategoryButton = new JButton("Rename");
		renameCategoryButton.setToolTipText("Rename the category.");
		renameCategoryButton.addActionListener(new RenameCategoryButtonListener(this));
		categoryPanel.add(renameCategoryButton);
		deleteCategoryButton = new JButton("Delete");
		deleteCategoryButton.setToolTipText("Delete the category with its waves and voice commands.");
		deleteCategoryButton.addActionListener(new DeleteCategoryButtonListener(this));
		categoryPanel.add(deleteCategoryButton);
		waveSettingsButton = new JButton("Settings");
		waveSettingsButton.setToolTipText("Wave streaming settings.");
		waveSettingsButton.addActionListener(new WaveSettingsButtonListener(this));
		categoryPanel.add(waveSettingsButton);

		// slots 2-9 have their own drop relays; slots 0 and 1 take the same handler
		FileDropListener[] dropListeners = { new WaveStreamDropListener(this, 0), new WaveStreamDropListener(this, 1),
				new WaveSlot2DropListener(this), new WaveSlot3DropListener(this), new WaveSlot4DropListener(this),
				new WaveSlot5DropListener(this), new WaveSlot6DropListener(this), new WaveSlot7DropListener(this),
				new WaveSlot8DropListener(this), new WaveSlot9DropListener(this) };
		ImageIcon commandIcon = new ImageIcon(getClass().getResource("/com/dordevex/view/image/commandNotRecorded16.png"));
		JPanel slotsPanel = new JPanel(new GridLayout(10, 1, 0, 2));
		for (int slot = 0; slot < 10; slot++) {
			JPanel leftPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 4, 0));
			leftPanel.setOpaque(false);
			leftPanel.add(new JLabel(String.valueOf(slot)));
			voiceCommandLabels[slot] = new JLabel(commandIcon);
			voiceCommandLabels[slot].setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
			// the slots' microphone icons and titles: three relays each, one handler each
			voiceCommandLabels[slot].addMouseListener(slot < 4 ? new MousePressRelayFirst(this) : slot < 7 ? new MousePressRelayThird(this) : new MousePressRelayFifth(this));
			leftPanel.add(voiceCommandLabels[slot]);
			waveTitleLabels[slot] = new JLabel();
			waveTitleLabels[slot].setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
			waveTitleLabels[slot].addMouseListener(slot < 4 ? new MousePressRelaySecond(this) : slot < 7 ? new MousePressRelayFourth(this) : new MousePressRelaySixth(this));
			JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT, 2, 0));
			buttonPanel.setOpaque(false);
			waveOpenButtons[slot] = new JButton("Open");
			waveOpenButtons[slot].setToolTipText("Open an audio file (.wav or .mp3) for this entry.");
			waveOpenButtons[slot].addActionListener(new WaveOpenButtonListener(this));
			buttonPanel.add(waveOpenButtons[slot]);
			waveRenameButtons[slot] = new JButton("Rename");
			waveRenameButtons[slot].setToolTipText("Rename the entry.");
			waveRenameButtons[slot].addActionListener(new WaveRenameButtonListener(this));
			buttonPanel.add(waveRenameButtons[slot]);
			waveDeleteButtons[slot] = new JButton("Delete");
			waveDeleteButtons[slot].setToolTipText("Delete the entry and its voice command.");
			waveDeleteButtons[slot].addActionListener(new WaveDeleteButtonListener(this));
			buttonPanel.add(waveDeleteButtons[slot]);
			waveDropTargets[slot] = new JPanel(new BorderLayout(4, 0));
			waveDropTargets[slot].setBorder(BorderFactory.createEmptyBorder(0, 2, 0, 2));
			waveDropTargets[slot].add(leftPanel, BorderLayout.WEST);
			waveDropTargets[slot].add(waveTitleLabels[slot], BorderLayout.CENTER);
			waveDropTargets[slot].add(buttonPanel, BorderLayout.EAST);
			new FileDrop(waveDropTargets[slot], dropListeners[slot]);
			slotsPanel.add(waveDropTargets[slot]);
		}

		JPanel panel = new JPanel(new BorderLayout());
		panel.add(categoryPanel, BorderLayout.NORTH);
		panel.add(slotsPanel, BorderLayout.CENTER);
		refreshWaveCategories(null);
		return panel;
	}

	// the wave streaming section
	JComboBox<String> waveCategoryComboBox;
	JButton createCategoryButton;
	JButton renameCategoryButton;
	JButton deleteCategoryButton;
	JButton waveSettingsButton;
	final JPanel[] waveDropTargets = new JPanel[10];
	final JLabel[] waveTitleLabels = new JLabel[10];
	final JLabel[] voiceCommandLabels = new JLabel[10];
	final JButton[] waveOpenButtons = new JButton[10];
	final JButton[] waveRenameButtons = new JButton[10];
	final JButton[] waveDeleteButtons = new JButton[10];
	WaveSettingsDialog waveSettingsDialog;
	VoiceCommandDialog voiceCommandDialog;
	boolean refreshingCategories;
	boolean waveKeyRecording;

	/**
	 * The chosen wave category, or null when there is none.
	 */
	String getWaveCategory() {
		return (String)waveCategoryComboBox.getSelectedItem();
	}

	/**
	 * Fills the category chooser from disk and selects the given category (or keeps the first).
	 */
	void refreshWaveCategories(String selected) {
		refreshingCategories = true;
		try {
			waveCategoryComboBox.removeAllItems();
			for (Object category : VoiceCommandStore.listCategories()) {
				waveCategoryComboBox.addItem((String)category);
			}
			if (selected != null) {
				waveCategoryComboBox.setSelectedItem(selected);
			}
		} finally {
			refreshingCategories = false;
		}
		refreshWaveSlots();
	}

	/**
	 * Shows the titles and voice command icons of the chosen category's slots.
	 */
	void refreshWaveSlots() {
		String category = getWaveCategory();
		String[] titles = new String[10];
		if (category != null) {
			for (Object entry : VoiceCommandStore.listWaveLabels(category)) {
				WaveStream wave = (WaveStream)entry;
				if (wave.index >= 0 && wave.index < 10) {
					titles[wave.index] = wave.name;
				}
			}
		}
		renameCategoryButton.setEnabled(category != null);
		deleteCategoryButton.setEnabled(category != null);
		for (int slot = 0; slot < 10; slot++) {
			boolean exists = titles[slot] != null;
			boolean command = exists && VoiceCommandStore.hasVoiceCommand(category, slot);
			waveTitleLabels[slot].setText(exists ? titles[slot] : category == null ? "" : "(empty: open or drop a .wav or .mp3 file)");
			waveTitleLabels[slot].setEnabled(exists);
			waveTitleLabels[slot].setToolTipText(exists ? "Click to play, click again to stop." : null);
			voiceCommandLabels[slot].setVisible(exists);
			voiceCommandLabels[slot].setEnabled(command);
			voiceCommandLabels[slot].setToolTipText(command ? "A voice command is recorded (click to play, delete or record it)."
					: "No voice command is recorded (click to record one).");
			waveOpenButtons[slot].setEnabled(category != null);
			waveRenameButtons[slot].setEnabled(exists);
			waveDeleteButtons[slot].setEnabled(exists);
		}
	}

	/**
	 * Plays a slot of the chosen category, or stops it when it is playing.
	 */
	void toggleWave(int slot) {
		String category = getWaveCategory();
		if (category == null || !VoiceCommandStore.waveExists(category, slot)) {
			return;
		}
		if (VoiceCommandStore.isStreaming(category, slot)) {
			VoiceCommandStore.stopStream();
		} else {
			startWave(category, slot);
		}
	}

	/**
	 * Streams a wave unless the joined host disabled wave streaming.
	 */
	void startWave(String category, int slot) {
		if (serverOptions[OPTION_WAVE_STREAMING]) {
			CommsUtils.postIfNotNull(SoundEffect.invalid, null);
		} else {
			VoiceCommandStore.startStream(category, slot);
		}
	}

	private static int indexOf(Object[] components, Object source) {
		for (int i = 0; i < components.length; i++) {
			if (components[i] == source) {
				return i;
			}
		}
		return -1;
	}

	private static String askWaveName(MainFrame owner, String message, String text) {
		if (InputDialog.show(owner, message, text) != DialogResult.ok) {
			return null;
		}
		String name = InputDialog.getResult().trim();
		if (name.isEmpty() || name.startsWith(".") || name.contains("/") || name.contains("\\")) {
			ConfirmDialog.showOk(owner, "The name must not be empty, start with a dot or contain / or \\.");
			return null;
		}
		return name;
	}

	/**
	 * Category chooser, create and rename category.
	 */
	static void onCategoryAction(MainFrame owner, ActionEvent event) {
		Object source = event.getSource();
		if (source == owner.waveCategoryComboBox) {
			if (!owner.refreshingCategories) {
				owner.refreshWaveSlots();
				String category = owner.getWaveCategory();
				if (category != null && ApplicationPreferences.isWaveStreamingCategoryTextToSpeech()) {
					VoiceSpeaker.speak(category);
				}
			}
		} else if (source == owner.createCategoryButton) {
			String name = askWaveName(owner, "Enter the name of the new category.", null);
			if (name == null) {
				return;
			}
			if (VoiceCommandStore.createCategory(name)) {
				owner.refreshWaveCategories(name);
			} else {
				ConfirmDialog.showOk(owner, "Failed to create the category.");
			}
		} else if (source == owner.renameCategoryButton) {
			String category = owner.getWaveCategory();
			String name = askWaveName(owner, "Enter the new name of the category.", category);
			if (name == null || name.equals(category)) {
				return;
			}
			if (VoiceCommandStore.listCategories().contains(name)) {
				ConfirmDialog.showOk(owner, "A category with this name exists already.");
			} else if (VoiceCommandStore.renameCategory(category, name)) {
				owner.refreshWaveCategories(name);
			} else {
				ConfirmDialog.showOk(owner, "Failed to rename the category.");
			}
		}
	}

	/**
	 * Delete category and the wave streaming settings.
	 */
	static void onDeleteCategoryOrSettingsAction(MainFrame owner, ActionEvent event) {
		Object source = event.getSource();
		if (source == owner.deleteCategoryButton) {
			String category = owner.getWaveCategory();
			if (ConfirmDialog.showYesNo(owner, "Delete the category \"" + category + "\" with its waves and voice commands?") != Answer.yes) {
				return;
			}
			if (!VoiceCommandStore.deleteCategory(category)) {
				ConfirmDialog.showOk(owner, "Failed to delete the category.");
			}
			owner.refreshWaveCategories(null);
		} else if (source == owner.waveSettingsButton) {
			// the popup hides when the mouse leaves it, so it opens under the mouse
			Point location = owner.waveSettingsButton.getLocationOnScreen();
			owner.waveSettingsDialog.setLocation(location.x, location.y);
			owner.waveSettingsDialog.setVisible(true);
		}
	}

	/**
	 * Open a file for a slot.
	 */
	static void onWaveOpenAction(MainFrame owner, ActionEvent event) {
		int slot = indexOf(owner.waveOpenButtons, event.getSource());
		JFileChooser chooser = new JFileChooser(ApplicationPreferences.getFileChooserPath());
		chooser.setMultiSelectionEnabled(true);
		chooser.setFileFilter(new FileNameExtensionFilter("Audio files (.wav, .mp3)", "wav", "mp3"));
		if (chooser.showOpenDialog(owner) != JFileChooser.APPROVE_OPTION) {
			return;
		}
		ApplicationPreferences.setFileChooserPath(chooser.getCurrentDirectory().getPath());
		File[] files = chooser.getSelectedFiles();
		if (files.length == 0) {
			files = new File[] { chooser.getSelectedFile() };
		}
		handleFileDrop(owner, slot, owner.waveDropTargets[slot], files);
	}

	/**
	 * Rename a slot.
	 */
	static void onWaveRenameAction(MainFrame owner, ActionEvent event) {
		int slot = indexOf(owner.waveRenameButtons, event.getSource());
		String category = owner.getWaveCategory();
		if (InputDialog.show(owner, "Enter the new name of the entry.", owner.waveTitleLabels[slot].getText()) != DialogResult.ok) {
			return;
		}
		if (!VoiceCommandStore.renameWave(category, slot, InputDialog.getResult().trim())) {
			ConfirmDialog.showOk(owner, "Failed to rename the entry.");
		}
		owner.refreshWaveSlots();
	}

	/**
	 * Delete a slot.
	 */
	static void onWaveDeleteAction(MainFrame owner, ActionEvent event) {
		int slot = indexOf(owner.waveDeleteButtons, event.getSource());
		String category = owner.getWaveCategory();
		if (ConfirmDialog.showYesNo(owner, "Delete the entry \"" + owner.waveTitleLabels[slot].getText() + "\"?") != Answer.yes) {
			return;
		}
		if (VoiceCommandStore.isStreaming(category, slot)) {
			VoiceCommandStore.stopStream();
		}
		if (!VoiceCommandStore.deleteWave(category, slot)) {
			ConfirmDialog.showOk(owner, "Failed to delete the entry.");
		}
		owner.refreshWaveSlots();
	}

	/**
	 * Microphone icon of a slot: the voice command popup.
	 */
	static void onVoiceCommandIconPressed(MainFrame owner, MouseEvent event) {
		int slot = indexOf(owner.voiceCommandLabels, event.getSource());
		String category = owner.getWaveCategory();
		VoiceCommandDialog dialog = owner.voiceCommandDialog;
		boolean command = VoiceCommandStore.hasVoiceCommand(category, slot);
		dialog.commandName = category;
		dialog.commandId = slot;
		dialog.playButton.setEnabled(command);
		dialog.deleteButton.setEnabled(command);
		dialog.recordButton.setEnabled(!command);
		// the popup hides when the mouse leaves it, so it opens under the mouse
		dialog.setLocation(event.getXOnScreen() - 8, event.getYOnScreen() - 8);
		dialog.setVisible(true);
	}

	/**
	 * Title of a slot: play or stop it.
	 */
	static void onWaveTitlePressed(MainFrame owner, MouseEvent event) {
		owner.toggleWave(indexOf(owner.waveTitleLabels, event.getSource()));
	}

	/**
	 * Files dropped on (or opened for) a wave slot: one file is loaded into the slot, several fill it and the following slots.
	 */
	static void handleFileDrop(MainFrame owner, int slot, Component target, File[] files) {
		String category = owner.getWaveCategory();
		if (category == null) {
			ConfirmDialog.showOk(owner, "Create a category first.");
			return;
		}
		WorkingDialog dialog = new WorkingDialog(owner, "Loading");
		if (files.length == 1) {
			CommsUtils.startDaemonThread(new LoadFileTask(owner, category, slot, files[0], dialog));
		} else {
			CommsUtils.startDaemonThread(new LoadFilesTask(owner, files, slot, category, dialog));
		}
		CommsUtils.runLater(new ShowDialogTask(owner, dialog));
	}

	/**
	 * Converts an audio file (wav, mp3) to the voice format and stores it in a slot named after the file.
	 * Runs on a worker thread.
	 */
	static void loadWaveFile(MainFrame owner, String category, int slot, File file) {
		AudioInputStream stream;
		try {
			stream = AudioUtils.openAudioFile(file);
		} catch (Exception e) {
			AudioUtils.closeStreams();
			Log.error("Failed to open audio file " + file, e);
			ConfirmDialog.showOk(owner, "\"" + file.getName() + "\" is not a supported audio file (.wav or .mp3).");
			return;
		}
		try {
			VoiceCommandStore.saveWave(category, slot, CommsUtils.removeExtension(file.getName()), stream);
		} catch (Exception e) {
			Log.error("Failed to store audio file " + file, e);
			ConfirmDialog.showOk(owner, "Failed to load \"" + file.getName() + "\": " + e.getMessage());
		} finally {
			AudioUtils.closeStreams();
		}
		CommsUtils.runLater(new WaveStreamRefreshTask(owner));
	}

	/**
	 * Wave streaming key shortcuts (native hook): numpad 0-9 play a slot of the chosen category; while numpad *
	 * is held the microphone is recorded, and on release the matching voice command is played.
	 */
	void handleWaveKey(NativeKeyEvent event, boolean pressed) {
		if (!ApplicationPreferences.isWaveStreamingEnableKeyShortcuts() || event.getKeyLocation() != NativeKeyEvent.KEY_LOCATION_NUMPAD) {
			return;
		}
		int keyCode = event.getKeyCode();
		if (keyCode == WAVE_KEY_MULTIPLY) {
			VoiceCommandDialog dialog = voiceCommandDialog;
			if (pressed && !waveKeyRecording) {
				waveKeyRecording = true;
				Log.setRecording(true);
				dialog.audioChunks.clear();
				dialog.recording = true;
			} else if (!pressed && waveKeyRecording) {
				waveKeyRecording = false;
				dialog.recording = false;
				Log.setRecording(false);
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				for (Object chunk : dialog.audioChunks) {
					out.write((byte[])chunk, 0, ((byte[])chunk).length);
				}
				dialog.audioChunks.clear();
				VoiceCommandFingerprint match = VoiceCommandStore.matchVoiceCommand(out.toByteArray(),
						ApplicationPreferences.getVoiceActivationLevel().intValue());
				if (match != null) {
					startWave(match.category, match.index);
				} else {
					CommsUtils.postIfNotNull(SoundEffect.invalid, null);
				}
			}
			return;
		}
		for (int slot = 0; slot < WAVE_KEY_DIGITS.length; slot++) {
			if (pressed && keyCode == WAVE_KEY_DIGITS[slot]) {
				toggleWave(slot);
			}
		}
	}

	// the native hook reports numpad 0-9 as the digit keys and numpad * as print screen, with KEY_LOCATION_NUMPAD
	private static final int[] WAVE_KEY_DIGITS = { NativeKeyEvent.VC_0, NativeKeyEvent.VC_1, NativeKeyEvent.VC_2, NativeKeyEvent.VC_3,
			NativeKeyEvent.VC_4, NativeKeyEvent.VC_5, NativeKeyEvent.VC_6, NativeKeyEvent.VC_7, NativeKeyEvent.VC_8, NativeKeyEvent.VC_9 };
	private static final int WAVE_KEY_MULTIPLY = NativeKeyEvent.VC_PRINTSCREEN;

	// the host section
	JTextField serverNameField;
	JPasswordField serverPasswordField;
	JSpinner portSpinner;
	JCheckBox allowBuddyConnectCheck;
	JCheckBox broadcastCheck;
	JCheckBox encryptCheck;
	JCheckBox autoStartCheck;
	JButton hostButton;
	JLabel welcomeMessageLink;
	JLabel featureRestrictionsLink;
	JLabel blacklistLink;
	JLabel userSummaryLabel;
	JLabel networkStatsLabel;
	ServerSettingsDialog serverSettings;
	BlacklistDialog blacklistDialog;
	volatile BuddyServer server;

	/**
	 * Section 4: host a server.
	 */
	private JComponent buildHostSection() {
		serverNameField = new JTextField(ApplicationPreferences.getServerName(), 16);
		serverNameField.setToolTipText("The name of your server; users of Buddy Connect reach it by this name");
		serverPasswordField = new JPasswordField(ApplicationPreferences.getServerPassword(), 12);
		serverPasswordField.setToolTipText("Optional: users must enter it to connect");
		portSpinner = new JSpinner(new SpinnerNumberModel(ApplicationPreferences.getServerPort(), 1, 65535, 1));
		portSpinner.setEditor(new JSpinner.NumberEditor(portSpinner, "#"));
		portSpinner.setToolTipText("The UDP port the server listens on");
		allowBuddyConnectCheck = new JCheckBox("Allow connections coordinated by Buddy Connect", ApplicationPreferences.isBuddyConnectEnabled());
		broadcastCheck = new JCheckBox("Broadcast IP address and port on local network", ApplicationPreferences.isBroadcastEnabled());
		encryptCheck = new JCheckBox("Encrypt Comms", ApplicationPreferences.isEncryptionEnabled());
		allowBuddyConnectCheck.addActionListener(new AllowBuddyConnectCheckBoxListener(this));
		broadcastCheck.addActionListener(new BroadcastCheckBoxListener(this));
		encryptCheck.addActionListener(new EncryptCheckBoxListener(this));
		serverNameField.addActionListener(new ServerNameFieldListener(this));
		serverPasswordField.addActionListener(new ServerPasswordFieldListener(this));
		((JSpinner.DefaultEditor) portSpinner.getEditor()).getTextField().addActionListener(new ServerPortFieldListener(this));
		encryptCheck.setToolTipText("Encrypt all communication with the password");
		autoStartCheck = new JCheckBox("Start hosting automatically", ApplicationPreferences.isAutoStartHosting());
		autoStartCheck.addActionListener(new AutoStartHostingCheckBoxListener(this));
		hostButton = new JButton("Start Hosting");
		hostButton.addActionListener(new ForwardingActionListener(this));

		welcomeMessageLink = new JLabel("edit welcome message");
		featureRestrictionsLink = new JLabel("edit feature restrictions");
		blacklistLink = new JLabel("edit blacklist");
		for (JLabel link : new JLabel[] { welcomeMessageLink, featureRestrictionsLink, blacklistLink }) {
			link.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
			link.addMouseListener(new HostMousePressAdapter(this));
		}
		serverSettings = new ServerSettingsDialog(this);
		blacklistDialog = new BlacklistDialog(this);

		JPanel fields = new JPanel(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(3, 4, 3, 4);
		c.anchor = GridBagConstraints.WEST;
		c.gridy = 0;
		fields.add(new JLabel("Server name"), c);
		c.fill = GridBagConstraints.HORIZONTAL;
		c.weightx = 1;
		fields.add(serverNameField, c);
		c.fill = GridBagConstraints.NONE;
		c.weightx = 0;
		fields.add(new JLabel("Port"), c);
		fields.add(portSpinner, c);
		c.gridy = 1;
		fields.add(new JLabel("Password"), c);
		c.fill = GridBagConstraints.HORIZONTAL;
		fields.add(serverPasswordField, c);
		c.fill = GridBagConstraints.NONE;
		c.gridwidth = 2;
		fields.add(hostButton, c);
		c.gridwidth = 1;
		c.gridx = 1;
		c.gridwidth = 3;
		c.gridy = 2;
		fields.add(allowBuddyConnectCheck, c);
		c.gridy = 3;
		fields.add(broadcastCheck, c);
		c.gridy = 4;
		fields.add(encryptCheck, c);
		c.gridy = 5;
		fields.add(autoStartCheck, c);
		JPanel links = new JPanel(new FlowLayout(FlowLayout.LEFT, 12, 0));
		links.add(welcomeMessageLink);
		links.add(featureRestrictionsLink);
		links.add(blacklistLink);
		c.gridy = 6;
		fields.add(links, c);

		logPane = new JEditorPane();
		logPane.addMouseListener(new HostLogPopupListener(this));
		logPane.setEditable(false);
		logPane.setContentType("text/html");

		userSummaryLabel = new JLabel();
		networkStatsLabel = new JLabel();
		JPanel status = new JPanel(new BorderLayout());
		status.setBorder(new EmptyBorder(2, 6, 2, 6));
		status.add(userSummaryLabel, BorderLayout.WEST);
		status.add(networkStatsLabel, BorderLayout.EAST);

		JPanel panel = new JPanel(new BorderLayout());
		panel.add(fields, BorderLayout.NORTH);
		panel.add(new JScrollPane(logPane), BorderLayout.CENTER);
		panel.add(status, BorderLayout.SOUTH);

		CommsUtils.startDaemonThread(new NetworkStatsUpdater(this));
		return panel;
	}

	/**
	 * Locks or unlocks the server settings of the Host section (locked while hosting).
	 */
	void setHostControlsEnabled(boolean enabled) {
		serverNameField.setEnabled(enabled);
		serverPasswordField.setEnabled(enabled);
		portSpinner.setEnabled(enabled);
		allowBuddyConnectCheck.setEnabled(enabled);
		broadcastCheck.setEnabled(enabled);
		encryptCheck.setEnabled(enabled);
	}

	/**
	 * Starts the server with the settings of the Host section.
	 */
	void startHosting() {
		String password = new String(serverPasswordField.getPassword());
		if (encryptCheck.isSelected() && password.isEmpty()) {
			ConfirmDialog.showOk(this, "Encrypt Comms needs a password.");
			return;
		}
		storeHostSettings();
		setHostControlsEnabled(false);
		hostButton.setEnabled(false);
		for (ConfigListener listener : Log.listeners) {
			listener.onConfigChanged();
		}
		WorkingDialog dialog = new WorkingDialog(this, "Starting the server...");
		CommsUtils.startDaemonThread(new HostStartTask(this, dialog));
		CommsUtils.runLater(new ShowDialogTask(this, dialog));
	}

	/**
	 * Gives the blacklist dialog the users connected to the server.
	 */
	void refreshConnectedUsers() {
		List<BlacklistEntry> users = new java.util.ArrayList<BlacklistEntry>();
		BuddyServer running = server;
		if (running != null && !running.stopped) {
			for (Object address : running.userNames.keySet()) {
				users.add(new BlacklistEntry((String) running.userNames.get(address),
						((java.net.InetSocketAddress) address).getAddress().getHostAddress()));
			}
		}
		blacklistDialog.setConnectedUsers(users);
	}

	/**
	 * Start/Stop Hosting.
	 */
	static void onHostButtonAction(MainFrame owner, ActionEvent event) {
		if (event.getSource() == owner.hostButton) {
			BuddyServer running = owner.server;
			if (running != null && !running.stopped) {
				owner.hostButton.setEnabled(false);
				running.shutdown(false);
			} else {
				owner.startHosting();
			}
		}
	}

	/**
	 * Stores the settings of the Host section.
	 */
	void storeHostSettings() {
		ApplicationPreferences.setHostSettings(serverNameField.getText(), (Integer) portSpinner.getValue(), new String(serverPasswordField.getPassword()),
				allowBuddyConnectCheck.isSelected(), broadcastCheck.isSelected(), encryptCheck.isSelected());
	}

	/**
	 * The settings of the Host section are stored when a box changes or Enter is pressed in the name, password or port.
	 */
	static void onHostSettingsAction(MainFrame owner, ActionEvent event) {
		owner.storeHostSettings();
	}

	/**
	 * "Start hosting automatically".
	 */
	static void onAutoStartHostingAction(MainFrame owner, ActionEvent event) {
		if (event.getSource() == owner.autoStartCheck) {
			ApplicationPreferences.setAutoStartHosting(owner.autoStartCheck.isSelected());
		}
	}

	/**
	 * The links of the Host section.
	 */
	static void handleHostPress(MainFrame owner, MouseEvent event) {
		Object source = event.getSource();
		if (source == owner.welcomeMessageLink) {
			WelcomeMessageDialog dialog = new WelcomeMessageDialog(owner);
			dialog.setLocationRelativeTo(owner);
			dialog.setVisible(true);
		} else if (source == owner.featureRestrictionsLink) {
			ServerSettingsDialog dialog = owner.serverSettings;
			dialog.setLocation(event.getXOnScreen() - 10, event.getYOnScreen() - 10);
			dialog.setVisible(true);
		} else if (source == owner.blacklistLink) {
			owner.refreshConnectedUsers();
			owner.blacklistDialog.setLocationRelativeTo(owner);
			owner.blacklistDialog.setVisible(true);
		}
	}

	/**
	 * Section 5: about the application and its licence.
	 */
	private JComponent buildAboutSection() {
		aboutPane = new JEditorPane();
		aboutPane.addMouseListener(new AboutPopupListener(this));
		aboutPane.setEditable(false);
		aboutPane.setContentType("text/html");
		aboutPane.addHyperlinkListener(new HyperlinkHandler(this));
		refreshAbout();
		return new JScrollPane(aboutPane);
	}

	/**
	 * Renders the about text, which shows the licence state.
	 */
	void refreshAbout() {
		aboutPane.setText(CommsUtils.buildAboutHtml());
		aboutPane.setCaretPosition(0);
	}

	/**
	 * Selects a section of the window.
	 * 
	 * @param section The index of the section.
	 */
	public void selectSection(int section) {
		sectionTabs.setSelectedIndex(section);
	}

	/**
	 * Shows the window, or ends the application the way closing the window does.
	 * 
	 * @param shown If the window is shown.
	 */
	public void setShown(boolean shown) {
		if (shown) {
			setVisible(true);
		} else {
			dispose();
			HostConnection connection = hostConnection;
			if (connection != null) {
				connection.disconnect();
			}
			BuddyServer running = server;
			if (running != null) {
				running.shutdown(false);
			}
			System.exit(0);
		}
	}

	/**
	 * Closing the window ends the application; while file transfers run, the user is asked first.
	 */
	@Override
	protected void processWindowEvent(WindowEvent event) {
		super.processWindowEvent(event);
		if (event.getID() == WindowEvent.WINDOW_CLOSING) {
			HostConnection connection = hostConnection;
			if (connection == null || !connection.hasActiveTransfers()
					|| ConfirmDialog.showYesNo(this, "File transfers are in progress.  Do you want to exit anyway?") == Answer.yes) {
				setShown(false);
			}
		} else if (event.getID() == WindowEvent.WINDOW_ACTIVATED) {
			Log.bringDialogsToFront();
		}
	}

	/**
	 * Adds an entry to the host log.
	 */
	void appendLog(Throwable error, String message, boolean warning) {
		CommsUtils.runLater(new AppendLogHtmlTask(this, warning, message, error));
	}

	/**
	 * The "audio effects" link of the bottom bar: shows the audio effects popup under the pointer (it hides itself
	 * when the pointer leaves it).
	 */
	static void onAudioEffectsPressed(MainFrame owner, MouseEvent event) {
		PreferencesDialog dialog = owner.preferencesDialog;
		dialog.setLocation(event.getXOnScreen() - 10, event.getYOnScreen() - dialog.getHeight() + 10);
		dialog.setVisible(true);
	}

	static void handleLogPress(MainFrame owner, MouseEvent event) {
		owner.logDialog.setLocationRelativeTo(owner);
		owner.logDialog.setVisible(true);
	}
}
