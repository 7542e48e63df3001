/*
 * Presents a small undecorated popup with play, record and delete buttons for one voice command,
 * identified by commandName and commandId. Each button is wired to its own listener class, which
 * reads and changes the package-private fields here directly. The recording flag marks a take in
 * progress and audioChunks collects its audio until the record button is released. The popup hides
 * itself when the pointer leaves it or when a timeout is reported, so it is hidden rather than
 * disposed.
 */
package unnamed;

import java.awt.Frame;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;
import javax.swing.WindowConstants;

public final class VoiceCommandDialog
    extends JDialog
{

    /**
     * Set true by RecordButtonListener when the record button is pressed and false when it is
     * released.
     */
    boolean recording = false;

    /**
     * Raw list whose elements the release handler casts to byte[] and joins in order, so only byte
     * arrays may be added.
     */
    List audioChunks = new ArrayList();

    /**
     * Together with commandId, selects the stored command that play, record and delete act on;
     * neither field is set in this class, so callers must assign them before the buttons are used.
     */
    String commandName;

    int commandId;

    /**
     * Creates new <code>VoiceCommandDialog</code> dialog with
     * the specified frame as its parent.
     *
     * @param parent the frame which owns this dialog
     */
    public VoiceCommandDialog(final Frame parent)
    {
        super(parent);

        initComponents();
        // A window that cannot take focus leaves keyboard focus with the active window, so showing
        // the popup does not take typing away from it.
        setFocusableWindowState(false);
        setIconImages(Icons.featherIcons);
        setUndecorated(true);
        setResizable(false);

        addMouseListener(new DialogExitListener(this));

        buttonPanel.setBorder(BorderFactory.createLineBorder(
            NimbusTheme.getControlShadowColor()));

        deleteButton.setIcon(new ImageIcon(
            getClass().getResource("/com/dordevex/view/image/delete16.png")));
        deleteButton.setToolTipText("Delete the voice command.");
        deleteButton.addMouseListener(new DeleteButtonListener(this));
        deleteButton.addActionListener(new DeleteActionListener(this));

        recordButton.setIcon(new ImageIcon(getClass()
            .getResource("/com/dordevex/view/image/commandNotRecorded16." +
                         "png")));
        recordButton.setToolTipText(
            "Record a new voice command.  Press and hold the button to start " +
            "the recording, release the button to finish the recording.");
        // Record gets only a mouse listener because it needs separate press and release events, so
        // activating it from the keyboard starts no recording.
        recordButton.addMouseListener(new RecordButtonListener(this));

        playButton.setIcon(new ImageIcon(
            getClass().getResource("/com/dordevex/view/image/play16.png")));
        playButton.setToolTipText("Play the voice command.");
        playButton.addMouseListener(new PlayButtonListener(this));
        playButton.addActionListener(new PlayActionListener(this));
        // Packing after the icons are set sizes the buttons to them.
        pack();
        // These registrations run once per dialog instance, so each new dialog adds another
        // timeout listener and another audio sink.
        Log.addListener(new DialogTimeoutListener(this));
        AudioDataListener sink = new RecordingSink(this);
        AudioPipeline.addListener(sink);
    }

    private void initComponents()
    {
        buttonPanel = new JPanel();
        deleteButton = new JButton();
        recordButton = new JButton();
        playButton = new JButton();

        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Buddy Comms");

        final GroupLayout buttonPanelLayout = new GroupLayout(buttonPanel);
        buttonPanel.setLayout(buttonPanelLayout);
        // Buttons sit in one row in play, record, delete order with related spacing; only the
        // trailing gap may stretch.
        buttonPanelLayout.setHorizontalGroup(buttonPanelLayout
            .createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(buttonPanelLayout.createSequentialGroup()
                .addContainerGap().addComponent(playButton)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(recordButton)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(deleteButton)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
        // Vertically the three buttons share one band, aligned on their bottom edges.
        buttonPanelLayout.setVerticalGroup(buttonPanelLayout
            .createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(buttonPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(buttonPanelLayout
                    .createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(deleteButton).addComponent(recordButton)
                    .addComponent(playButton))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));

        final GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // The panel is held at its preferred size on both axes, so after pack the undecorated
        // window is exactly the panel's size.
        layout.setHorizontalGroup(layout
            .createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(buttonPanel, GroupLayout.PREFERRED_SIZE,
                          GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE));
        layout.setVerticalGroup(layout
            .createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(buttonPanel, GroupLayout.PREFERRED_SIZE,
                          GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE));
    }

    private JPanel buttonPanel;

    /**
     * Package-private so the listeners can switch which of play, record and delete is enabled.
     */
    JButton deleteButton;

    JButton playButton;

    JButton recordButton;
}
