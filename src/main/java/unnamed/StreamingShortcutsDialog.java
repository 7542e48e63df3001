/*
 * Shows a modal, non-resizable window that holds a single image of the streaming shortcuts and
 * closes on the close control or on Escape. The constructor builds the layout first, then loads
 * the image into the label, and only then packs, so the window takes the image's size.
 */
package unnamed;

import java.awt.Frame;

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.WindowConstants;

public final class StreamingShortcutsDialog
    extends JDialog
{

    /**
     * Creates new <code>StreamingShortcutsDialog</code> dialog with
     * the specified frame as its parent.
     *
     * @param parent the frame which owns this dialog
     */
    public StreamingShortcutsDialog(final Frame parent)
    {
        super(parent);

        initComponents();
        setIconImages(Icons.featherIcons);
        setModal(true);
        setResizable(false);

        imageLabel.setIcon(new ImageIcon(getClass()
            .getResource("/com/dordevex/view/image/waveShortcuts.png")));
        // Packing before the icon was set would size the window around an empty label.
        pack();
        AnalyticsTracker.trackFocus("WaveStreamingShortcutsDialog");
        addKeyListener(new EscapeKeyListener(this));
    }

    private void initComponents()
    {
        imageLabel = new JLabel();

        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Buddy Comms");

        // Placing only the label in one parallel group on each axis makes the content pane exactly
        // the label's size, with no gaps.
        final GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(layout
            .createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(imageLabel));
        layout.setVerticalGroup(layout
            .createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(imageLabel));
    }

    private JLabel imageLabel;
}
