/*
 * Builds a borderless, non-focusable panel of server options: seven "disable" checkboxes and a
 * max-users slider. Each control gets a listener of its own, and the listeners shown write the
 * matching ApplicationPreferences value on every change, with no save or cancel step. The
 * constructor lays out the controls, packs, then loads the stored preferences into them and
 * registers a ServerSettingsHider with Log. The dialog hides itself when the pointer leaves it or
 * when a config change is reported.
 */
package unnamed;

import com.dordevex.preference.ApplicationPreferences;

import java.awt.Frame;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;

public final class ServerSettingsDialog extends JDialog {
    private JPanel settingsPanel;
    /**
     * The checkbox and slider fields are package-private so their listeners can read state
     * straight from this dialog.
     */
    JCheckBox fileTransferCheck;
    /**
     * Shows the slider's current number beside it. MaxUsersChangeListener and the constructor keep
     * the two in step.
     */
    JLabel maxUsersValueLabel;
    private JLabel maxUsersLabel;
    JSlider maxUsersSlider;
    JCheckBox privateVoiceCheck;
    JCheckBox privateChatCheck;
    JCheckBox publicChatCheck;
    JCheckBox screenShareCheck;
    JCheckBox userProbeCheck;
    JCheckBox waveStreamCheck;

    /**
     * Builds and fills the dialog but never calls setVisible.
     */
    public ServerSettingsDialog(Frame parent) {
        super(parent);
        settingsPanel = new JPanel();
        privateVoiceCheck = new JCheckBox();
        publicChatCheck = new JCheckBox();
        privateChatCheck = new JCheckBox();
        fileTransferCheck = new JCheckBox();
        screenShareCheck = new JCheckBox();
        waveStreamCheck = new JCheckBox();
        userProbeCheck = new JCheckBox();
        maxUsersLabel = new JLabel();
        maxUsersSlider = new JSlider();
        maxUsersValueLabel = new JLabel();
        
        // Closing disposes the dialog. The mouse-exit and config-change paths only hide it, so it
        // can be shown again.
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Buddy Comms");
        // A non-focusable window, so showing it does not take keyboard focus from other windows.
        setFocusableWindowState(false);
        setIconImages(Icons.featherIcons);
        setUndecorated(true);
        setResizable(false);
        // The exit listener sits on the panel, which fills the content pane. Leaving the panel
        // therefore means leaving the dialog, subject to the bounds check in MouseExitListener.
        settingsPanel.addMouseListener(new MouseExitListener(this));
        
        settingsPanel.setBorder(BorderFactory.createLineBorder(NimbusTheme.getControlShadowColor()));
        privateVoiceCheck.setText("Disable private channel voice");
        privateVoiceCheck.setToolTipText("Disable the ability for users to talk to each other through private channels.");
        privateVoiceCheck.addActionListener(new PrivateVoiceListener(this));
        
        publicChatCheck.setText("Disable public text chat");
        publicChatCheck.setToolTipText("Disable public text chat.");
        publicChatCheck.addActionListener(new PublicChatListener(this));
        
        privateChatCheck.setText("Disable private text chat");
        privateChatCheck.setToolTipText("Disable private text chat.");
        privateChatCheck.addActionListener(new PrivateChatListener(this));
        
        fileTransferCheck.setText("Disable file transfers");
        fileTransferCheck.setToolTipText("Disable file transfers.");
        fileTransferCheck.addActionListener(new FileTransferListener(this));
        
        screenShareCheck.setText("Disable screen sharing");
        screenShareCheck.setToolTipText("Disable screen sharing.");
        screenShareCheck.addActionListener(new ScreenShareListener(this));
        
        waveStreamCheck.setText("Disable wave streaming");
        waveStreamCheck.setToolTipText("Disable wave streaming.");
        waveStreamCheck.addActionListener(new WaveStreamListener(this));
        
        userProbeCheck.setText("Disable anonymous user probe");
        userProbeCheck.setToolTipText("<html>Disable anonymous user probing.  This allows users to know how" +
                "<br/>many users are connected to a host without having to connect.</html>");
        userProbeCheck.addActionListener(new UserProbeListener(this));
        
        maxUsersLabel.setText("Max Users");
        maxUsersLabel.setToolTipText("The maximum number of users allowed to connect.");
        // The range is 2 to 60 with a default of 60. The stored preference replaces this value at
        // the end of the constructor.
        maxUsersSlider.setMaximum(60);
        maxUsersSlider.setMinimum(2);
        maxUsersSlider.setMinorTickSpacing(1);
        maxUsersSlider.setToolTipText("The maximum number of users allowed to connect.");
        // Set before the change listener is attached, so this default neither writes the
        // preference nor logs.
        maxUsersSlider.setValue(60);
        maxUsersSlider.addChangeListener(new MaxUsersChangeListener(this));
        
        // Matches the slider default until the stored value replaces it at the end of the
        // constructor.
        maxUsersValueLabel.setText("60");
        maxUsersValueLabel.setToolTipText("The maximum number of users allowed to connect.");
        maxUsersValueLabel.setHorizontalTextPosition(SwingConstants.LEFT);
        
        // The checkboxes stack in one column with the max-users row last. The slider is fixed at
        // 113 pixels wide, and the value label takes the remaining width.
        final GroupLayout settingsPanelLayout = new GroupLayout(settingsPanel);
        settingsPanel.setLayout(settingsPanelLayout);
        settingsPanelLayout.setHorizontalGroup(
            settingsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(settingsPanelLayout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(settingsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(settingsPanelLayout.createSequentialGroup()
                            .addComponent(maxUsersLabel)
                            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                            .addComponent(maxUsersSlider, GroupLayout.PREFERRED_SIZE, 113, GroupLayout.PREFERRED_SIZE)
                            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                            .addComponent(maxUsersValueLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                        .addComponent(privateVoiceCheck)
                        .addComponent(publicChatCheck)
                        .addComponent(privateChatCheck)
                        .addComponent(screenShareCheck)
                        .addComponent(fileTransferCheck)
                        .addComponent(waveStreamCheck)
                        .addComponent(userProbeCheck))
                .addContainerGap()));
        // The closing container gap can stretch, so extra height collects below the max-users row.
        // The value label is fixed at 21 pixels tall.
        settingsPanelLayout.setVerticalGroup(
            settingsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(settingsPanelLayout.createSequentialGroup()
                    .addContainerGap()
                    .addComponent(privateVoiceCheck)
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addComponent(publicChatCheck)
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addComponent(privateChatCheck)
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addComponent(screenShareCheck)
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addComponent(fileTransferCheck)
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addComponent(waveStreamCheck)
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addComponent(userProbeCheck)
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addGroup(settingsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(maxUsersSlider, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(maxUsersLabel)
                        .addComponent(maxUsersValueLabel, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE))
                    .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
        
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(settingsPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(settingsPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
        
        // pack sizes the dialog from the default control states, before the stored preferences are
        // loaded.
        pack();
        // setSelected does not fire ActionListeners, so loading stored values here triggers no
        // preference writes or analytics events.
        fileTransferCheck.setSelected(ApplicationPreferences.isDisableFileTransfers());
        privateVoiceCheck.setSelected(ApplicationPreferences.isDisablePrivateChannel());
        privateChatCheck.setSelected(ApplicationPreferences.isDisablePrivateChat());
        publicChatCheck.setSelected(ApplicationPreferences.isDisablePublicChat());
        userProbeCheck.setSelected(ApplicationPreferences.isDisableUserProbe());
        screenShareCheck.setSelected(ApplicationPreferences.isDisableScreenShare());
        waveStreamCheck.setSelected(ApplicationPreferences.isDisableWaveStreaming());
        // Unlike the checkboxes, this fires MaxUsersChangeListener whenever the stored value
        // differs from 60. That writes the value back and calls Log.recordMaxUsers. A stored value
        // outside 2 to 60 is clamped by the slider model.
        maxUsersSlider.setValue(ApplicationPreferences.getMaxUsers());
        // Needed when the stored value equals 60, because then no change event fires to update the
        // label.
        maxUsersValueLabel.setText(maxUsersSlider.getValue() + "");
        // After construction, any config change reported through Log hides this dialog.
        Log.addListener(new ServerSettingsHider(this));
    }
}
