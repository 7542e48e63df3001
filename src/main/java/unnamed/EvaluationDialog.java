/*
 * Builds the modal, borderless evaluation reminder that shows how many days the app has been
 * evaluated, with buttons to activate a license, continue, or exit. The constructor creates the
 * components, lays them out with GroupLayout, then picks one of two HTML messages by the expired
 * flag. When not expired it starts a CountdownTask, whose updaters write countdownLabel and whose
 * finish task enables continueButton; the listeners reach these package-private fields directly.
 * When expired, the countdown and continue controls are hidden and no countdown starts.
 */
package unnamed;

import java.awt.Frame;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;

public final class EvaluationDialog extends JDialog {
    private JButton activateButton;
    private JPanel contentPanel;
    /**
     * Package-private so the countdown tasks can write the remaining time here.
     */
    JLabel countdownLabel;
    /**
     * Package-private so EvaluationLinkListener can set and clear its tooltip as the pointer
     * crosses a link.
     */
    JEditorPane messagePane;
    /**
     * Enabled by CountdownFinishTask, and set disabled below, so the user must wait out the
     * countdown before continuing.
     */
    JButton continueButton;
    private JButton exitButton;
    private JLabel iconLabel;
    private JScrollPane scrollPane;
    private JLabel thankYouLabel;

    /**
     * days appears in the message and sets the countdown length. expired chooses between the
     * countdown variant and the variant with no continue option.
     */
    public EvaluationDialog(Frame frame, long days, boolean expired) {
        super(frame);
        contentPanel = new JPanel();
        iconLabel = new JLabel();
        thankYouLabel = new JLabel();
        scrollPane = new JScrollPane();
        messagePane = new JEditorPane();
        activateButton = new JButton();
        countdownLabel = new JLabel();
        continueButton = new JButton();
        exitButton = new JButton();
        String txt;
        
        // Close requests are ignored, and setUndecorated below removes the title bar, so the
        // dispose calls in the button listeners are this dialog's way out.
        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        setTitle("Buddy Comms");
        setIconImages(Icons.featherIcons);
        // Modal, so while shown it blocks input to the owner frame until disposed.
        setModal(true);
        setUndecorated(true);
        setResizable(false);
        
        contentPanel.setBorder(BorderFactory.createLineBorder(NimbusTheme.getControlShadowColor()));
        iconLabel.setFont(new java.awt.Font("sansserif", 0, 18));
        iconLabel.setHorizontalAlignment(SwingConstants.LEFT);
        iconLabel.setIcon(new ImageIcon(getClass().getResource("/com/dordevex/view/image/feather32.png")));
        iconLabel.setIconTextGap(8);
        
        thankYouLabel.setFont(new java.awt.Font("sansserif", 0, 18));
        thankYouLabel.setHorizontalAlignment(SwingConstants.LEFT);
        thankYouLabel.setText("Thank you for evaluating Buddy Comms");
        
        scrollPane.setBorder(BorderFactory.createLineBorder(NimbusTheme.getBrownDarkColor()));
        // Swing delivers hyperlink events only while the pane is not editable, so the links in the
        // message depend on this line.
        messagePane.setEditable(false);
        messagePane.setBorder(BorderFactory.createEmptyBorder(2, 5, 2, 5));
        messagePane.setContentType("text/html");
        messagePane.setFont(new java.awt.Font("sansserif", 0, 14));
        messagePane.setForeground(new java.awt.Color(0, 0, 0));
        scrollPane.setViewportView(messagePane);
        
        activateButton.setText("Activate License");
        activateButton.setToolTipText("Activate your license.");
        activateButton.addActionListener(new ActivateLicenseListener(this));
        
        // Placeholder text. The first CountdownTextUpdater overwrites it, and in the expired case
        // the label is hidden.
        countdownLabel.setText("15 seconds");
        
        continueButton.setText("Continue Evaluation");
        continueButton.setToolTipText("Continue your evaluation of Buddy Comms.");
        continueButton.setEnabled(false);
        continueButton.addActionListener(new ContinueEvaluationListener(this));
        
        exitButton.setText("Exit");
        exitButton.setToolTipText("Exit the application.");
        exitButton.addActionListener(new ExitEvaluationListener(this));
        
        // The inner layout puts the icon and heading on one row and the message scroll pane below.
        // The buttons sit on a bottom row, where a stretchable gap pushes the countdown, continue
        // and exit controls to the right of Activate.
        final GroupLayout contentPanelLayout = new GroupLayout(contentPanel);
        contentPanel.setLayout(contentPanelLayout);
        contentPanelLayout.setHorizontalGroup(
                contentPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(contentPanelLayout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(contentPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(scrollPane)
                        .addGroup(contentPanelLayout.createSequentialGroup()
                            .addComponent(iconLabel)
                            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                            .addComponent(thankYouLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                        .addGroup(contentPanelLayout.createSequentialGroup()
                            .addComponent(activateButton)
                            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(countdownLabel)
                            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                            .addComponent(continueButton)
                            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                            .addComponent(exitButton)))
                .addContainerGap()));
        // Vertically the order is the heading row, then the scroll pane with a preferred height of
        // 166, then the button row aligned on a common baseline.
        contentPanelLayout.setVerticalGroup(
                contentPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(contentPanelLayout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(contentPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                        .addComponent(thankYouLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(iconLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addComponent(scrollPane, GroupLayout.DEFAULT_SIZE, 166, Short.MAX_VALUE)
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addGroup(contentPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(activateButton)
                        .addComponent(exitButton)
                        .addComponent(continueButton)
                        .addComponent(countdownLabel))
                .addContainerGap()));
        
        // The outer layout lets contentPanel fill the whole dialog, so its line border traces the
        // window edge.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(contentPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(contentPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
        
        // pack runs before the message text is set and before any controls are hidden. The window
        // size therefore comes from the empty message pane with all buttons present, and the
        // scroll pane absorbs longer text.
        pack();
        AnalyticsTracker.trackFocus("EvaluationDialog");
        
        if(expired) {
            countdownLabel.setVisible(false);
            continueButton.setVisible(false);
        }
        // Clicking a link in the message opens it in the browser, and entering or leaving a link
        // toggles a tooltip.
        messagePane.addHyperlinkListener(new EvaluationLinkListener(this));
        
        if(!expired) {
            txt = "<html style='color:white'><body style='color:white'>You have evaluated Buddy Comms for " +
                    days + " days.  You can continue to evaluate the application for free if you need more time." +
                    "<br/><br/>When you are ready, please purchase a license by visiting" +
                    " <a style='color:white' href='http://www.voicechat.example/license.html" + "'>" + 
                    "www.voicechat.example/license.html</a>.  Your purchase is very appreciated and helps the author continue to build " +
                    "great software.  Thank you for choosing Buddy Comms!</body></html>";
            // CountdownTask picks a 5 to 30 step wait from days and enables continueButton when it
            // finishes.
            CommsUtils.startDaemonThread(new CountdownTask(this, days));
        } else {
            txt = "<html><body style='color:white'>You have evaluated Buddy Comms for " +
                    days + " days.  You can no longer evaluate the application for free." +
                    "<br/><br/>To continue to use Buddy Comms, please purchase a license by visiting" +
                    " <a style='color:white' href='http://www.voicechat.example'>" + 
                    "www.voicechat.example</a>.  Your purchase is very appreciated and helps the author continue to build " +
                    "great software.  Thank you for choosing Buddy Comms!</body></html>";
        }
        // The anchors in this HTML become the links that raise events for the listener added
        // above.
        messagePane.setText(txt);
    }
}
