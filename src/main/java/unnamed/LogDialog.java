package unnamed;

import java.awt.Frame;
import java.text.SimpleDateFormat;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.LayoutStyle;
import javax.swing.WindowConstants;

/**
 * A dialog that displays log information.
 * 
 */
@SuppressWarnings("serial")
public final class LogDialog extends JDialog {
    
    /** formatter for log entries */
    SimpleDateFormat dateFormat = new SimpleDateFormat("M/d H:mm:ss");
    
    /** number of log entries */
    int entryCount = 0;
    
    /** button to close the dialog (window) */
    private JButton closeButton;
    
    /** scroll panel for the log area */
    private JScrollPane scrollPane;
    
    /** text area for displaying log information */
    JTextArea logArea;

    /**
     * Creates a new log dialog.
     * 
     * @param  frame  parent frame
     */
    public LogDialog(final Frame frame) {
        // Passing the frame makes it the dialog's owner, which modality below relies on.
        super(frame);
        
        // Components are created first because the GroupLayout groups below refer to these exact
        // instances.
        scrollPane = new JScrollPane();
        logArea = new JTextArea();
        closeButton = new JButton();

        // Closing the window disposes the dialog instead of only hiding it, releasing its native
        // resources.
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Buddy Comms");
        setIconImages(Icons.featherIcons);
        // Being modal, showing this dialog blocks input to other windows until it is closed.
        setModal(true);

        // The area is read-only, and word-wrap style makes long lines break at word boundaries
        // rather than mid-word.
        logArea.setEditable(false);
        logArea.setColumns(20);
        logArea.setLineWrap(true);
        logArea.setRows(5);
        logArea.setWrapStyleWord(true);

        // The text area sits in the scroll pane's viewport so text longer than the visible area
        // can be scrolled.
        scrollPane.setViewportView(logArea);

        closeButton.setText("Close");
        // The listener is given this dialog so it can act on it when Close is pressed.
        closeButton.addActionListener(new LogDialogCloseListener(this));

        // GroupLayout only lays out the container it was built for, so it is both created from and
        // installed on the content pane.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // Horizontally, the scroll pane prefers 283 pixels and can grow without limit, while an
        // expandable zero-minimum gap pushes the button to the right edge.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(
                        GroupLayout.Alignment.LEADING)
                    .addComponent(scrollPane, GroupLayout.DEFAULT_SIZE, 283,
                            Short.MAX_VALUE)
                    .addGroup(GroupLayout.Alignment.TRAILING,
                        layout.createSequentialGroup()
                            .addGap(0, 0, Short.MAX_VALUE)
                            .addComponent(closeButton)))
                .addContainerGap())
        );
        // Vertically, the scroll pane prefers 224 pixels and absorbs any extra height, with a
        // related-component gap above the button.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(scrollPane, GroupLayout.DEFAULT_SIZE, 224,
                        Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(closeButton)
                .addContainerGap())
        );

        // Sizes the dialog to the layout's preferred sizes, so it must follow the layout setup.
        pack();
    }
}
