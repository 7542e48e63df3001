package unnamed;

import java.awt.Cursor;
import java.awt.Font;
import java.awt.Frame;
import java.util.List;

import javax.swing.DefaultListModel;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;
import javax.swing.border.LineBorder;
import javax.swing.text.AbstractDocument;

/**
 * A dialog for blacklisting user addresses.
 *
 */
@SuppressWarnings("serial")
public final class BlacklistDialog extends JDialog {

    /** a set of current entries */
    List entries = null;

    /** add button that adds entry to blacklist */
    JButton addButton;

    /** label for the blacklist */
    private JLabel blacklistLabel;

    /** list of blacklisted entries */
    JList blacklistList;

    /** scrollable component for blacklisted entries */
    private JScrollPane blacklistScroll;

    /** label indicating the clear functionality */
    JLabel clearLabel;

    /** label for the connected users list */
    private JLabel connectedUsersLabel;

    /** label indicating which field is for entering an IP address */
    private JLabel ipAddressLabel;

    /** text field for entering in a blacklist IP address */
    JTextField ipAddressField;

    /** remove button for removing the entry from the black list */
    JButton removeButton;

    /** separator that goes vertically between the lists */
    private JSeparator separator;

    /** list of connected users */
    JList connectedUsersList;

    /** the scrollable component for the connected users list */
    private JScrollPane connectedUsersScroll;

    /**
     * Creates a new form for blacklisting IP addresses.
     *
     * @param  frame  parent frame
     */
    public BlacklistDialog(final Frame frame) {
        super(frame);

        connectedUsersScroll = new JScrollPane();
        connectedUsersList = new JList<>();
        ipAddressLabel = new JLabel();
        ipAddressField = new JTextField();
        addButton = new JButton();
        separator = new JSeparator();
        blacklistLabel = new JLabel();
        clearLabel = new JLabel();
        blacklistScroll = new JScrollPane();
        blacklistList = new JList<>();
        removeButton = new JButton();
        connectedUsersLabel = new JLabel();

        // Closing the window does nothing by itself; any response to the close button comes from
        // the window listener added on the next line.
        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        setTitle("Buddy Comms");
        setIconImages(Icons.featherIcons);
        addWindowListener(new BlacklistWindowAdapter(this));

        connectedUsersLabel.setText("Connected Users");
        connectedUsersLabel.setToolTipText(
                "A list of users connected to the server.");

        // The scroll pane's border is removed because the list inside it draws its own one-pixel
        // line border.
        connectedUsersScroll.setBorder(null);
        connectedUsersScroll.setFocusable(false);
        connectedUsersList.setBorder(new LineBorder(
                NimbusTheme.getBrownDarkColor(), 1));
        // The list is given a DefaultListModel, which can be cleared and refilled when the
        // connected users change.
        connectedUsersList.setModel(
                new DefaultListModel<>());

        connectedUsersList.setSelectionMode(
                ListSelectionModel.SINGLE_SELECTION);
        connectedUsersList.setToolTipText(
                "A list of users connected to the server.");

        connectedUsersList.addListSelectionListener(
                new ConnectedUsersSelectionListener(this));

        connectedUsersScroll.setViewportView(connectedUsersList);

        ipAddressLabel.setText("IP Address");
        ipAddressLabel.setToolTipText("Add an IP address to the blacklist.");

        ipAddressField.setToolTipText("Add an IP address to the blacklist.");

        ipAddressField.addKeyListener(new BlacklistKeyAdapter(this));

        addButton.setText("Add Entry");
        addButton.setToolTipText(
                "Add the IP address entry to the blacklist.");

        // The button starts disabled because the address field starts empty.
        addButton.setEnabled(false);
        addButton.addActionListener(new AddEntryActionListener(this));

        separator.setOrientation(SwingConstants.VERTICAL);

        blacklistLabel.setText("Blacklist");
        blacklistLabel.setToolTipText("The blacklisted IP addresses.");

        clearLabel.setFont(new Font("sansserif", Font.PLAIN, 10));
        clearLabel.setForeground(AppConstants.greenColor);
        clearLabel.setText("clear");
        clearLabel.setToolTipText("Remove all entries from the blacklist.");

        clearLabel.setCursor(new Cursor(Cursor.HAND_CURSOR));
        clearLabel.addMouseListener(new ClearBlacklistMouseAdapter(this));

        // This must stay a DefaultListModel, because refreshBlacklist casts the model to that type
        // and any other model would throw ClassCastException.
        blacklistList.setModel(new DefaultListModel<>());
        blacklistList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        blacklistList.setToolTipText("The blacklisted IP addresses.");

        blacklistList.addListSelectionListener(
                new BlacklistSelectionListener(this));

        blacklistScroll.setViewportView(blacklistList);

        removeButton.setText("Remove Entry");
        removeButton.setToolTipText("Remove the selected entry.");

        // The button starts disabled because no entry is selected when the dialog opens.
        removeButton.setEnabled(false);
        removeButton.addActionListener(new RemoveEntryActionListener(this));

        // The layout has two columns split by a vertical separator: connected users and the add
        // controls on the left, the blacklist on the right. The 162 and 177 values are the
        // preferred width and height of the lists, and both lists may grow without limit.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(
                        GroupLayout.Alignment.LEADING)
                    .addComponent(connectedUsersLabel)
                    .addComponent(addButton, GroupLayout.DEFAULT_SIZE,
                        GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(connectedUsersScroll,
                        GroupLayout.DEFAULT_SIZE, 162, Short.MAX_VALUE)
                    .addComponent(ipAddressField)
                    .addComponent(ipAddressLabel))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(separator, GroupLayout.PREFERRED_SIZE,
                    GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(
                        GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(blacklistLabel)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED,
                            GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(clearLabel))
                    .addComponent(removeButton, GroupLayout.DEFAULT_SIZE,
                        GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(blacklistScroll, GroupLayout.DEFAULT_SIZE,
                        162, Short.MAX_VALUE))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(
                        GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(
                                GroupLayout.Alignment.BASELINE)
                            .addComponent(blacklistLabel)
                            .addComponent(clearLabel))
                        .addPreferredGap(
                                LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(blacklistScroll)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(removeButton))
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(connectedUsersLabel)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(connectedUsersScroll,
                                GroupLayout.DEFAULT_SIZE, 177, Short.MAX_VALUE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(ipAddressLabel)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(ipAddressField,
                                GroupLayout.PREFERRED_SIZE,
                                GroupLayout.DEFAULT_SIZE,
                                GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(addButton))
                    .addComponent(separator))
                .addContainerGap())
        );

        // pack() must come before setMinimumSize(getSize()), so that the minimum size equals the
        // packed preferred size rather than zero.
        pack();

        // This cast holds because a JTextField's default document is a PlainDocument, which is an
        // AbstractDocument. Setting a document of another type on the field would break it.
        AbstractDocument document = (AbstractDocument) ipAddressField
                .getDocument();
        document.setDocumentFilter(new HexDocumentFilter());

        // set minimum size to the preferred size
        setMinimumSize(getSize());

        // set the renderer
        connectedUsersList.setCellRenderer(new LabelCachingCellRenderer());
        // Each list gets its own renderer instance, so the two lists share no renderer state.
        blacklistList.setCellRenderer(new LabelCachingCellRenderer());

        ipAddressField.getDocument().addDocumentListener(
                new BlacklistFieldDocumentListener(this));

        // The blacklist is filled from the saved addresses as soon as the dialog is built.
        refreshBlacklist();
    }

    /**
     * Clears the current list of connected users and replaces it with a new
     * list.
     *
     * @param  list     list of connected users
     */
    public final void setConnectedUsers(final List list) {
        // The caller's list object itself is kept, not a copy, and the same object is passed to
        // the refresh task.
        entries = list;

        // The list widgets are not changed here; that work is handed to CommsUtils.runLater.
        CommsUtils.runLater(new BlacklistRefreshTask(this, list));
    }

    /**
     * Refreshes the blacklist.
     */
    final void refreshBlacklist() {

        // get the list model and clear it
        DefaultListModel model = (DefaultListModel) blacklistList.getModel();
        // The model is cleared first so that each refresh shows the saved list once, without
        // duplicates. The clear label is then enabled only when at least one entry exists.
        model.clear();

        // load the saved blacklist and update the list components
        List list = CommsUtils.loadSavedAddresses();
        // The unchecked cast requires every saved entry to be a String, or the loop throws
        // ClassCastException.
        for (String entry : (List<String>) list) {
            model.addElement(entry);
        }

        // enable/disable the clear label
        clearLabel.setEnabled(!model.isEmpty());
    }

    /**
     * Adds an entry to the blacklist.
     */
    final void addEntry() {

        // get the text in the IP address box and add it to the black list if
        // it's valid
        String value = ipAddressField.getText().trim();
        // Empty or invalid input is never saved, but the field is still cleared below.
        if (value != null && !value.isEmpty()
                && CommsUtils.isValidIpAddress(value)) {

            // add the IP address to the saved list if it (the IP address)
            // isn't already there
            List blacklist = CommsUtils.loadSavedAddresses();
            // An address is saved at most once. The list is written back only when an address was
            // actually added.
            if (!blacklist.contains(value)) {
                blacklist.add(value);
                CommsUtils.saveAddressList(blacklist);
            }
        }

        // clear the field (even if the IP address was invalid) and refresh the
        // black list components
        ipAddressField.setText(null);

        // The refresh, log and analytics calls run on every attempt, including when nothing was
        // added.
        refreshBlacklist();

        Log.blacklistSaved();

        AnalyticsTracker.trackFocus("Blacklist add entry");
    }
}
