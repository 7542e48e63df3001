/*
 * Builds a modal, left-tabbed walkthrough dialog of eight pages: seven step through a tutorial and
 * end at a license page, and one reference page has no buttons. The constructor creates every
 * component, lays out each page with GroupLayout, fills the HTML panes, then applies the review
 * flag and packs twice. The Back and Next handlers move between pages by hard-coded tab index and
 * hand keyboard focus to the matching button on the target page, so the tab order and these
 * indices must stay in step. A close request ends in formWindowClosing, which disposes at once
 * when review is true and otherwise asks for confirmation first; Continue disposes directly.
 */
package unnamed;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

/**
 * Final, with every page component held in a field so the package-private handlers below can
 * switch tabs, move focus and toggle the EULA controls after the constructor has returned.
 */
public final class IntroductionDialog extends JDialog {

    /**
     * Set once in the constructor. When true, the EULA is shown as already accepted and locked,
     * Continue reads Close, a close request skips the confirmation prompt, and the analytics label
     * says review instead of first view.
     */
    final boolean review;

    /**
     * Package-private like the other Back and Next buttons; introNextButtonActionPerformed focuses
     * it after switching to the Audio page, so a further keyboard activation keeps moving forward.
     */
    JButton audioNextButton;
    
    /**
     * Focus target of connectBackButtonActionPerformed, so a second Back press from Connect
     * continues on to the Introduction page.
     */
    JButton audioBackButton;
    
    private JEditorPane audioPane;
    
    private JLabel audioIcon;
    
    private JLabel audioImage;
    
    private JPanel audioPanel;
    
    private JScrollPane audioScroll;
    
    private JLabel audioTitle;
    
    /**
     * Focus target of waveBackButtonActionPerformed, so repeated Back presses from Wave keep
     * heading toward the first page.
     */
    JButton chatBackButton;
    
    private JEditorPane chatPane;
    
    private JLabel chatIcon;
    
    private JLabel chatImage;
    
    /**
     * Focused by hostNextButtonActionPerformed after the switch to the Chat page.
     */
    JButton chatNextButton;
    
    private JPanel chatPanel;
    
    private JScrollPane chatScroll;
    
    private JLabel chatTitle;
    
    /**
     * Focus target when stepping Back from Host, so the next activation goes on to the Audio page.
     */
    JButton connectBackButton;
    
    private JEditorPane connectPane;
    
    private JLabel connectIcon;
    
    /**
     * Package-private, while audioImage and chatImage are private, so other classes in the package
     * can reach this label directly; hostImage and waveImage are the same.
     */
    JLabel connectImage;
    
    JButton connectNextButton;
    
    private JPanel connectPanel;
    
    private JScrollPane connectScroll;
    
    private JLabel connectTitle;
    
    private JButton eulaBackButton;
    
    /**
     * Public and unticked at start unless review is true. Its state decides whether Continue is
     * enabled, and because the field stays reachable after dispose, code holding the dialog can
     * still read isSelected once the modal call returns.
     */
    public JCheckBox eulaAcceptBox;
    
    /**
     * Starts disabled and is enabled only while the accept box is ticked, or unconditionally when
     * review is true, in which case it is relabelled Close.
     */
    JButton eulaContinueButton;
    
    private JEditorPane eulaPane;
    
    private JLabel eulaIcon;
    
    private JPanel eulaPanel;
    
    private JScrollPane eulaScroll;
    
    private JLabel eulaTitle;
    
    JButton hostBackButton;
    
    private JEditorPane hostPane;
    
    private JLabel hostIcon;
    
    JLabel hostImage;
    
    JButton hostNextButton;
    
    private JPanel hostPanel;
    
    private JScrollPane hostScroll;
    
    private JLabel hostTitle;
    
    private JEditorPane introPane;
    
    private JLabel introIcon;
    
    private JPanel introPanel;
    
    private JScrollPane introScroll;
    
    private JLabel introTitle;
    
    /**
     * Pages are added in a fixed order that gives them these indices: 0 Introduction, 1 Audio
     * Settings, 2 Connect, 3 Host, 4 Chat, 5 Wave, 6 EULA, 7 Technical. The navigation handlers
     * select tabs by these numbers, so inserting or reordering a page means updating every
     * setSelectedIndex call.
     */
    JTabbedPane tabs;
    
    private JEditorPane technicalPane;
    
    private JLabel technicalIcon;
    
    private JPanel technicalPanel;
    
    private JScrollPane technicalScroll;
    
    private JLabel technicalTitle;
    
    /**
     * Focus target when leaving the EULA page through Back, so a further press continues to the
     * Chat page.
     */
    JButton waveBackButton;
    
    private JEditorPane wavePane;
    
    private JLabel waveIcon;
    
    JLabel waveImage;
    
    /**
     * Focused after Chat's Next; activating it moves on to the EULA page.
     */
    JButton waveNextButton;
    
    private JPanel wavePanel;
    
    private JScrollPane waveScroll;
    
    private JLabel waveTitle;
    
    /**
     * The first button to get focus, and the focus target when stepping Back from the Audio page,
     * because the Introduction page has no Back button of its own.
     */
    JButton introNextButton;

    /**
     * Builds the whole dialog in one pass: allocate components, configure and lay out each page in
     * tab order, size the dialog, fill the page text, apply review mode, attach the shared
     * hyperlink listener and size again. Every step runs on the calling thread, and as with any
     * Swing component that should be the event dispatch thread.
     */
    public IntroductionDialog(Frame frame, boolean review) {
        // The frame becomes the owner; with setModal below, input to it is blocked while this
        // dialog is visible.
        super(frame);
        
        this.review = review;
        
        // All components are allocated first so that every field is non-null before any listener
        // is created with a reference to this dialog and before the GroupLayouts tie components
        // together.
        tabs = new JTabbedPane();
        introPanel = new JPanel();
        introIcon = new JLabel();
        introTitle = new JLabel();
        introScroll = new JScrollPane();
        introPane = new JEditorPane();
        introNextButton = new JButton();
        audioPanel = new JPanel();
        audioIcon = new JLabel();
        audioTitle = new JLabel();
        audioImage = new JLabel();
        audioScroll = new JScrollPane();
        audioPane = new JEditorPane();
        audioNextButton = new JButton();
        audioBackButton = new JButton();
        connectPanel = new JPanel();
        connectIcon = new JLabel();
        connectTitle = new JLabel();
        connectImage = new JLabel();
        connectScroll = new JScrollPane();
        connectPane = new JEditorPane();
        connectBackButton = new JButton();
        connectNextButton = new JButton();
        hostPanel = new JPanel();
        hostIcon = new JLabel();
        hostTitle = new JLabel();
        hostImage = new JLabel();
        hostScroll = new JScrollPane();
        hostPane = new JEditorPane();
        hostBackButton = new JButton();
        hostNextButton = new JButton();
        chatPanel = new JPanel();
        chatIcon = new JLabel();
        chatTitle = new JLabel();
        chatImage = new JLabel();
        chatBackButton = new JButton();
        chatNextButton = new JButton();
        chatScroll = new JScrollPane();
        chatPane = new JEditorPane();
        wavePanel = new JPanel();
        waveIcon = new JLabel();
        waveTitle = new JLabel();
        waveImage = new JLabel();
        waveBackButton = new JButton();
        waveNextButton = new JButton();
        waveScroll = new JScrollPane();
        wavePane = new JEditorPane();
        eulaPanel = new JPanel();
        eulaIcon = new JLabel();
        eulaTitle = new JLabel();
        eulaAcceptBox = new JCheckBox();
        eulaScroll = new JScrollPane();
        eulaPane = new JEditorPane();
        eulaBackButton = new JButton();
        eulaContinueButton = new JButton();
        technicalPanel = new JPanel();
        technicalIcon = new JLabel();
        technicalTitle = new JLabel();
        technicalScroll = new JScrollPane();
        technicalPane = new JEditorPane();

        // A close request does not dispose the dialog by itself. The shown code disposes only in
        // formWindowClosing and eulaContinueButtonActionPerformed, which is what lets a close
        // outside review mode be declined.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setTitle("Buddy Comms");
        setIconImages(Icons.featherIcons);
        // Modal, so setVisible(true) on this dialog blocks its caller until the dialog is
        // disposed.
        setModal(true);
        // The listener receives this dialog. Because of DO_NOTHING_ON_CLOSE above, whatever it
        // does is the only response to the window's close control.
        addWindowListener(new IntroductionWindowClosingListener(this));

        // Tabs run down the left edge, so every page gets the full height and the width left over
        // beside the tab column.
        tabs.setTabPlacement(JTabbedPane.LEFT);
        tabs.setFont(new java.awt.Font("sansserif", java.awt.Font.PLAIN, 14));
        // A zero minimum lets the content GroupLayout shrink the tab pane freely; the dialog's
        // real lower bound is set at the end by setMinimumSize(getSize()).
        tabs.setMinimumSize(new java.awt.Dimension(0, 0));

        // Pinning the preferred size to 0x0 keeps this page's GroupLayout preferences, such as the
        // 421-pixel scroll height, out of the tab pane's preferred size. Every page except
        // Technical is pinned the same way, so the Technical page alone feeds the packed height.
        introPanel.setPreferredSize(new java.awt.Dimension(0, 0));

        // Class.getResource returns null when the image is not on the classpath, and ImageIcon
        // then throws on the null URL, so every page icon and picture used here must be packaged
        // or the constructor fails.
        introIcon.setIcon(new ImageIcon(getClass().getResource("/com/dordevex/view/image/feather32.png")));

        // The 24-point centred title stretches over the rest of the row in the layout below, so
        // centring places it in the middle of the space to the right of the icon.
        introTitle.setFont(new java.awt.Font("sansserif", java.awt.Font.PLAIN, 24));
        introTitle.setHorizontalAlignment(SwingConstants.CENTER);
        introTitle.setText("Welcome to Buddy Comms");

        // Each page's scroll pane gets a line border in the theme's border colour in place of its
        // default border, so all eight pages match.
        introScroll.setBorder(BorderFactory.createLineBorder(NimbusTheme.getBorderColor()));

        // Read-only HTML pane. The content type must be set before setText so the later markup is
        // parsed rather than shown literally, and the pane must stay non-editable for its anchors
        // to fire hyperlink events.
        introPane.setEditable(false);
        // Padding of 2 pixels top and bottom and 5 left and right keeps the text off the scroll
        // pane's line border.
        introPane.setBorder(BorderFactory.createEmptyBorder(2, 5, 2, 5));
        introPane.setContentType("text/html");
        introScroll.setViewportView(introPane);

        introNextButton.setText("Next");
        // The listener is built with this dialog; introNextButtonActionPerformed holds this page's
        // forward step.
        introNextButton.addActionListener(new IntroNextListener(this));

        // Horizontally the page is one column between container gaps: the scroll pane stretches
        // from zero to unbounded width, a flexible gap pushes Next to the right, and the icon and
        // title share a row with the title taking the spare width.
        GroupLayout introLayout = new GroupLayout(introPanel);
        introPanel.setLayout(introLayout);
        introLayout.setHorizontalGroup(
            introLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(introLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(introLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(introScroll, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                    .addGroup(GroupLayout.Alignment.TRAILING, introLayout.createSequentialGroup()
                        .addGap(0, 0, Short.MAX_VALUE)
                        .addComponent(introNextButton))
                    .addGroup(introLayout.createSequentialGroup()
                        .addComponent(introIcon)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(introTitle, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                .addContainerGap())
        );
        // Vertically there is a title row as tall as the taller of icon and title (the false flag
        // keeps that group from stretching), then the scroll pane, which prefers 421 pixels and
        // grows with the dialog, then the Next button.
        introLayout.setVerticalGroup(
            introLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(introLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(introLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                    .addComponent(introTitle, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(introIcon))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(introScroll, GroupLayout.DEFAULT_SIZE, 421, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(introNextButton)
                .addContainerGap())
        );

        // Index 0, which introNextButtonActionPerformed leaves and audioBackButtonActionPerformed
        // returns to.
        tabs.addTab("Introduction", introPanel);

        audioPanel.setPreferredSize(new java.awt.Dimension(0, 0));

        audioIcon.setIcon(new ImageIcon(getClass().getResource("/com/dordevex/view/image/feather32.png")));

        audioTitle.setFont(new java.awt.Font("sansserif", java.awt.Font.PLAIN, 24));
        audioTitle.setHorizontalAlignment(SwingConstants.CENTER);
        audioTitle.setText("Audio Settings");

        audioImage.setIcon(new ImageIcon(getClass().getResource("/com/dordevex/view/image/audioSettings.png")));
        // Removing the label border lets the picture sit directly against the layout gap beside
        // the text.
        audioImage.setBorder(null);

        audioScroll.setBorder(BorderFactory.createLineBorder(NimbusTheme.getBorderColor()));

        audioPane.setEditable(false);
        audioPane.setBorder(BorderFactory.createEmptyBorder(2, 5, 2, 5));
        audioPane.setContentType("text/html");
        // A single-newline placeholder that the real HTML replaces after the first pack; every
        // page except Introduction starts this way.
        audioPane.setText("\n");
        audioScroll.setViewportView(audioPane);

        audioBackButton.setText("Back");
        audioBackButton.addActionListener(new AudioBackListener(this));

        audioNextButton.setText("Next");
        audioNextButton.addActionListener(new AudioNextListener(this));

        GroupLayout audioLayout = new GroupLayout(audioPanel);
        audioPanel.setLayout(audioLayout);
        // Three rows across the width: icon and stretching title; the picture beside a scroll pane
        // that prefers 324 pixels and takes any extra width; then Back and Next pushed right by a
        // zero-minimum gap on a full-width row.
        audioLayout.setHorizontalGroup(
            audioLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(audioLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(audioLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(audioLayout.createSequentialGroup()
                        .addComponent(audioIcon)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(audioTitle, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .addGroup(GroupLayout.Alignment.TRAILING, audioLayout.createSequentialGroup()
                        .addComponent(audioImage)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(audioScroll, GroupLayout.DEFAULT_SIZE, 324, Short.MAX_VALUE))
                    .addGroup(GroupLayout.Alignment.TRAILING, audioLayout.createSequentialGroup()
                        .addGap(0, 0, Short.MAX_VALUE)
                        .addComponent(audioBackButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(audioNextButton)))
                .addContainerGap())
        );
        // Picture and scroll pane share one parallel row, so that row is as tall as the larger of
        // the two; the BASELINE group lines up the text of Back and Next.
        audioLayout.setVerticalGroup(
            audioLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(audioLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(audioLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                    .addComponent(audioTitle, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(audioIcon))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(audioLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(audioScroll)
                    .addComponent(audioImage))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(audioLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(audioNextButton)
                    .addComponent(audioBackButton))
                .addContainerGap())
        );

        // Index 1, reached from Introduction's Next and from Connect's Back.
        tabs.addTab("Audio Settings", audioPanel);

        connectPanel.setPreferredSize(new java.awt.Dimension(0, 0));

        connectIcon.setIcon(new ImageIcon(getClass().getResource("/com/dordevex/view/image/feather32.png")));

        connectTitle.setFont(new java.awt.Font("sansserif", java.awt.Font.PLAIN, 24));
        connectTitle.setHorizontalAlignment(SwingConstants.CENTER);
        connectTitle.setText("Connect");

        connectImage.setIcon(new ImageIcon(getClass().getResource("/com/dordevex/view/image/connectFrame1.png")));
        connectImage.setBorder(null);

        connectScroll.setBorder(BorderFactory.createLineBorder(NimbusTheme.getBorderColor()));

        connectPane.setEditable(false);
        connectPane.setBorder(BorderFactory.createEmptyBorder(2, 5, 2, 5));
        connectPane.setContentType("text/html");
        // Placeholder again, replaced by the Connect page's HTML later in the constructor.
        connectPane.setText("\n");
        connectScroll.setViewportView(connectPane);

        connectBackButton.setText("Back");
        connectBackButton.addActionListener(new ConnectBackListener(this));

        connectNextButton.setText("Next");
        connectNextButton.addActionListener(new ConnectNextListener(this));

        GroupLayout connectLayout = new GroupLayout(connectPanel);
        connectPanel.setLayout(connectLayout);
        // Unlike Audio and Host, the picture has its own left column and the scroll pane and
        // buttons stack to its right, so here the buttons span only the text column and not the
        // full width.
        connectLayout.setHorizontalGroup(
            connectLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(connectLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(connectLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(connectLayout.createSequentialGroup()
                        .addComponent(connectIcon)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(connectTitle, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .addGroup(connectLayout.createSequentialGroup()
                        .addComponent(connectImage)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(connectLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(connectLayout.createSequentialGroup()
                                .addGap(0, 0, Short.MAX_VALUE)
                                .addComponent(connectBackButton)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(connectNextButton))
                            .addComponent(connectScroll))))
                .addContainerGap())
        );
        // The right column runs scroll pane then buttons and sits in parallel with the picture, so
        // both start on the same row and the taller of the two sets the page's content height.
        connectLayout.setVerticalGroup(
            connectLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(connectLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(connectLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                    .addComponent(connectTitle, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(connectIcon))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(connectLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(connectLayout.createSequentialGroup()
                        .addComponent(connectScroll)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(connectLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(connectNextButton)
                            .addComponent(connectBackButton)))
                    .addComponent(connectImage))
                .addContainerGap())
        );

        // Index 2, reached from Audio's Next and from Host's Back.
        tabs.addTab("Connect", connectPanel);

        hostPanel.setPreferredSize(new java.awt.Dimension(0, 0));

        hostIcon.setIcon(new ImageIcon(getClass().getResource("/com/dordevex/view/image/feather32.png")));

        hostTitle.setFont(new java.awt.Font("sansserif", java.awt.Font.PLAIN, 24));
        hostTitle.setHorizontalAlignment(SwingConstants.CENTER);
        hostTitle.setText("Host");

        hostImage.setIcon(new ImageIcon(getClass().getResource("/com/dordevex/view/image/hostFrame1.png")));
        hostImage.setBorder(null);

        hostScroll.setBorder(BorderFactory.createLineBorder(NimbusTheme.getBorderColor()));

        hostPane.setEditable(false);
        hostPane.setBorder(BorderFactory.createEmptyBorder(2, 5, 2, 5));
        hostPane.setContentType("text/html");
        hostPane.setText("\n");
        hostScroll.setViewportView(hostPane);

        hostBackButton.setText("Back");
        hostBackButton.addActionListener(new HostBackListener(this));

        hostNextButton.setText("Next");
        hostNextButton.addActionListener(new HostNextListener(this));

        GroupLayout hostLayout = new GroupLayout(hostPanel);
        hostPanel.setLayout(hostLayout);
        // Same arrangement as the Audio page: the picture beside a scroll pane that prefers 324
        // pixels, with Back and Next on a full-width row underneath.
        hostLayout.setHorizontalGroup(
            hostLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(hostLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(hostLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(hostLayout.createSequentialGroup()
                        .addComponent(hostIcon)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(hostTitle, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .addGroup(hostLayout.createSequentialGroup()
                        .addComponent(hostImage)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(hostScroll, GroupLayout.DEFAULT_SIZE, 324, Short.MAX_VALUE))
                    .addGroup(GroupLayout.Alignment.TRAILING, hostLayout.createSequentialGroup()
                        .addGap(0, 0, Short.MAX_VALUE)
                        .addComponent(hostBackButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(hostNextButton)))
                .addContainerGap())
        );
        // The picture and the text share one row; the buttons follow on their own baseline-aligned
        // row.
        hostLayout.setVerticalGroup(
            hostLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(hostLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(hostLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                    .addComponent(hostTitle, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(hostIcon))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(hostLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(hostImage)
                    .addComponent(hostScroll))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(hostLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(hostNextButton)
                    .addComponent(hostBackButton))
                .addContainerGap())
        );

        // Index 3, reached from Connect's Next and from Chat's Back.
        tabs.addTab("Host", hostPanel);

        chatPanel.setPreferredSize(new java.awt.Dimension(0, 0));

        chatIcon.setIcon(new ImageIcon(getClass().getResource("/com/dordevex/view/image/feather32.png")));

        chatTitle.setFont(new java.awt.Font("sansserif", java.awt.Font.PLAIN, 24));
        chatTitle.setHorizontalAlignment(SwingConstants.CENTER);
        chatTitle.setText("Chat");

        chatImage.setIcon(new ImageIcon(getClass().getResource("/com/dordevex/view/image/chat.png")));
        chatImage.setBorder(null);

        // Chat's buttons are wired before its scroll pane is configured, unlike the earlier pages;
        // the order has no effect on layout, which is defined only by the GroupLayout built below.
        chatBackButton.setText("Back");
        chatBackButton.addActionListener(new ChatBackListener(this));

        chatNextButton.setText("Next");
        chatNextButton.addActionListener(new ChatNextListener(this));

        chatScroll.setBorder(BorderFactory.createLineBorder(NimbusTheme.getBorderColor()));

        chatPane.setEditable(false);
        chatPane.setBorder(BorderFactory.createEmptyBorder(2, 5, 2, 5));
        chatPane.setContentType("text/html");
        chatPane.setText("\n");
        chatScroll.setViewportView(chatPane);

        GroupLayout chatLayout = new GroupLayout(chatPanel);
        chatPanel.setLayout(chatLayout);
        // Uses the Connect page's arrangement: the picture in a left column, the scroll pane above
        // the buttons on the right.
        chatLayout.setHorizontalGroup(
            chatLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(chatLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(chatLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(chatLayout.createSequentialGroup()
                        .addComponent(chatIcon)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(chatTitle, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .addGroup(chatLayout.createSequentialGroup()
                        .addComponent(chatImage)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(chatLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(chatLayout.createSequentialGroup()
                                .addGap(0, 0, Short.MAX_VALUE)
                                .addComponent(chatBackButton)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(chatNextButton))
                            .addComponent(chatScroll))))
                .addContainerGap())
        );
        chatLayout.setVerticalGroup(
            chatLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(chatLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(chatLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                    .addComponent(chatTitle, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(chatIcon))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(chatLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(chatLayout.createSequentialGroup()
                        .addComponent(chatScroll)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(chatLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(chatNextButton)
                            .addComponent(chatBackButton)))
                    .addComponent(chatImage))
                .addContainerGap())
        );

        // Index 4, reached from Host's Next and from Wave's Back.
        tabs.addTab("Chat", chatPanel);

        wavePanel.setPreferredSize(new java.awt.Dimension(0, 0));

        waveIcon.setIcon(new ImageIcon(getClass().getResource("/com/dordevex/view/image/feather32.png")));

        waveTitle.setFont(new java.awt.Font("sansserif", java.awt.Font.PLAIN, 24));
        waveTitle.setHorizontalAlignment(SwingConstants.CENTER);
        waveTitle.setText("Wave");

        waveImage.setIcon(new ImageIcon(getClass().getResource("/com/dordevex/view/image/waveFrame1.png")));
        waveImage.setBorder(null);

        waveBackButton.setText("Back");
        waveBackButton.addActionListener(new WaveBackListener(this));

        waveNextButton.setText("Next");
        waveNextButton.addActionListener(new WaveNextListener(this));

        waveScroll.setBorder(BorderFactory.createLineBorder(NimbusTheme.getBorderColor()));

        wavePane.setEditable(false);
        wavePane.setBorder(BorderFactory.createEmptyBorder(2, 5, 2, 5));
        wavePane.setContentType("text/html");
        wavePane.setText("\n");
        waveScroll.setViewportView(wavePane);

        GroupLayout waveLayout = new GroupLayout(wavePanel);
        wavePanel.setLayout(waveLayout);
        // Same left-picture, right-column arrangement as Connect and Chat.
        waveLayout.setHorizontalGroup(
            waveLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(waveLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(waveLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(waveLayout.createSequentialGroup()
                        .addComponent(waveIcon)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(waveTitle, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .addGroup(waveLayout.createSequentialGroup()
                        .addComponent(waveImage)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(waveLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(waveLayout.createSequentialGroup()
                                .addGap(0, 0, Short.MAX_VALUE)
                                .addComponent(waveBackButton)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(waveNextButton))
                            .addComponent(waveScroll))))
                .addContainerGap())
        );
        waveLayout.setVerticalGroup(
            waveLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(waveLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(waveLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                    .addComponent(waveTitle, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(waveIcon))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(waveLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(waveLayout.createSequentialGroup()
                        .addComponent(waveScroll)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(waveLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(waveNextButton)
                            .addComponent(waveBackButton)))
                    .addComponent(waveImage))
                .addContainerGap())
        );

        // Index 5, reached from Chat's Next and from the EULA page's Back.
        tabs.addTab("Wave", wavePanel);

        eulaPanel.setPreferredSize(new java.awt.Dimension(0, 0));

        eulaIcon.setIcon(new ImageIcon(getClass().getResource("/com/dordevex/view/image/feather32.png")));

        eulaTitle.setFont(new java.awt.Font("sansserif", java.awt.Font.PLAIN, 24));
        eulaTitle.setHorizontalAlignment(SwingConstants.CENTER);
        eulaTitle.setText("End User License Agreement");

        eulaAcceptBox.setText("I accept the End User License Agreement");
        // The listener receives this dialog; eulaAcceptBoxActionPerformed holds the logic that
        // copies the tick onto Continue.
        eulaAcceptBox.addActionListener(new EulaAcceptListener(this));

        eulaScroll.setBorder(BorderFactory.createLineBorder(NimbusTheme.getBorderColor()));

        eulaPane.setEditable(false);
        eulaPane.setBorder(BorderFactory.createEmptyBorder(2, 5, 2, 5));
        eulaPane.setContentType("text/html");
        eulaPane.setText("\n");
        eulaScroll.setViewportView(eulaPane);

        eulaBackButton.setText("Back");
        eulaBackButton.addActionListener(new EulaBackListener(this));

        eulaContinueButton.setText("Continue");
        // Disabled until the accept box is ticked; the review block near the end of the
        // constructor overrides this.
        eulaContinueButton.setEnabled(false);
        eulaContinueButton.addActionListener(new EulaContinueListener(this));

        GroupLayout eulaLayout = new GroupLayout(eulaPanel);
        eulaPanel.setLayout(eulaLayout);
        // The bottom row puts the accept box at the left and Back and Continue at the right, with
        // a preferred gap between them that may grow without limit, so extra width opens up
        // between the box and the buttons.
        eulaLayout.setHorizontalGroup(
            eulaLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(eulaLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(eulaLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(eulaLayout.createSequentialGroup()
                        .addComponent(eulaIcon)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(eulaTitle, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .addGroup(GroupLayout.Alignment.TRAILING, eulaLayout.createSequentialGroup()
                        .addComponent(eulaAcceptBox)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(eulaBackButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(eulaContinueButton))
                    .addComponent(eulaScroll))
                .addContainerGap())
        );
        // All three bottom controls share a baseline so the checkbox label lines up with the
        // button text; the license text prefers 421 pixels, the same as the Introduction page.
        eulaLayout.setVerticalGroup(
            eulaLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(eulaLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(eulaLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                    .addComponent(eulaTitle, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(eulaIcon))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(eulaScroll, GroupLayout.DEFAULT_SIZE, 421, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(eulaLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(eulaContinueButton)
                    .addComponent(eulaAcceptBox)
                    .addComponent(eulaBackButton))
                .addContainerGap())
        );

        // Index 6, reached from Wave's Next and left either through Back to index 5 or through
        // Continue, which disposes the dialog.
        tabs.addTab("EULA", eulaPanel);

        // Unlike the other pages, technicalPanel keeps its computed preferred size and has no
        // navigation buttons; it is reached only by clicking its tab.
        technicalIcon.setIcon(new ImageIcon(getClass().getResource("/com/dordevex/view/image/feather32.png")));

        technicalTitle.setFont(new java.awt.Font("sansserif", java.awt.Font.PLAIN, 24));
        technicalTitle.setHorizontalAlignment(SwingConstants.CENTER);
        technicalTitle.setText("Technical");

        technicalScroll.setBorder(BorderFactory.createLineBorder(NimbusTheme.getBorderColor()));

        technicalPane.setEditable(false);
        technicalPane.setBorder(BorderFactory.createEmptyBorder(2, 5, 2, 5));
        technicalPane.setContentType("text/html");
        technicalPane.setText("\n");
        technicalScroll.setViewportView(technicalPane);

        GroupLayout technicalLayout = new GroupLayout(technicalPanel);
        technicalPanel.setLayout(technicalLayout);
        // A single column: the icon and title row above a scroll pane that takes the full width.
        technicalLayout.setHorizontalGroup(
            technicalLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(technicalLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(technicalLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(technicalScroll)
                    .addGroup(technicalLayout.createSequentialGroup()
                        .addComponent(technicalIcon)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(technicalTitle, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                .addContainerGap())
        );
        // The scroll pane prefers 455 pixels. Because this is the one page whose preferred size is
        // not pinned to 0x0, that height plus the title row and gaps largely decides the preferred
        // height the tab pane reports.
        technicalLayout.setVerticalGroup(
            technicalLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(technicalLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(technicalLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                    .addComponent(technicalTitle, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(technicalIcon))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(technicalScroll, GroupLayout.DEFAULT_SIZE, 455, Short.MAX_VALUE)
                .addContainerGap())
        );

        // Index 7, the last tab; no handler selects it by index.
        tabs.addTab("Technical", technicalPanel);
        
        // The tab pane fills the whole content pane in both directions.
        GroupLayout contentLayout = new GroupLayout(getContentPane());
        getContentPane().setLayout(contentLayout);
        // A preferred width of 750 pixels means pack gives the tab pane that width; the maximum is
        // unbounded, so it grows when the user widens the dialog.
        contentLayout.setHorizontalGroup(
            contentLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(tabs, GroupLayout.DEFAULT_SIZE, 750, Short.MAX_VALUE)
        );
        // Vertically the tab pane uses its own preferred height, which comes mostly from the
        // Technical page as noted above.
        contentLayout.setVerticalGroup(
            contentLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(tabs, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

        // First sizing pass, made while the panes still hold placeholders; it also makes the
        // dialog displayable. The second pack, after all text and review changes, computes the
        // size that is kept and becomes the minimum.
        pack();

        // Logs which mode opened the dialog: when review is true the label is "IntroductionDialog
        // review", otherwise "IntroductionDialog first view".
        AnalyticsTracker.trackFocus("IntroductionDialog " + (review ? "review" : "first view"));

        // Page text is assigned after the first pack. Besides full web addresses, the markup
        // carries a bare href, skip; for such relative hrefs the hyperlink event's URL can be null
        // and the word is then available from getDescription.
        introPane.setText("<div style='font-size:11px'>" +
                          "Buddy Comms is a light-weight communication tool built by a gamer, for gamers. " +
                          "It was designed to get you and your buddies connected and communicating as quickly as possible without the pain and frustration of traditional tools." +
                          "<br/><br/>" +
                          "Buddy Comms runs on Windows, Mac, Linux and Linux on ARM (e.g. <a style='color:white' href='https://www.raspberrypi.org'>Raspberry Pi</a>) and is fully cross-platform. " +
                          "That means it looks and runs the same on all platforms and users can connect to the same hosts and communicate fully with each other." +
                          "<br/><br/>" +
                          "You can evaluate Buddy Comms as long as necessary to determine if it fits your needs; however, the software is not free.  Please <a style='color:white' href='http://www.talkapp.example/license.html'>purchase a license</a> as soon as you decide that it's a keeper." +
                          "  This unlimited evaluation is an on-your-honor type of arrangement." +
                          "  The author has faith that the application is of such high quality that you will want to <a style='color:white' href='http://www.talkapp.example/license.html'>purchase a license</a>." +
                          "<br/><br/>" +
                          "This guide will help you quickly understand how to use Buddy Comms.  For additional details, view the <a style='color:white' href='http://www.talkapp.example/manual.html'>online software manual</a>." +
                          "  To <a style='color:white' href='skip'>skip the tutorial</a>, go to the EULA section." +
                          "<br/><br/>" +
                          "To begin the tutorial, click <i>Next</i>." +
                          "</div>");

        // Describes the audio controls; it has no anchors, though the pane still gets the shared
        // hyperlink listener below.
        audioPane.setText("<div style='font-size:11px'>" +
                          "The main feature of Buddy Comms is VoIP (Voice over Internet Protocol).  Spend a moment in the <i>Audio Settings</i> tab configuring your audio.  Use the <i>audio wizard</i> to allow Buddy Comms to make the adjustments for you." +
                          "<br/><br/>" +
                          "To manually adjust your settings, first select the <i>Listen to microphone</i> check box to hear yourself speak." +
                          "  That makes it easier to set the microphone amplification to an appropriate level and to test voice activation." +
                          "  Voice activation turns your microphone on when you are speaking and off when you are not speaking." +
                          "  If you do not want to use voice activation, enable the <i>Microphone Activation Key</i> option and set your preferred key." +
                          "<br/><br/>" +
                          "  If needed, you can adjust the amount of buffering and voice quality (compression).  You can also turn on voice isolation, noise reduction and acoustic echo cancellation to improve the quality of your microphone audio." +
                          "<br/><br/>" +
                          "The private channel feature can also be enabled.  A shortcut key is used to switch between the public and private channels.  The private channel isolates your microphone audio to select users.  This feature makes it easy to split into voice isolated teams (great for competitive, team-based games)." +
                          "</div>");

        // Holds the bare hrefs connect, disconnect and selectUser mixed into the instructions, so
        // clicks here produce hyperlink events that carry no web address.
        connectPane.setText("<div style='font-size:11px'>" +
                            "Once your audio settings are good to go, you will probably want to head over to the <i>Connect</i> tab to join a server." +
                            "<br/><br/>" +
                            "  Enter a host name or a local or public IP address.  You can easily find the IP address of a host on the local network by clicking the <i>Scan</i> button.  A host name can be the name of a host on the local network (e.g. MYCOMPUTER), a domain name (e.g. www.mydomain.com) or the name of a host registered with Buddy Connect." +
                            "<br/><br/>" +
                            "Enter your user name.  It can be whatever you want as long as it is unique on the server that you are joining.  If the host requires a password, enter it." +
                            "<br/><br/>" +
                            "Click <a style='color:white' href='connect'>Connect</a> to join the host and <a style='color:white' href='disconnect'>Disconnect</a> to leave.  Once connected, you will see an icon under the <i>Disconnect</i> button that indicates if the connection is encrypted.  You will also see the other users and be able to speak to them." +
                            "<br/><br/>" +
                            "After <a style='color:white' href='selectUser'>selecting a user</a>, the components at the bottom of the window will be enabled." +
                            "  Use them to adjust the volume of the selected user, mute the user, add or remove the user to or from your private channel, privately text chat with the user, share your screen with the user or transfer a file to the user.</div>");

        // A list of hosting options in a smaller 9px font; startHost and stopHost are bare-word
        // hrefs, while one anchor points to a web manual.
        hostPane.setText("<div style='font-size:11px'>" +
                         "Buddy Comms is a client/server application.  Clients do not directly connect to each other; they communicate through a server.  The Buddy Comms application integrates both the client and the server." +
                         "<br/><br/>" +
                         "The <i>Host</i> tab makes it easy to host your own server.  Enter a server name, an optional password and select a port number.  Select additional options and click <a style='color:white' href='startHost'>Start Hosting</a> to start your server.  When finished, click <a style='color:white' href='stopHost'>Stop Hosting</a> to shutdown your server." +
                         "<br/><br/>" +
                         "Options" +
                         "<ul style='margin-left:10px;font-size:9px'>" +
                         "<li><i>Password (optional)</i><br/>Block unwanted guests with password based connection authentication.</li>" +
                         "<br/>" +
                         "<li><i>Allow connections coordinated by Buddy Connect</i><br/>It can be a pain to setup a server that allows connections from outside the local network (i.e. the Internet).  You normally have to setup port forwarding on your router(s), assign a static IP address to your server and give your public IP address to your buddies.  You can still do that but you do not have to.  Buddy Connect is a cloud service that helps clients find and connect to hosts.  Give your buddies your server name and they should be able to connect without any additional configuration.  Buddy Connect works on the vast majority of routers but will fail for symmetric NAT routers (typically found in university and corporate environments).</li>" +
                         "<br/>" +
                         "<li><i>Broadcast IP address and port on local network</i><br/>Broadcasting the connection parameters makes it possible for users on your local network to scan for and quickly connect to your server.</li>" +
                         "<br/>" +
                         "<li><i>Encrypt Comms</i><br/>When a password has been set, the communication channel can be 128 bit encrypted.  Encryption helps safeguard your data as it travels through the network.</li>" +
                         "<br/>" +
                         "<li><i>Automatically start hosting when the application launches</i><br/>When selected, Buddy Comms will automatically start hosting when the application is launched.  For advanced users, you can start up one or more hosts using command line arguments (see the <a style='color:white' href='http://www.talkapp.example/manual.html'>online software manual</a>).</li>" +
                         "<br/>" +
                         "<li><i>edit welcome message</i><br/>Use this option to enable a custom message that is shown to users when they connect to your server.</li>" +
                         "<br/>" +
                         "<li><i>edit feature restrictions</i><br/>Use this option to limit the activities clients can do when connected to your server.</li>" +
                         "<br/>" +
                         "<li><i>edit blacklist</i><br/>Use the blacklist to ban clients.  When banned, users cannot connect to your server.</li>" +
                         "</ul>" +
                         "</div>");

        // Plain explanatory text with no anchors.
        chatPane.setText("<div style='font-size:11px'>" +
                         "The Chat tab makes it easy to communicate with other connected users by text.  Enter your message and press enter or click <i>Send</i>." +
                         "<br/><br/>" +
                         "Links can be entered and are openable if they start with the protocol (e.g. http://)." +
                         "<br/><br/>" +
                         "The chat history is remembered by the server until the server is stopped.  Whenever a client connects to the server, it receives the full chat log.  Be careful not to enter anything that you do not want to remain and be viewable by others.  Use the private chat feature in the <i>Connect</i> tab to communicate privately with other users." +
                         "</div>");

        // Contains the bare href voiceCommand and one external web address.
        wavePane.setText("<div style='font-size:11px'>" +
                         "Wave streaming is a fun feature that allows you to play pre-recorded audio clips.  It works with most .wav and .mp3 files." +
                         "<br/><br/>" +
                         "Create a category and open (or drag and drop) audio clips files.  You can play a clip by clicking its title, pressing a keyboard shortcut (numpad 0-9) or with a voice command.  Voice commands are a great way to play a clip when you are in game and do not know or remember the shortcut key." +
                         "<br/><br/>" +
                         "The microphone icon next each entry indicates if a voice command has been recorded.  To record a command, <a style='color:white' href='voiceCommand'>click the microphone icon</a> and hold down the record button while you speak.  Release it when you finish speaking." +
                         "<br/><br/>" +
                         "To use the command, hold down the numpad asterisk (*) key and repeat what you said.  Release the key when you have finished speaking.  The recording will be analyzed and the matching wave will be played.  For best results, repeat the command as similarly as possible to the recording." +
                         "<br/><br/>" +
                         "For convenience, use an application like <a style='color:white' href='http://audacity.sourceforge.net/'>Audacity</a> to edit your audio clips." +
                         "</div>");
        
        // License terms shown above the accept box; this text has no anchors.
        eulaPane.setText("<div style='font-size:11px'>" +
                         "Buddy Comms is licensed, not sold.  Once obtained, your license authorizes you to use the software; you do not own it." +
                         "  You are not permitted to sell or rent the application or your license." +
                         "  You are responsible for safe guarding your license." +
                         "  A single license can be used to activate the application on a single computer." +
                         "<br/><br/>" +
                         "The application's full feature, time-unlimited evaluation is a convenience offered by the author.  The terms of the evaluation may change at any time based on the author's discretion." +
                         "<br/><br/>" +
                         "There is no warranty for the software.  It is provided as is.  In no event shall the licensor be liable for damages resulting from using the software." +
                         "<br/><br/>" +
                         "You are not permitted to reverse engineer, decompile, disassemble or modify the software." +
                         "<br/><br/>" +
                         "You accept that password based cryptography is not impenetrable and may not be able to safe guard your communications from all attackers." +
                         "<br/><br/>" +
                         "You may not use the software in an unlawful manner." +
                         "</div>");

        // Reference text ending in a list of library links; every anchor here is a full web
        // address, none a bare word.
        technicalPane.setText("<div style='font-size:11px'>" +
                              "Buddy Comms is an advanced Java application that runs on Windows, Mac OS X, Linux and Linux on ARM (e.g. <a style='color:white' href='https://www.raspberrypi.org'>Raspberry Pi</a>).  It features VoIP, file transfer, screen sharing, private channels, text chat, wave streaming and integrated hosting." +
                              "  Network communication goes through a single UDP socket and is optionally 128 bit encrypted." +
                              "  Hosting and connecting are greatly simplified through broadcasting connection parameters on the local network and via Buddy Connect, a cloud based registration and NAT coordination service." +
                              "<br/><br/>" +
                              "  The recording (input) and playback (output) devices are selected based on your platform's default settings." +
                              "  The audio is single channel, 16 bit and 16,000 samples per second.  Speex is used to compress, decompress and clean up the signal." +
                              "<br/><br/>" +
                              "Dependencies and attribution" +
                              "<ul>" +
                              "<li><a style='color:white' href='http://commons.apache.org/'>Apache Commons</a> - IO, Math and Validation</li>" +
                              "<li><a style='color:white' href='http://www.jasypt.org/'>jasypt</a> - Encryption</li>" +
                              "<li><a style='color:white' href='https://github.com/kwhat/jnativehook'>JNativeHook</a> - Global key and mouse listener</li>" +
                              "<li><a style='color:white' href='https://github.com/JorenSix/TarsosDSP'>TarsosDSP</a> - Digital signal processing</li>" +
                              "<li><a style='color:white' href='https://github.com/twall/jna'>JNA</a> - Native shared library access</li>" +
                              "<li><a style='color:white' href='http://freetts.sourceforge.net/docs/index.php'>FreeTTS</a> - Text to speech</li>" +
                              "<li><a style='color:white' href='http://www.speex.org/'>Speex</a> - Audio compression and digital signal processing</li>" +
                              "<li><a style='color:white' href='http://code.google.com/p/jgoogleanalytics/'>JGoogleAnalytics</a> - Anonymous usage statistics logging</li>" +
                              "<li><a style='color:white' href='http://proguard.sourceforge.net/'>Proguard</a> - Code obfuscation</li>" +
                              "<li><a style='color:white' href='http://flaticons.net/'>flaticons.net</a> - Icons</li>" +
                              "</ul>" +
                              "</div>");

        // Requests focus on Next so the first keyboard activation starts the tutorial.
        introNextButton.requestFocusInWindow();

        // Moving every caret to offset 0 keeps each scroll pane showing the top of its text when
        // the page is first opened, wherever setText left the caret.
        introPane.setCaretPosition(0);
        audioPane.setCaretPosition(0);
        connectPane.setCaretPosition(0);
        hostPane.setCaretPosition(0);
        chatPane.setCaretPosition(0);
        wavePane.setCaretPosition(0);
        eulaPane.setCaretPosition(0);
        technicalPane.setCaretPosition(0);

        // Review mode shows the license as already accepted: the box is ticked and disabled, and a
        // disabled box fires no action events, so eulaAcceptBoxActionPerformed can never turn
        // Continue off in this mode.
        if ( review ) {
            eulaAcceptBox.setSelected(true);
            eulaAcceptBox.setEnabled(false);

            eulaContinueButton.setEnabled(true);
            // Relabelled Close because here the button only dismisses the dialog; the second pack
            // below measures the new label.
            eulaContinueButton.setText("Close");
        }
        
        // One listener instance serves all eight panes, so any difference between pages has to
        // come from the event's source or its href rather than from per-pane state.
        IntroductionLinkListener hyperlinkHandler = new IntroductionLinkListener(this);
        
        introPane.addHyperlinkListener(hyperlinkHandler);
        audioPane.addHyperlinkListener(hyperlinkHandler);
        connectPane.addHyperlinkListener(hyperlinkHandler);
        hostPane.addHyperlinkListener(hyperlinkHandler);
        chatPane.addHyperlinkListener(hyperlinkHandler);
        wavePane.addHyperlinkListener(hyperlinkHandler);
        eulaPane.addHyperlinkListener(hyperlinkHandler);
        technicalPane.addHyperlinkListener(hyperlinkHandler);

        // Second sizing pass, now measuring the real HTML and the review changes; the width again
        // comes out at the 750-pixel tab pane plus the dialog's insets.
        pack();
        // The packed size becomes the floor: the user can enlarge the dialog but not shrink it
        // below its starting size, which stops the 0x0-pinned pages from being squeezed.
        setMinimumSize(getSize());
    }

    /**
     * Close-request logic. When review is true it disposes straight away. Otherwise it shows a
     * yes/no confirmation and disposes only when the result equals Answer.yes; any other result
     * leaves the dialog open and, since it is modal, its caller still waiting in setVisible.
     */
    void formWindowClosing(WindowEvent event) {
        // in review mode the dialog closes without asking
        if ( review ) {
            dispose();
            return;
        }
        // Compared with == against Answer.yes, so only that exact value disposes the dialog.
        if ( ConfirmDialog.showYesNo(this, "Exit Buddy Comms?") == Answer.yes ) {
            dispose();
        }
    }

    /**
     * Forward from Introduction (0) to Audio Settings (1), then focuses the Audio page's Next so
     * repeated keyboard activation keeps going forward. Example: two presses starting on
     * Introduction land on index 2, Connect.
     */
    void introNextButtonActionPerformed(ActionEvent event) {
        tabs.setSelectedIndex(1);
        audioNextButton.requestFocusInWindow();
    }

    /**
     * Back from Audio (1) to Introduction (0); focus goes to introNextButton because the first
     * page has no Back button.
     */
    void audioBackButtonActionPerformed(ActionEvent event) {
        tabs.setSelectedIndex(0);
        introNextButton.requestFocusInWindow();
    }

    /**
     * Forward from Audio (1) to Connect (2), focusing Connect's Next.
     */
    void audioNextButtonActionPerformed(ActionEvent event) {
        tabs.setSelectedIndex(2);
        connectNextButton.requestFocusInWindow();
    }

    /**
     * Back from Connect (2) to Audio (1), focusing Audio's Back so a further press continues to
     * index 0.
     */
    void connectBackButtonActionPerformed(ActionEvent event) {
        tabs.setSelectedIndex(1);
        audioBackButton.requestFocusInWindow();
    }

    /**
     * Forward from Connect (2) to Host (3), focusing Host's Next.
     */
    void connectNextButtonActionPerformed(ActionEvent event) {
        tabs.setSelectedIndex(3);
        hostNextButton.requestFocusInWindow();
    }

    /**
     * Back from Host (3) to Connect (2), focusing Connect's Back. Example: starting on Host, three
     * Back presses pass through 2 and 1 and end on 0 with introNextButton focused.
     */
    void hostBackButtonActionPerformed(ActionEvent event) {
        tabs.setSelectedIndex(2);
        connectBackButton.requestFocusInWindow();
    }

    /**
     * Forward from Host (3) to Chat (4), focusing Chat's Next.
     */
    void hostNextButtonActionPerformed(ActionEvent event) {
        tabs.setSelectedIndex(4);
        chatNextButton.requestFocusInWindow();
    }

    /**
     * Back from Chat (4) to Host (3), focusing Host's Back.
     */
    void chatBackButtonActionPerformed(ActionEvent event) {
        tabs.setSelectedIndex(3);
        hostBackButton.requestFocusInWindow();
    }

    /**
     * Forward from Chat (4) to Wave (5), focusing Wave's Next.
     */
    void chatNextButtonActionPerformed(ActionEvent event) {
        tabs.setSelectedIndex(5);
        waveNextButton.requestFocusInWindow();
    }

    /**
     * Back from Wave (5) to Chat (4), focusing Chat's Back.
     */
    void waveBackButtonActionPerformed(ActionEvent event) {
        tabs.setSelectedIndex(4);
        chatBackButton.requestFocusInWindow();
    }

    /**
     * Forward from Wave (5) to the EULA page (6), the last tutorial step, where Continue stays
     * disabled until the accept box is ticked unless review is true.
     */
    void waveNextButtonActionPerformed(ActionEvent event) {
        tabs.setSelectedIndex(6);
    }

    /**
     * Keeps Continue in step with the accept box: ticking enables it and unticking disables it
     * again. It runs on every action event of the box, so toggling twice restores the starting
     * state.
     */
    void eulaAcceptBoxActionPerformed(ActionEvent event) {
        eulaContinueButton.setEnabled(eulaAcceptBox.isSelected());
    }

    /**
     * Back from the EULA page (6) to Wave (5), focusing Wave's Back.
     */
    void eulaBackButtonActionPerformed(ActionEvent event) {
        tabs.setSelectedIndex(5);
        waveBackButton.requestFocusInWindow();
    }

    /**
     * Continue fires only while enabled, that is after the box is ticked or when review is true.
     * Disposing ends the modal wait and returns control to whoever showed the dialog, with no
     * confirmation prompt.
     */
    void eulaContinueButtonActionPerformed(ActionEvent event) {
        dispose();
    }

}
