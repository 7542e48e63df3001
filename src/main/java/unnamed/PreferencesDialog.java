/*
 * Shows an undecorated dialog of check boxes that choose which audio effects play and which user
 * names are spoken, and acts on those choices. The constructor builds and lays out the boxes,
 * makes sure the voice speaker is ready, then ticks each box from the stored preferences. Other
 * code calls userJoined, userLeft, usersProbed and privateChannelChanged as events happen. Each of
 * these reads the live state of its boxes, so a tick takes effect on the next event without
 * further bookkeeping. Each box also gets its own mouse and action listener built with this
 * dialog, and the dialog hides itself once the pointer leaves its screen bounds.
 */
package unnamed;

import com.dordevex.preference.ApplicationPreferences;

import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.WindowConstants;

public final class PreferencesDialog extends javax.swing.JDialog 
{
    /**
     * Each box is created in initComponents and set from ApplicationPreferences in the
     * constructor, so none is null once construction finishes; the event methods below read their
     * selection every time they run.
     */
    JCheckBox chatCheckBox;
    JCheckBox fileTransferCheckBox;
    JCheckBox privateChannelCheckBox;
    JCheckBox userConnectCheckBox;
    JCheckBox userDisconnectCheckBox;
    JCheckBox userJoinCheckBox;
    JCheckBox userLeaveCheckBox;
    JCheckBox userProbeCheckBox;
    /**
     * Used only while building the layout in initComponents, so these stay private.
     */
    private JLabel hintLabel;
    private JPanel checkBoxPanel;

    public PreferencesDialog(java.awt.Frame parent) 
    {
        // initComponents must run before anything below, because the selection calls dereference
        // the boxes it creates.
        super(parent);
        initComponents();
        
        // initVoice is called only when VoiceSpeaker does not report itself ready; userJoined and
        // userLeft hand names to VoiceSpeaker.speak.
        if (!VoiceSpeaker.isReady())
        {
			VoiceSpeaker.initVoice();
        }
        
        // Copies each stored preference into its box; the connect and disconnect boxes take the
        // say-username settings, the other six take audio-effect settings. Nothing in the
        // constructor writes preferences back.
        this.userJoinCheckBox.setSelected(ApplicationPreferences.isAudioEffectJoinHost());
        this.userLeaveCheckBox.setSelected(ApplicationPreferences.isAudioEffectLeaveHost());
        this.userProbeCheckBox.setSelected(ApplicationPreferences.isAudioEffectUserProbe());
        this.chatCheckBox.setSelected(ApplicationPreferences.isAudioEffectChatReceived());
        this.fileTransferCheckBox.setSelected(ApplicationPreferences.isAudioEffectFileTransfer());
        this.privateChannelCheckBox.setSelected(ApplicationPreferences.isAudioEffectPrivateChannel());
        this.userConnectCheckBox.setSelected(ApplicationPreferences.isSayUsernameOnConnect());
        this.userDisconnectCheckBox.setSelected(ApplicationPreferences.isSayUsernameOnDisconnect());
    }

    /**
     * A user connected to the host: plays the join effect and says the user's
     * name when those boxes are ticked.
     *
     * @param userName the user's name
     */
    void userJoined(final String userName)
    {
        // The effect check and the speech check are independent, so with both boxes ticked the
        // join effect is posted first and the name spoken after it; with neither ticked nothing
        // happens.
        if (this.userJoinCheckBox.isSelected())
        {
            CommsUtils.postIfNotNull(SoundEffect.clientConnected, null);
        }
        if (this.userConnectCheckBox.isSelected())
        {
            VoiceSpeaker.speak(userName);
        }
    }

    /**
     * A user disconnected from the host: plays the leave effect and says the
     * user's name when those boxes are ticked.
     *
     * @param userName the user's name
     */
    void userLeft(final String userName)
    {
        // Same pattern as userJoined: the leave effect and the spoken name are each gated by their
        // own box.
        if (this.userLeaveCheckBox.isSelected())
        {
            CommsUtils.postIfNotNull(SoundEffect.clientDisconnected, null);
        }
        if (this.userDisconnectCheckBox.isSelected())
        {
            VoiceSpeaker.speak(userName);
        }
    }

    /**
     * The number of users of a host was probed: plays the probe effect when
     * its box is ticked.
     */
    void usersProbed()
    {
        if (this.userProbeCheckBox.isSelected())
        {
            // As with every other effect here, the second argument to postIfNotNull is null.
            CommsUtils.postIfNotNull(SoundEffect.newUserProbe, null);
        }
    }

    /**
     * The private channel was entered or left: plays its effect when the box
     * is ticked.
     *
     * @param entered true when the private channel was entered
     */
    void privateChannelChanged(final boolean entered)
    {
        if (this.privateChannelCheckBox.isSelected())
        {
            // The flag picks the effect: entering posts privateChannel, leaving (false) posts
            // publicChannel; both go through the one privateChannelCheckBox.
            CommsUtils.postIfNotNull(entered ? SoundEffect.privateChannel : SoundEffect.publicChannel, null);
        }
    }

    private void initComponents() 
    {
        // Every component is created before any is configured, so listeners and layout groups
        // below never see a null field.
        this.checkBoxPanel = new JPanel();
        this.userJoinCheckBox = new JCheckBox();
        this.userLeaveCheckBox = new JCheckBox();
        this.userProbeCheckBox = new JCheckBox();
        this.chatCheckBox = new JCheckBox();
        this.privateChannelCheckBox = new JCheckBox();
        this.fileTransferCheckBox = new JCheckBox();
        this.userConnectCheckBox = new JCheckBox();
        this.userDisconnectCheckBox = new JCheckBox();
        this.hintLabel = new JLabel();
        // Closing disposes the dialog rather than just hiding it.
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Buddy Comms");
        // With a non-focusable window state the dialog does not take keyboard focus when shown,
        // and being undecorated it has no title bar or border of its own.
        setFocusableWindowState(false);
        setUndecorated(true);
        // The mouse-exit listener compares the pointer's screen position with the dialog's bounds
        // and hides the dialog only when the pointer is outside them, not when it merely crosses
        // onto a child box.
        addMouseListener(new PreferencesDialogMouseExitListener(this));
        // The panel's line border takes its colour from NimbusTheme, standing in for the missing
        // window frame.
        this.checkBoxPanel.setBorder(BorderFactory.createLineBorder(NimbusTheme.getControlShadowColor()));
        this.userJoinCheckBox.setText("Play effect when users join the host");
        this.userJoinCheckBox.setToolTipText("Play an audio effect when users join the host.");
        // Each box gets a mouse listener and an action listener constructed with this dialog; the
        // same pairing repeats for all eight boxes below.
        this.userJoinCheckBox.addMouseListener(new UserJoinMousePressListener(this));
        this.userJoinCheckBox.addActionListener(new UserJoinActionListener(this));
        this.userLeaveCheckBox.setText("Play effect when users leave the host");
        this.userLeaveCheckBox.setToolTipText("Play an audio effect when users leave the host.");
        this.userLeaveCheckBox.addMouseListener(new UserLeaveMousePressListener(this));
        this.userLeaveCheckBox.addActionListener(new UserLeaveActionListener(this));
        this.userProbeCheckBox.setText("Play effect when probing the number of connnected users");
        this.userProbeCheckBox.setToolTipText("Play an audio effect when probing for the number of connected users.");
        this.userProbeCheckBox.addMouseListener(new ProbeMousePressListener(this));
        this.userProbeCheckBox.addActionListener(new ProbeActionListener(this));
        this.chatCheckBox.setText("Play effect when a chat is received");
        this.chatCheckBox.setToolTipText("Play an audio effect when a chat is received.");
        this.chatCheckBox.addMouseListener(new ChatMousePressListener(this));
        this.chatCheckBox.addActionListener(new ChatActionListener(this));
        this.privateChannelCheckBox.setText("Play effect when entering or leaving the private channel");
        this.privateChannelCheckBox.setToolTipText("Play an audio effect when entering or leaving the private channel.");
        this.privateChannelCheckBox.addMouseListener(new PrivateChannelMousePressListener(this));
        this.privateChannelCheckBox.addActionListener(new PrivateChannelActionListener(this));
        this.fileTransferCheckBox.setText("Play effect when a file transfer completes");
        this.fileTransferCheckBox.setToolTipText("Play an audio effect when a file transfer completes.");
        this.fileTransferCheckBox.addMouseListener(new FileTransferMousePressListener(this));
        this.fileTransferCheckBox.addActionListener(new FileTransferActionListener(this));
        this.userConnectCheckBox.setText("Say the name of users when they connect");
        this.userConnectCheckBox.setToolTipText("Say the name of users when they connect to the host that you are connected to.");
        this.userConnectCheckBox.addMouseListener(new UserConnectMousePressListener(this));
        this.userConnectCheckBox.addActionListener(new UserConnectActionListener(this));
        this.userDisconnectCheckBox.setText("Say the name of users when they disconnect");
        this.userDisconnectCheckBox.setToolTipText("Say the name of users when they disconnect from the host that you are connected to.");
        this.userDisconnectCheckBox.addMouseListener(new UserDisconnectMousePressListener(this));
        this.userDisconnectCheckBox.addActionListener(new UserDisconnectActionListener(this));
        // The hint label says that right clicking a box plays its effect; it uses a small 10-point
        // font and the application's green colour.
        this.hintLabel.setFont(new Font("sansserif", Font.PLAIN, 10));
        this.hintLabel.setForeground(AppConstants.greenColor);
        this.hintLabel.setText("right click to play audio effect");
        this.hintLabel.setToolTipText("Right click a check box to play the associated audio effect.");
        GroupLayout gl_checkBoxPanel = new GroupLayout(this.checkBoxPanel);
        this.checkBoxPanel.setLayout(gl_checkBoxPanel);
        // Horizontally there is one column: boxes share a leading edge, while the TRAILING group
        // aligns the hint label's right edge with the widest box, and the final container gap may
        // stretch to Short.MAX_VALUE.
        gl_checkBoxPanel.setHorizontalGroup(gl_checkBoxPanel.createParallelGroup(GroupLayout.Alignment.LEADING)
        		.addGroup(gl_checkBoxPanel.createSequentialGroup()
        			.addContainerGap()
        			.addGroup(gl_checkBoxPanel.createParallelGroup(GroupLayout.Alignment.TRAILING)
        				.addComponent(hintLabel)
        				.addGroup(gl_checkBoxPanel.createParallelGroup(GroupLayout.Alignment.LEADING)
        					.addComponent(userJoinCheckBox)
        					.addComponent(userLeaveCheckBox)
        					.addComponent(userProbeCheckBox)
        					.addComponent(chatCheckBox)
        					.addComponent(privateChannelCheckBox)
        					.addComponent(fileTransferCheckBox)
        					.addComponent(userConnectCheckBox)
        					.addComponent(userDisconnectCheckBox)))
        			.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        // Vertically the boxes stack in this order with related gaps; the gap above the hint label
        // may grow without limit, so any spare height pushes the label to the bottom edge.
        gl_checkBoxPanel.setVerticalGroup(gl_checkBoxPanel.createParallelGroup(GroupLayout.Alignment.LEADING)
        		.addGroup(GroupLayout.Alignment.TRAILING, gl_checkBoxPanel.createSequentialGroup()
        			.addContainerGap()
        			.addComponent(userJoinCheckBox)
        			.addPreferredGap(ComponentPlacement.RELATED)
        			.addComponent(userLeaveCheckBox)
        			.addPreferredGap(ComponentPlacement.RELATED)
        			.addComponent(userProbeCheckBox)
        			.addPreferredGap(ComponentPlacement.RELATED)
        			.addComponent(chatCheckBox)
        			.addPreferredGap(ComponentPlacement.RELATED)
        			.addComponent(privateChannelCheckBox)
        			.addPreferredGap(ComponentPlacement.RELATED)
        			.addComponent(fileTransferCheckBox)
        			.addPreferredGap(ComponentPlacement.RELATED)
        			.addComponent(userConnectCheckBox)
        			.addPreferredGap(ComponentPlacement.RELATED)
        			.addComponent(userDisconnectCheckBox)
        			.addPreferredGap(ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        			.addComponent(hintLabel)
        			.addContainerGap())
        );
        // The content pane holds only the bordered panel, which may grow in both directions to
        // fill the dialog.
        GroupLayout gl_contentPane = new GroupLayout(this.getContentPane());
        this.getContentPane().setLayout(gl_contentPane);
        gl_contentPane.setHorizontalGroup(
        	gl_contentPane.createParallelGroup(GroupLayout.Alignment.LEADING)
        		.addComponent(checkBoxPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        gl_contentPane.setVerticalGroup(
        	gl_contentPane.createParallelGroup(GroupLayout.Alignment.LEADING)
        		.addComponent(checkBoxPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        // pack sizes the dialog to the layout's preferred size, so its width follows the longest
        // box text and the font.
        this.pack();
    }
}
