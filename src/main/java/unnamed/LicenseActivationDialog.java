/*
 * Modal, undecorated dialog that collects a 10-character license key and starts its activation.
 * LicenseKeyListener enables the activate button only when the field holds exactly 10 characters.
 * ActivateButtonListener or Enter then calls activate, which hands the work to ActivationTask on a
 * daemon thread and shows a working dialog. ActivationTask reads licenseKeyField, sets activated
 * on success and disposes this dialog. CancelButtonListener3 or the window close disposes it
 * without activating.
 */
package unnamed;

import java.awt.Component;
import java.awt.Font;
import java.awt.Window;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;
import javax.swing.text.AbstractDocument;

public final class LicenseActivationDialog extends JDialog
{
	/**
	 * Set to true only by ActivationTask after the server reports a successful activation; a
	 * caller can read it once the dialog has closed.
	 */
	boolean activated = false;
	/**
	 * Package-visible so LicenseKeyListener can toggle and query its enabled state.
	 */
	JButton activateButton;
	private JPanel contentPanel;
	private JButton cancelButton;
	private JLabel messageLabel;
	/**
	 * Package-visible because ActivationTask and LicenseKeyListener read its text.
	 */
	JTextField licenseKeyField;

	public LicenseActivationDialog(Window parentWindow)
	{
		super(parentWindow);
		contentPanel = new JPanel();
		messageLabel = new JLabel();
		licenseKeyField = new JTextField();
		activateButton = new JButton();
		cancelButton = new JButton();
		setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		setTitle("Talk Link");
		setIconImages(Icons.featherIcons);
		// Being modal, showing this dialog blocks the caller until it is disposed.
		setModal(true);
		// With no window frame, the line border set on contentPanel below is the only visible
		// edge.
		setUndecorated(true);
		setResizable(false);
		contentPanel.setBorder(BorderFactory.createLineBorder(NimbusTheme.getBorderColor()));
		messageLabel.setFont(new Font("sansserif", Font.PLAIN, 14));
		messageLabel.setText("Enter your license key and click 'Activate'.");
		licenseKeyField.setFont(new Font("sansserif", Font.PLAIN, 16));
		// The document filter built at the end of this constructor is given a limit of 10 and a
		// character set of ASCII letters and digits, matching this hint.
		licenseKeyField.setToolTipText("Enter your 10 digit, case sensitive, license key.");
		licenseKeyField.addKeyListener(new LicenseKeyListener(this));
		activateButton.setFont(new Font("sansserif", Font.PLAIN, 14));
		activateButton.setText("Activate");
		activateButton.setToolTipText("Activate your license.");
		// Starts disabled because the field starts empty; LicenseKeyListener enables it at 10
		// characters.
		activateButton.setEnabled(false);
		activateButton.addActionListener(new ActivateButtonListener(this));
		cancelButton.setFont(new Font("sansserif", Font.PLAIN, 14));
		cancelButton.setText("Cancel");
		cancelButton.addActionListener(new CancelButtonListener3(this));

		GroupLayout contentPanelLayout = new GroupLayout(contentPanel);
		contentPanel.setLayout(contentPanelLayout);
		contentPanelLayout.setHorizontalGroup(contentPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(contentPanelLayout.createSequentialGroup()
						.addContainerGap()
						.addGroup(contentPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
								.addComponent(messageLabel, GroupLayout.DEFAULT_SIZE, 308, Short.MAX_VALUE)
								.addGroup(contentPanelLayout.createSequentialGroup()
										.addComponent(licenseKeyField)
										.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
										.addComponent(activateButton)
										.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
										.addComponent(cancelButton)))
						.addContainerGap()));
		contentPanelLayout.setVerticalGroup(contentPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(contentPanelLayout.createSequentialGroup()
						.addContainerGap()
						.addComponent(messageLabel)
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addGroup(contentPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
								.addComponent(activateButton, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 32, GroupLayout.PREFERRED_SIZE)
								.addComponent(cancelButton, GroupLayout.Alignment.TRAILING)
								.addComponent(licenseKeyField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
						.addContainerGap()));
		// Gives both buttons the same height, so cancel takes the 32-pixel height set for
		// activate.
		contentPanelLayout.linkSize(SwingConstants.VERTICAL, new Component[]{activateButton, cancelButton});

		GroupLayout layout = new GroupLayout(getContentPane());
		getContentPane().setLayout(layout);
		layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addComponent(contentPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
		layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addComponent(contentPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
		// Sizes the dialog to the preferred sizes of the layout above before it is shown.
		pack();
		AnalyticsTracker.trackFocus("LicenseActivationDialog");
		(((AbstractDocument) licenseKeyField.getDocument())).setDocumentFilter(new FilteringDocumentFilter(10, "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789", null, true, null));
	}

	/**
	 * Called from the button listener or from Enter in the key field, on the event thread.
	 */
	final void activate()
	{
		AnalyticsTracker.trackFocus("LicenseActivationDialog cancel");
		AnalyticsTracker.trackFocus("LicenseActivationDialog activate");
		// The task receives this working dialog so its finally block can dispose it whatever the
		// outcome.
		WorkingDialog workingDialog = new WorkingDialog(this, "Working");
		// The network call runs on a separate daemon thread so the event thread stays free to
		// paint the working dialog.
		CommsUtils.startDaemonThread(new ActivationTask(this, workingDialog));
		workingDialog.setLocationRelativeTo(this);
		workingDialog.setVisible(true);
	}
}
