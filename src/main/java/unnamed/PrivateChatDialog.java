package unnamed;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Frame;
import java.io.IOException;
import java.net.DatagramPacket;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.text.AbstractDocument;

/**
 * Dialog for a private conversation with one user, sent over the peer's existing UDP connection.
 */
public final class PrivateChatDialog extends JDialog
{
    // the user ID the private messages are sent to
    private int userId;
    // flag references to popup menus so we don't build them until needed
    JPopupMenu chatPopup = null;
    /**
     * Both popups stay null until the first right-click on their component builds them.
     */
    JPopupMenu inputPopup = null;
    // string builder for appending and viewing progressive chat history
    final StringBuilder chatHistory = new StringBuilder();
    // the peer hosting the chat room
    private HostConnection peer = null;

    /**
     * Creates new form PrivateChat
     *
     */
    public PrivateChatDialog(Frame parent, HostConnection peer, String peerNickname, int userId)
    {
        super(parent);
        // initComponents must run first because it creates inputField and chatPane, which are used
        // below. The title it sets is then replaced by the nickname title.
        initComponents();

        AnalyticsTracker.trackFocus("PrivateChatDialog");
        this.peer = peer;
        this.userId = userId;

        // set the peer name in the title
        setTitle("Private chat with " + peerNickname);

        // set a reasonable dimension
        setMinimumSize(new Dimension(240, 225));

        // set max chat length in input field
        AbstractDocument doc = (AbstractDocument)inputField.getDocument();
        // The length cap sits on the document, so it applies to anything that changes the input
        // field's text.
        doc.setDocumentFilter(new FilteringDocumentFilter(1300, null, null, true, null));

        // give the input field the focus
        inputField.requestFocusInWindow();

        // allow hyperlinks in editor pane
        chatPane.addHyperlinkListener(new PrivateChatHyperlinkListener(this));
    }

    /** Sends a private message from the input field and deletes the input text. */
    final void sendMessage()
    {
        // Surrounding whitespace is dropped. A whitespace-only entry sends nothing and, by
        // returning here, leaves the input text untouched.
        String msg = inputField.getText().trim();
        if (msg.isEmpty()) {return;}
        // only send while the connection is open
        if (!peer.socket.isClosed())
        {
            // With the socket closed the message is dropped without notice, but the input is still
            // cleared below.
            byte[] data = HostPacketType.buildClientPrivateChat(userId, msg);
            try
            {
                DatagramPacket packet = new DatagramPacket(data, data.length, peer.address, peer.port);
                // bytesSent is read after encrypt, so it counts whatever length encryption leaves
                // on the packet.
                peer.encryptor.encrypt(packet);
                peer.socket.send(packet);
                // count the bytes sent
                peer.bytesSent += packet.getLength();
            }
            catch (CryptoException | IOException e) {Log.error(e.toString(), e);}
        }
        // clear out the input box and keep focus there
        inputField.setText(null);
        // This is also reached after a failed send, so the typed text is lost and only the log
        // records the error.
        inputField.requestFocusInWindow();
    }

// <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        chatScroll = new JScrollPane();
        chatPane = new JEditorPane();
        inputField = new JTextField();
        sendButton = new JButton();

        // Closing disposes the dialog instead of hiding it.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Buddy Comms");
        setIconImages(Icons.featherIcons);

        chatScroll.setBorder(BorderFactory.createLineBorder(NimbusTheme.getBrownDarkColor()));
        chatScroll.setToolTipText("The private chat messages.");

        // JEditorPane fires hyperlink events only when not editable, which the hyperlink listener
        // added in the constructor depends on.
        chatPane.setEditable(false);
        chatPane.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        // HTML mode lets the div markup built by ChatMessageUpdater render as styled blocks.
        chatPane.setContentType("text/html");
        chatPane.setToolTipText("The private chat messages.");
        chatPane.setCursor(new Cursor(Cursor.TEXT_CURSOR));
        chatPane.addMouseListener(new ChatMouseListener(this));
        chatScroll.setViewportView(chatPane);

        inputField.setToolTipText("Enter your message and press enter or click 'Send'.");
        inputField.addMouseListener(new InputMousePressListener(this));
        inputField.addKeyListener(new EnterKeyListener(this));

        sendButton.setText("Send");
        sendButton.setToolTipText("Send the private message to the user.");
        sendButton.addActionListener(new SendListener(this));

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(chatScroll)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(inputField, GroupLayout.DEFAULT_SIZE, 219, Short.MAX_VALUE)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(sendButton)))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(chatScroll, GroupLayout.DEFAULT_SIZE, 231, Short.MAX_VALUE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(inputField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(sendButton))
                .addContainerGap())
        );

        // pack sizes the dialog to preferred sizes; the constructor sets the 240 by 225 minimum
        // afterwards.
        pack();
    }// </editor-fold>//GEN-END:initComponents

// <editor-fold defaultstate="collapsed" desc="Generated Fields">//GEN-BEGIN:variables
    JScrollPane chatScroll;
    JEditorPane chatPane;
    JTextField inputField;
    private JButton sendButton;
// End of variables declaration//GEN-END:variables
// </editor-fold>
}
