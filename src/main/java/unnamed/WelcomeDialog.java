/*
 * Shows a welcome message, as plain text or HTML, in a read-only editor pane inside a scroll pane,
 * with a do-not-show-again check box and a close button. The constructor builds the components,
 * styles them, packs, then applies a size clamped to 90% of the screen the dialog is on. The
 * content type is set before the text, so setText parses the text in that type. savedData,
 * doNotShowBox and messageBody have package access, and the close, window and hyperlink listeners
 * each receive the dialog itself.
 */
package unnamed;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.Window;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JScrollPane;
import javax.swing.LayoutStyle;
import javax.swing.WindowConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;

public final class WelcomeDialog
    extends JDialog
{

    byte[] savedData;

    /**
     * Creates new <code>WelcomeDialog</code> dialog with
     * the specified window as its parent.
     *
     * @param parent        the window which owns this dialog
     * @param width         the width of the dialog
     * @param height        the height of the dialog
     * @param text          the body of the welcome message
     * @param isHtml        <code>true</code> if <code>text</code> contains html,
     *                      <code>false</code> otherwise
     * @param saveData      the data that will be saved in the preferences when
     *                      the Do not show again check box is ticked
     * @param hideCheckBox  <code>true</code> to hide the do not show again
     *                      check box, <code>false</code> to show it normally
     */
    public WelcomeDialog(final Window parent,
                         final int width,
                         final int height,
                         final String text,
                         final boolean isHtml,
                         final byte[] saveData,
                         final boolean hideCheckBox)
    {
        super(parent);

        AnalyticsTracker.trackFocus("WelcomeDialog");

        this.savedData = saveData;

        // Must run first, because it creates scrollPane, messageBody and doNotShowBox, which the
        // following lines dereference.
        initComponents();

        setIconImages(Icons.featherIcons);
        addWindowListener(new WelcomeWindowListener(this));

        scrollPane.setBorder(new LineBorder(
            NimbusTheme.getBrownDarkColor(), 1));
        pack();

        // HTML gets no padding. Plain text gets 2-pixel top and bottom and 5-pixel side margins,
        // replacing the null border from initComponents.
        if (!isHtml) {
            messageBody.setBorder(new EmptyBorder(2, 5, 2, 5));
        }
        if (hideCheckBox) {
            // The box is only hidden, so it still exists and keeps its state.
            doNotShowBox.setVisible(false);
        }

        // Set the width and height, but never more than 90% of the screen.
        final Rectangle windowBounds =
                getGraphicsConfiguration().getBounds();
        int xSize = width;
        int ySize = height;
        // The comparison is done in double and the result is truncated to int. With a 1920x1080
        // screen and a 2000x600 request, xSize becomes 1728 and ySize stays 600.
        if (xSize > windowBounds.width * 0.9) {
            xSize = (int)(windowBounds.width * 0.9);
        }
        if (ySize > windowBounds.height * 0.9) {
            ySize = (int)(windowBounds.height * 0.9);
        }

        // Minimum, preferred and current size all get the clamped value, so the window cannot be
        // resized below it and a later pack keeps it.
        setMinimumSize(new Dimension(xSize, ySize));
        setPreferredSize(new Dimension(xSize, ySize));
        setSize(new Dimension(xSize, ySize));
        messageBody.setContentType(isHtml ? "text/html" : "text/plain");
        messageBody.setText(text);
        messageBody.addHyperlinkListener(
            new HyperlinkOpenListener(this));
        messageBody.getDocument().putProperty("tabSize", 2);
    }

    /**
     * The scroll pane fills the top and grows both ways. The check box and close button sit below
     * it on a shared baseline.
     */
    private void initComponents()
    {
        scrollPane = new JScrollPane();
        messageBody = new JEditorPane();
        doNotShowBox = new JCheckBox();
        closeButton = new JButton();

        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Buddy Comms - Welcome");

        messageBody.setEditable(false);
        messageBody.setBorder(null);
        messageBody.setFont(new Font("sansserif", Font.PLAIN, 16));
        messageBody.setForeground(new Color(0, 0, 0));
        messageBody.setPreferredSize(new Dimension(10, 4));
        scrollPane.setViewportView(messageBody);

        doNotShowBox.setText("Do not show this again");
        doNotShowBox.setToolTipText(
            "Do not show this message in the future unless it changes.");

        closeButton.setText("Close");
        closeButton.addActionListener(new WelcomeCloseListener(this));

        final GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // The scroll pane prefers 338 pixels of width. The gap between check box and button
        // prefers 129 pixels and stretches, pushing the button to the right edge.
        layout.setHorizontalGroup(layout
            .createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup().addContainerGap()
                .addGroup(layout
                    .createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(scrollPane, GroupLayout.DEFAULT_SIZE, 338,
                                  Short.MAX_VALUE)
                    .addGroup(GroupLayout.Alignment.TRAILING,
                        layout.createSequentialGroup()
                            .addComponent(doNotShowBox)
                            .addPreferredGap(
                                LayoutStyle.ComponentPlacement.RELATED, 129,
                                Short.MAX_VALUE)
                            .addComponent(closeButton)))
                .addContainerGap()));
        // The scroll pane prefers 214 pixels of height and is the only part that grows vertically.
        layout.setVerticalGroup(layout
            .createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup().addContainerGap()
                .addComponent(scrollPane, GroupLayout.DEFAULT_SIZE, 214,
                              Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout
                    .createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(closeButton).addComponent(doNotShowBox))
                .addContainerGap()));
    }

    private JButton closeButton;

    JCheckBox doNotShowBox;

    JEditorPane messageBody;

    private JScrollPane scrollPane;
}
