/*
 * Builds a modal confirmation dialog with a message area and up to four buttons, and returns the
 * button the user picked as an Answer. Each static show method creates a fresh dialog and passes
 * runDialog a fixed choice of visible buttons. runDialog hands the dialog, that choice, the
 * message and a Connection to a ConfirmDialogUpdater, which it runs through
 * CommsUtils.runOnEventThreadAndWait. The updater sizes and shows the dialog. After the modal
 * dialog closes, the updater reads the click flags and writes the answer into the Connection, and
 * runDialog returns that answer.
 */
package unnamed;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Window;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;
import javax.swing.border.EmptyBorder;

public final class ConfirmDialog extends JDialog
{
    /**
     * Click flags that ConfirmDialogUpdater reads after the dialog closes, checked in the order
     * yes, no, ok. When none is true the answer is cancel, which is also what closing the window
     * gives.
     */
    boolean yesClicked;
    boolean noClicked;
    boolean okClicked;
    private JPanel buttonPanel;
    /**
     * The buttons and the message area are package-private because ConfirmDialogUpdater sets their
     * visibility and text.
     */
    JButton cancelButton;
    private JPanel contentPanel;
    JButton noButton;
    JButton okButton;
    JTextArea messageArea;
    JButton yesButton;

    private ConfirmDialog(Window parent)
    {
        super(parent);

        // Every flag starts false, so a dialog closed without a button click maps to
        // Answer.cancel.
        this.yesClicked = false;
        this.noClicked = false;
        this.okClicked = false;
        this.contentPanel = new JPanel();
        this.messageArea = new JTextArea();
        this.buttonPanel = new JPanel();
        this.yesButton = new JButton();
        this.noButton = new JButton();
        this.okButton = new JButton();
        this.cancelButton = new JButton();

        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Buddy Comms");
        setIconImages(Icons.featherIcons);
        // The dialog must be modal so that setVisible in ConfirmDialogUpdater blocks until the
        // dialog closes. The updater relies on this to read the click flags only after the user is
        // done.
        setModal(true);
        setResizable(false);

        this.contentPanel.setBackground(NimbusTheme.getControlColor());

        this.messageArea.setEditable(false);
        this.messageArea.setBackground(NimbusTheme.getControlColor());
        this.messageArea.setFont(new Font("Trebuchet MS", Font.PLAIN, 16)); // NOI18N
        this.messageArea.setLineWrap(true);
        // This is placeholder text. ConfirmDialogUpdater replaces it with the real message before
        // the dialog is shown.
        this.messageArea.setText("Message goes here");
        this.messageArea.setWrapStyleWord(true);
        this.messageArea.setBorder(new EmptyBorder(10, 5, 0, 5));
        this.messageArea.setFocusable(false);
        // A zero preferred size keeps the text from driving the layout. The minimum size that
        // ConfirmDialogUpdater computes from the message is what gives the area its room when the
        // dialog is packed again.
        this.messageArea.setMinimumSize(new Dimension(0, 0));
        this.messageArea.setPreferredSize(new Dimension(0, 0));

        this.buttonPanel.setBorder(null);

        this.yesButton.setFont(new Font("Trebuchet MS", Font.PLAIN, 14)); // NOI18N
        this.yesButton.setText("Yes");
        this.yesButton.addActionListener(new ConfirmYesListener(this));
        // Every button gets its own ConfirmCancelKeyListener, so the key handling applies
        // whichever button has focus. The message area is not focusable and never receives keys.
        this.yesButton.addKeyListener(new ConfirmCancelKeyListener(this));

        this.noButton.setFont(new Font("Trebuchet MS", Font.PLAIN, 14)); // NOI18N
        this.noButton.setText("No");
        this.noButton.addActionListener(new ConfirmNoListener(this));
        this.noButton.addKeyListener(new ConfirmCancelKeyListener(this));

        this.okButton.setFont(new Font("Trebuchet MS", Font.PLAIN, 14)); // NOI18N
        this.okButton.setText("OK");
        this.okButton.addActionListener(new ConfirmOkListener(this));
        this.okButton.addKeyListener(new ConfirmCancelKeyListener(this));

        this.cancelButton.setFont(new Font("Trebuchet MS", Font.PLAIN, 14)); // NOI18N
        this.cancelButton.setText("Cancel");
        this.cancelButton.addActionListener(new ConfirmCancelListener(this));
        this.cancelButton.addKeyListener(new ConfirmCancelKeyListener(this));

        GroupLayout buttonPanelLayout = new GroupLayout(this.buttonPanel);
        this.buttonPanel.setLayout(buttonPanelLayout);
        // The flexible leading container gap, at least 60 pixels, pushes the buttons to the right
        // edge. GroupLayout leaves invisible components out, so hidden buttons take no space in
        // the row.
        buttonPanelLayout.setHorizontalGroup(
                buttonPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(GroupLayout.Alignment.TRAILING, buttonPanelLayout.createSequentialGroup()
                    .addContainerGap(60, Short.MAX_VALUE)
                    .addComponent(this.yesButton)
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addComponent(this.noButton)
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addComponent(this.okButton)
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addComponent(this.cancelButton)
                    .addContainerGap()));

        // All four buttons get one shared width, the widest preferred width among them, so Yes and
        // OK line up in size with Cancel.
        buttonPanelLayout.linkSize(SwingConstants.HORIZONTAL, new Component[] {this.cancelButton, this.noButton, this.okButton, this.yesButton});
        // A flexible gap above the row keeps the baseline-aligned buttons at the bottom of their
        // panel.
        buttonPanelLayout.setVerticalGroup(
            buttonPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, buttonPanelLayout.createSequentialGroup()
                .addGap(0, 0, Short.MAX_VALUE)
                .addGroup(buttonPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(this.cancelButton)
                    .addComponent(this.okButton)
                    .addComponent(this.noButton)
                    .addComponent(this.yesButton))));

        GroupLayout contentPanelLayout = new GroupLayout(this.contentPanel);
        this.contentPanel.setLayout(contentPanelLayout);
        contentPanelLayout.setHorizontalGroup(
            contentPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(contentPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(contentPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(this.buttonPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(this.messageArea, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap()));

        // The message area can grow vertically from a preferred 32 pixels, while the button panel
        // stays fixed at its preferred height, so any extra height goes to the text.
        contentPanelLayout.setVerticalGroup(
            contentPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, contentPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(this.messageArea, GroupLayout.DEFAULT_SIZE, 32, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(this.buttonPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap()));

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(this.contentPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));

        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(this.contentPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));

        // This pack uses the placeholder text. ConfirmDialogUpdater packs again after it sets the
        // real message and the minimum size.
        pack();
    }

    /**
     * The updater stores its answer in connection.result, and that field is read only after the
     * call that runs the updater on the event thread returns.
     */
    private Answer runDialog(boolean showYes, boolean showNo, boolean showOk, boolean showCancel, String message)
    {
        Connection<Answer> connection = new Connection<>();
        CommsUtils.runOnEventThreadAndWait(new ConfirmDialogUpdater(this, showYes, showNo, showOk, showCancel, message, connection));
        return connection.result;
    }

    /**
     * Shows only Yes and No, yet closing the window still yields cancel.
     */
    public static Answer showYesNo(Window owner, String message)
    {
        ConfirmDialog dialog = new ConfirmDialog(owner);
        return dialog.runDialog(true, true, false, false, message);
    }

    public static Answer showYesCancel(Window owner, String message)
    {
        ConfirmDialog dialog = new ConfirmDialog(owner);
        return dialog.runDialog(true, false, false, true, message);
    }

    public static Answer showYesNoCancel(Window owner, String message)
    {
        ConfirmDialog dialog = new ConfirmDialog(owner);
        return dialog.runDialog(true, true, false, true, message);
    }

    /**
     * Shows only OK. The result is ok, or cancel if the window is closed instead.
     */
    public static Answer showOk(Window owner, String message)
    {
        ConfirmDialog dialog = new ConfirmDialog(owner);
        return dialog.runDialog(false, false, true, false, message);
    }
}
