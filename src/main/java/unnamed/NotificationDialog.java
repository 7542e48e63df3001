/*
 * Builds a dialog that displays an HTML notification, with a Close button and a do-not-show-again
 * check box. The constructor lays out the parts and packs at a preferred 350 by 260, then reports
 * the dialog to AnalyticsTracker. It then raises the minimum size to the requested width and
 * height, each capped at 90 percent of the screen. The message text and a hyperlink listener tied
 * to the notification id are set last. notificationId and the check box are package-private so
 * that code in the package can reach them.
 */
package unnamed;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Rectangle;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JScrollPane;
import javax.swing.LayoutStyle;
import javax.swing.WindowConstants;

public final class NotificationDialog extends JDialog
{
    int notificationId;
    private JButton closeButton;
    JCheckBox doNotShowCheckBox;
    JEditorPane messagePane;
    private JScrollPane scrollPane;

    /**
     * width and height are the requested minimum size in pixels. Any value above 90 percent of the
     * screen is cut down, and smaller values are kept as given.
     */
    public NotificationDialog(Frame parent, int notificationId, int width, int height, String htmlMessage)
    {
        super(parent);
        this.notificationId = notificationId;

        this.scrollPane = new JScrollPane();
        this.messagePane = new JEditorPane();
        this.closeButton = new JButton();
        this.doNotShowCheckBox = new JCheckBox();

        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Buddy Comms - Notification");
        setIconImages(Icons.featherIcons);
        setPreferredSize(new Dimension(350, 260));

        this.scrollPane.setBorder(BorderFactory.createLineBorder(NimbusTheme.getBrownDarkColor()));

        this.messagePane.setEditable(false);
        this.messagePane.setBorder(BorderFactory.createEmptyBorder(2, 5, 2, 5));
        // The content type must be set before setText so that the message is parsed as HTML rather
        // than shown as plain text.
        this.messagePane.setContentType("text/html");
        this.messagePane.setForeground(Color.BLACK);
        this.scrollPane.setViewportView(this.messagePane);

        this.closeButton.setText("Close");
        this.closeButton.addActionListener(new NotificationCloseListener(this));

        this.doNotShowCheckBox.setText("Do not show this notification again");
        this.doNotShowCheckBox.setToolTipText("Stop this notification from being displayed again in the future.");
        this.doNotShowCheckBox.addActionListener(new NotificationCheckBoxListener(this));

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // The check box sits on the left and the Close button on the right, with a gap between
        // them that prefers 66 pixels and stretches as the dialog widens.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(this.scrollPane)
                    .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addComponent(this.doNotShowCheckBox)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 66, Short.MAX_VALUE)
                        .addComponent(this.closeButton)))
                .addContainerGap()));
        // The scroll pane takes all extra height, starting from a preferred 214 pixels, while the
        // bottom row keeps its own height.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(this.scrollPane, GroupLayout.DEFAULT_SIZE, 214, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(this.closeButton)
                    .addComponent(this.doNotShowCheckBox))
                .addContainerGap()));

        pack();
        AnalyticsTracker.trackFocus("NotificationDialog ID=" + notificationId);

        // These are the bounds of the screen belonging to this dialog's graphics configuration,
        // used to cap the requested size.
        Rectangle bounds = getGraphicsConfiguration().getBounds();

        // For example, on a 1920 by 1080 screen a request of 2000 by 600 becomes 1728 by 600,
        // since 1920 * 0.9 = 1728 and 600 is below 972.
        if (width > bounds.width * 0.9)
        {
            width = (int)(bounds.width * 0.9);
        }

        if (height > bounds.height * 0.9)
        {
            height = (int)(bounds.height * 0.9);
        }

        // Window.setMinimumSize enlarges an already packed window that is smaller than the new
        // minimum, so this step brings the dialog up to the capped requested size. It also stops
        // the user from shrinking the dialog below that size.
        setMinimumSize(new Dimension(width, height));

        // The HTML goes in only after sizing, and the hyperlink listener is given the notification
        // id as well as the dialog.
        this.messagePane.setText(htmlMessage);
        this.messagePane.addHyperlinkListener(new NotificationLinkListener(this, notificationId));
    }
}
