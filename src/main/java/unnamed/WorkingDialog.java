/*
 * Shows a modal, undecorated, non-resizable box holding an animated icon and one line of message
 * text, centred on the parent. Because it is modal, setVisible(true) blocks the caller until the
 * dialog is disposed. dispose defers the real disposal to the event dispatch thread.
 */
package unnamed;

import java.awt.Color;
import java.awt.Font;
import java.awt.Window;

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;
import javax.swing.border.LineBorder;

public final class WorkingDialog
    extends JDialog
{

    public boolean cancelled = false;

    /**
     * Creates new <code>WorkingDialog</code> dialog with
     * the specified window as its parent.
     *
     * @param parent  the window which owns this dialog
     * @param message the initial message to display
     */
    public WorkingDialog(final Window parent, final String message)
    {
        super(parent);

        // Must run first, because it creates contentPanel and messageLabel.
        initComponents();
        setIconImages(Icons.featherIcons);
        setModal(true);
        // This must come before the first pack. setUndecorated throws once the dialog is
        // displayable, and pack makes it displayable.
        setUndecorated(true);

        setResizable(false);

        contentPanel.setBackground(NimbusTheme.getGreenBorderColor());
        contentPanel.setBorder(new LineBorder(NimbusTheme
            .getGreenBorderDarkerColor(), 1));
        pack();

        // Replaces the placeholder text set in initComponents.
        messageLabel.setText(message);

        setSize(getFontMetrics(getFont()).stringWidth(messageLabel.getText()) +
                75, getHeight());

        pack();
        // Centres the dialog after its final size is known. A null parent centres it on the
        // screen.
        setLocationRelativeTo(parent);
    }

    private void initComponents()
    {
        contentPanel = new JPanel();
        messageLabel = new JLabel();

        // Window-close requests are ignored, so only a dispose call closes the dialog.
        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        setTitle("Buddy Comms");

        messageLabel.setFont(new Font("SansSerif", Font.PLAIN, 16));
        messageLabel.setForeground(Color.WHITE);
        messageLabel.setHorizontalAlignment(SwingConstants.LEFT);
        messageLabel.setIcon(new ImageIcon(getClass()
            .getResource("/com/dordevex/view/image/working24.gif")));
        messageLabel.setText("Custom Text Goes Here");
        messageLabel.setIconTextGap(10);

        final GroupLayout contentPanelLayout = new GroupLayout(contentPanel);
        contentPanel.setLayout(contentPanelLayout);
        // The label stretches horizontally between the container gaps. Vertically it sits at the
        // top, with the spare space below it.
        contentPanelLayout.setHorizontalGroup(contentPanelLayout
            .createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING,
                contentPanelLayout.createSequentialGroup().addContainerGap()
                    .addComponent(messageLabel, GroupLayout.DEFAULT_SIZE,
                                  GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addContainerGap()));
        contentPanelLayout.setVerticalGroup(contentPanelLayout
            .createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(contentPanelLayout.createSequentialGroup()
                .addContainerGap().addComponent(messageLabel)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));

        // contentPanel fills the whole content pane, so its background and line border frame the
        // dialog.
        final GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(layout
            .createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(contentPanel, GroupLayout.DEFAULT_SIZE,
                          GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
        layout.setVerticalGroup(layout
            .createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(contentPanel, GroupLayout.DEFAULT_SIZE,
                          GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
    }

    @Override
    public final void dispose()
    {
        // Queued with invokeLater, so the disposal runs on the event dispatch thread and the
        // caller returns before the window is gone.
        SwingUtilities.invokeLater(new Runnable()
        {
            @Override
            public final void run()
            {
                // Calls JDialog's dispose directly. Calling this class's dispose here would queue
                // itself again endlessly.
                WorkingDialog.super.dispose();
            }
        });
    }

    private JPanel contentPanel;

    private JLabel messageLabel;
}
