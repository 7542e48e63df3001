/*
 * Edits the welcome message that is stored in ApplicationPreferences: a check box turns it on or
 * off, two radio buttons choose plain text or HTML, a text area holds up to 1200 characters, and
 * two spinners set the display window's width and height. The constructor builds the widgets,
 * loads each one from the preferences, and only then attaches the popup menu, the spinner
 * listeners and the document filter. Helper classes in the package reach into the package-private
 * fields, so those fields must stay non-private. Both the Close button and the title bar route to
 * saveAndClose, which writes the settings back and disposes the dialog.
 */
package unnamed;

import com.dordevex.preference.ApplicationPreferences;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTextArea;
import javax.swing.LayoutStyle;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;
import javax.swing.border.LineBorder;
import javax.swing.text.AbstractDocument;

/**
 * The WelcomeMessageDialog class is a dialog intended to allow the user to update their welcome message within the application and preview the message.
 */
public final class WelcomeMessageDialog extends JDialog {
	
	/**
	 * A popup menu that contains cut, copy, paste and delete actions for the message area.
	 * @see javax.swing.JMenuItem
	 * @see javax.swing.JPopupMenu
	 */
	JPopupMenu	popupMenu	= null;

	/**
	 * Construct and initialize a new WelcomeMessageDialog. 
	 * @param owner The frame parent of the dialog.
	 */
	public WelcomeMessageDialog(final Frame owner) {	
		super(owner);
		// Every widget field is null until initComponents runs, so it must come before any line
		// below that touches a control.
		initComponents();
		AnalyticsTracker.trackFocus("EditWelcomeMessageDialog");

		// The layout was packed at the end of initComponents, so the preferred size is already
		// computed and the dialog cannot be resized smaller than its laid-out form.
		setMinimumSize(getPreferredSize());
		
		welcomeCheckBox.setSelected(ApplicationPreferences.isServerWelcomeMessageEnabled());
		
		// setSelected fires no ActionEvent, so loading the format here does not trigger the
		// plain-text or HTML listeners or their preference writes.
		if (ApplicationPreferences.isServerWelcomeMessageTypeHtml()) {
			htmlRadio.setSelected(true);
		} else {
			plainRadio.setSelected(true);
		}
		
		messageArea.setText(ApplicationPreferences.getServerWelcomeMessageText());
		// The spinner values are loaded before their change listeners are attached further down,
		// so loading them does not write the same values straight back to the preferences.
		widthSpinner.setValue(ApplicationPreferences.getServerWelcomeMessageWidth());
		heightSpinner.setValue(ApplicationPreferences.getServerWelcomeMessageHeight());
		// Runs after the check box has its stored state, so the other controls open enabled or
		// disabled to match it.
		setControlsEnabled();

		popupMenu = new JPopupMenu();
		popupMenu.setBorder(new LineBorder(NimbusTheme.getBrownDarkerColor(), 1));

		@SuppressWarnings("serial")
		JMenuItem cutItem = new JMenuItem(new WelcomeMessageCutAction(this, "Cut"));
		
		@SuppressWarnings("serial")
		JMenuItem copyItem = new JMenuItem(new WelcomeMessageCopyAction(this, "Copy"));
		
		@SuppressWarnings("serial")
		JMenuItem pasteItem = new JMenuItem(new WelcomeMessagePasteAction(this, "Paste"));
		
		@SuppressWarnings("serial")
		JMenuItem deleteItem = new JMenuItem(new DeleteSelectionAction(this, "Delete"));
		
		// MessageMouseAdapter fetches these items by index as 0 cut, 1 copy, 2 paste and 3 delete,
		// so the order of these adds must stay in step with it.
		popupMenu.add(cutItem);
		popupMenu.add(copyItem);
		popupMenu.add(pasteItem);
		popupMenu.add(deleteItem);
		
		widthSpinner.addChangeListener(new WidthChangeListener(this));
		heightSpinner.addChangeListener(new HeightChangeListener(this));

		
		((AbstractDocument) messageArea.getDocument()).setDocumentFilter(
				new FilteringDocumentFilter(1200, null, null, false, new WelcomeMessageCallbackAdapter(this)));
		// Called once the stored text is loaded, so the label shows its real length straight away
		// rather than the "0/1200" placeholder. The 1200 passed to the filter above is the same
		// cap the label reports.
		updateCharCount();
	}
	
	/**
	 * Enables or disables the controls based on the status of the enable welcome message check box.
	 */
	final void setControlsEnabled() {
		// Only the check box and the Close button are left out, so the user can always turn the
		// message back on or close the dialog.
		countLabel.setEnabled(welcomeCheckBox.isSelected());
		htmlRadio.setEnabled(welcomeCheckBox.isSelected());
		plainRadio.setEnabled(welcomeCheckBox.isSelected());
		messageArea.setEnabled(welcomeCheckBox.isSelected());
		widthLabel.setEnabled(welcomeCheckBox.isSelected());
		widthSpinner.setEnabled(welcomeCheckBox.isSelected());
		heightLabel.setEnabled(welcomeCheckBox.isSelected());
		heightSpinner.setEnabled(welcomeCheckBox.isSelected());
		previewButton.setEnabled(welcomeCheckBox.isSelected());
	}
	
	/**
	 * Updates the controls after the welcome message check box was toggled and records the new state.
	 */
	final void welcomeCheckBoxToggled() {
		setControlsEnabled();
		AnalyticsTracker.trackFocus("Welcome message " + (welcomeCheckBox.isSelected() ? "enabled" : "disabled"));
	}
	
	/**
	 * Reloads the stored message text if the preferences hold no welcome message.
	 */
	final void reloadMessage() {
		// The radio listeners store the current text and format and then call this method. The
		// area is refilled from getServerWelcomeMessageText only when hasServerWelcomeMessage
		// reports false. Otherwise the typed text stays as it is.
		if (!ApplicationPreferences.hasServerWelcomeMessage()) {
			messageArea.setText(ApplicationPreferences.getServerWelcomeMessageText());
		}
	}
	
	/**
	 * Updates the count label for the current message length.
	 */
	final void updateCharCount() {
		// For example, 1200 characters show "1200 of 1200" in red, 1151 to 1199 show yellow, and
		// 1150 or fewer show white.
		int count = messageArea.getText().length();
		countLabel.setText(String.valueOf(count) + " of 1200");

		if (count == 1200) {
			countLabel.setForeground(Color.red);
		} else if (count > 1150) {
			countLabel.setForeground(Color.yellow);
		} else {
			countLabel.setForeground(Color.white);
		}
	}
	
	/**
	 * Saves the settings to the application preferences, applies them and closes the dialog.
	 */
	final void saveAndClose() {
		// Width and height are not written here. The spinner listeners store them on each change,
		// so by this point the preferences already hold them.
		ApplicationPreferences.setServerWelcomeMessageEnabled(welcomeCheckBox.isSelected());
		ApplicationPreferences.setServerWelcomeMessageTypeHtml(htmlRadio.isSelected());
		ApplicationPreferences.setServerWelcomeMessage(messageArea.getText());
		// The live message is updated with the same three values just stored, and this happens
		// before dispose releases the widgets.
		ServerWelcomeMessage.update(welcomeCheckBox.isSelected(), htmlRadio.isSelected(), messageArea.getText());
		dispose();
	}
	
	/**
	 * The welcome message check box was toggled.
	 */
	final void handleWelcomeCheckBox(ActionEvent event) {
		welcomeCheckBoxToggled();
	}
	
	/**
	 * The close button was pressed.
	 */
	final void handleCloseButton(ActionEvent event) {
		saveAndClose();
	}
	
	/**
	 * The dialog is closed from its title bar.
	 */
	final void handleWindowClosing(WindowEvent event) {
		saveAndClose();
	}
	
	/**
	 * This method is called from within the constructor to initialize the form.
	 */
	private void initComponents() {
		buttonGroup = new ButtonGroup();
		welcomeCheckBox = new JCheckBox();
		countLabel = new JLabel();
		plainRadio = new JRadioButton();
		htmlRadio = new JRadioButton();
		scrollPane = new JScrollPane();
		messageArea = new JTextArea();
		previewButton = new JButton();
		closeButton = new JButton();
		widthLabel = new JLabel();
		widthSpinner = new JSpinner();
		heightLabel = new JLabel();
		heightSpinner = new JSpinner();

		// With closing left to no default action, the window goes away only when code disposes it,
		// so a title-bar close can still save first.
		setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		setTitle("Crew Voice");
		setIconImages(Icons.featherIcons);
		// A modal dialog blocks the caller's setVisible(true) until dispose is called in
		// saveAndClose.
		setModal(true);
		addWindowListener(new WindowCloseAdapter(this));

		welcomeCheckBox.setText("Show Welcome Message");
		welcomeCheckBox.setToolTipText("When selected, your welcome message will be displayed when a user connects to your server.");
		welcomeCheckBox.addActionListener(
				new WelcomeMessageActionListener(this));

		countLabel.setFont(new Font("sansserif", Font.PLAIN, 10));
		countLabel.setHorizontalAlignment(SwingConstants.CENTER);
		countLabel.setText("0/1200");
		countLabel.setToolTipText("The number of remaining characters that can be added to the message.");

		buttonGroup.add(plainRadio);
		// This is only the default. The constructor then selects the radio that matches the stored
		// format.
		plainRadio.setSelected(true);
		plainRadio.setText("Plain Text");
		plainRadio.setToolTipText("Format the message with plain text.");
		plainRadio.addActionListener(new PlainTextListener(this));

		buttonGroup.add(htmlRadio);
		htmlRadio.setText("HTML");
		htmlRadio.setToolTipText("Format the message with basic HTML.");
		// Both radio buttons share one ButtonGroup, so selecting one clears the other, and each
		// listener reads htmlRadio to learn the format.
		htmlRadio.addActionListener(new HtmlListener(this));

		scrollPane.setBorder(new LineBorder(NimbusTheme.getBrownDarkColor(), 1));

		messageArea.setColumns(20);
		messageArea.setRows(5);
		messageArea.setTabSize(2);
		messageArea.setToolTipText("The body of your welcome message.");
		messageArea.setBorder(BorderFactory.createEmptyBorder(2, 5, 2, 5));
		// A right-button press shows the cut, copy, paste and delete menu, with each item enabled
		// according to the current selection and clipboard.
		messageArea.addMouseListener(new MessageMouseAdapter(this));
		scrollPane.setViewportView(messageArea);

		previewButton.setText("Preview");
		previewButton.setToolTipText("Preview the welcome message.");
		previewButton.addActionListener(new PreviewListener(this));

		closeButton.setText("Close");
		closeButton.addActionListener(
				new WelcomeMessageCloseButtonListener(this));

		widthLabel.setText("Width");
		widthLabel.setToolTipText("The width of the window that displays the message.  This may be reduced based on the user's screen.");

		// The spinner starts at 350, cannot go below 350, has no upper bound and steps by 5, so a
		// stored width of 400 is reached in ten steps from the minimum.
		widthSpinner.setModel(new SpinnerNumberModel(Integer.valueOf(350), Integer.valueOf(350), null, Integer.valueOf(5)));
		widthSpinner.setToolTipText("The width of the window that displays the message.  This may be reduced based on the user's screen.");

		heightLabel.setText("Height");
		heightLabel.setToolTipText("The height of the window that displays the message.  This may be reduced based on the user's screen.");

		// The height spinner works the same way, with a start and minimum of 260 and a step of 5.
		heightSpinner.setModel(new SpinnerNumberModel(Integer.valueOf(260), Integer.valueOf(260), null, Integer.valueOf(5)));
		heightSpinner.setToolTipText("The height of the window that displays the message.  This may be reduced based on the user's screen.");

		GroupLayout layout = new GroupLayout(getContentPane());
		getContentPane().setLayout(layout);
		layout.setHorizontalGroup(
			layout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(layout.createSequentialGroup()
				.addContainerGap()
				.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
					.addComponent(scrollPane)
					.addGroup(layout.createSequentialGroup()
						.addComponent(welcomeCheckBox)
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(countLabel, GroupLayout.DEFAULT_SIZE, 90, Short.MAX_VALUE)
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(plainRadio)
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(htmlRadio))
					.addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
						.addComponent(widthLabel)
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(widthSpinner, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(heightLabel)
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(heightSpinner, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
						.addComponent(previewButton)
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(closeButton)))
				.addContainerGap()));

		// Linking the two spinners makes them the same width, whichever one would prefer to be
		// wider.
		layout.linkSize(SwingConstants.HORIZONTAL, new Component[] {heightSpinner, widthSpinner});

		layout.setVerticalGroup(
			layout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(layout.createSequentialGroup()
				.addContainerGap()
				.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
					.addComponent(welcomeCheckBox)
					.addComponent(plainRadio)
					.addComponent(htmlRadio)
					.addComponent(countLabel))
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addComponent(scrollPane, GroupLayout.DEFAULT_SIZE, 243, Short.MAX_VALUE)
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
					.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
						.addComponent(heightLabel)
						.addComponent(heightSpinner, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
					.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
						.addComponent(closeButton)
						.addComponent(previewButton)
						.addComponent(widthLabel)
						.addComponent(widthSpinner, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
				.addContainerGap()));
		
		// pack sets the preferred size that the constructor later uses as the minimum size.
		pack();
	}

	// Variables declaration
	private JButton closeButton;
	private ButtonGroup buttonGroup;
	private JLabel countLabel;
	private JLabel heightLabel;
	/**
	 * The spinners, the radio, the text area and the check box are package-private because the
	 * preview, format, width and mouse helpers read them directly.
	 */
	JSpinner heightSpinner;

	JRadioButton htmlRadio;
	private JScrollPane scrollPane;
	JTextArea messageArea;
	private JRadioButton plainRadio;
	private JButton previewButton;
	private JLabel widthLabel;
	JSpinner widthSpinner;
	JCheckBox welcomeCheckBox;
	// End of variables declaration
}
