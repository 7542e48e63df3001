/*
 * A modal Swing dialog that asks for one line of text. show builds a fresh dialog, and runDialog
 * hands an InputDialogTask to CommsUtils.runOnEventThreadAndWait, then returns the DialogResult
 * that the task left in a Connection. The task fills in the label and field, shows the dialog and,
 * once it closes, checks confirmed. Only submit sets confirmed, and only for non-blank text. The
 * accepted text goes into the static result field, which every instance shares and which getResult
 * reads.
 */
package unnamed;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Window;

import javax.swing.Box;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;

public final class InputDialog extends JDialog
{
	/**
	 * Holds the text of the last confirmed dialog. InputDialogTask sets it to null at the start of
	 * each run, so after a cancel it stays null.
	 */
	static String result;

	/**
	 * Stays false when the dialog is closed by Cancel or by the window frame; InputDialogTask
	 * reads it after setVisible returns to pick ok or cancel.
	 */
	boolean confirmed = false;
	private JButton cancelButton;
	private Box.Filler spacer;
	JLabel messageLabel;
	private JButton okButton;
	private JPanel contentPanel;
	JTextField inputField;

	private InputDialog(Window parentWindow)
	{
		super(parentWindow);
		contentPanel = new JPanel();
		messageLabel = new JLabel();
		inputField = new JTextField();
		okButton = new JButton();
		cancelButton = new JButton();
		// Zero minimum and preferred size with a vertical maximum of 32767; the vertical group
		// pins it to 6 pixels above the label.
		spacer = new Box.Filler(new Dimension(0, 0), new Dimension(0, 0), new Dimension(0, 32767));
		setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		setTitle("Talk Link");
		setIconImages(Icons.featherIcons);
		// Modality makes setVisible(true) in InputDialogTask block until dispose, which is why the
		// task can read confirmed right after that call.
		setModal(true);
		setResizable(false);
		messageLabel.setFont(new Font("Trebuchet MS", Font.PLAIN, 16));
		messageLabel.setText("Message");
		inputField.setFont(new Font("Trebuchet MS", Font.PLAIN, 16));
		inputField.addKeyListener(new InputKeyListener(this));
		okButton.setFont(new Font("Trebuchet MS", Font.PLAIN, 14));
		okButton.setText("OK");
		okButton.addActionListener(new OkButtonListener(this));
		cancelButton.setFont(new Font("Trebuchet MS", Font.PLAIN, 14));
		cancelButton.setText("Cancel");
		cancelButton.addActionListener(new InputCancelListener(this));

		GroupLayout contentPanelLayout = new GroupLayout(contentPanel);
		contentPanel.setLayout(contentPanelLayout);
		// The label, spacer and field stretch across the width between the container gaps; a gap
		// that grows from a preferred 128 pixels pushes OK and Cancel to the right edge.
		contentPanelLayout.setHorizontalGroup(contentPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(contentPanelLayout.createSequentialGroup()
						.addContainerGap()
						.addGroup(contentPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
								.addComponent(inputField)
								.addGroup(GroupLayout.Alignment.TRAILING, contentPanelLayout.createSequentialGroup()
										.addGap(0, 128, Short.MAX_VALUE)
										.addComponent(okButton)
										.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
										.addComponent(cancelButton))
								.addComponent(spacer, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
								.addComponent(messageLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
						.addContainerGap()));
		// Gives OK and Cancel the same width, the wider of their two preferred widths.
		contentPanelLayout.linkSize(SwingConstants.HORIZONTAL, new Component[]{cancelButton, okButton});
		// Top to bottom: 6-pixel spacer, label, field at preferred height, an 18-pixel gap, then
		// both buttons on one baseline; the trailing container gap takes up any extra height.
		contentPanelLayout.setVerticalGroup(contentPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(contentPanelLayout.createSequentialGroup()
						.addContainerGap()
						.addComponent(spacer, GroupLayout.PREFERRED_SIZE, 6, GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(messageLabel)
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(inputField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.addGap(18, 18, 18)
						.addGroup(contentPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
								.addComponent(cancelButton)
								.addComponent(okButton))
						.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));

		// The content panel fills the dialog's content pane in both directions.
		GroupLayout layout = new GroupLayout(getContentPane());
		getContentPane().setLayout(layout);
		layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addComponent(contentPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
		layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addComponent(contentPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
		// This first pack uses the placeholder text; InputDialogTask packs again after setting the
		// real message and minimum width.
		pack();
	}

	private DialogResult runDialog(String message, String text)
	{
		// The task writes its outcome into this holder, and the value is read only after the wait
		// call returns.
		Connection<DialogResult> result = new Connection<>();
		CommsUtils.runOnEventThreadAndWait(new InputDialogTask(this, message, text, result));
		return result.result;
	}

	/**
	 * Each call makes a new dialog. The message becomes the label and text pre-fills the field,
	 * for example show(frame, "Name?", "Bob"). Read the entered text with getResult when this
	 * returns ok.
	 */
	public static DialogResult show(Window parentWindow, String message, String text)
	{
		InputDialog dialog;
		return (dialog = new InputDialog(parentWindow)).runDialog(message, text);
	}

	/**
	 * Returns the static text from the most recent confirmed dialog; it is null after a cancel or
	 * before any dialog has run.
	 */
	public static String getResult()
	{
		return result;
	}

	/**
	 * Called from the OK button listener and the field's key listener. Blank input such as "   "
	 * trims to empty, so the dialog stays open, the field regains focus and SoundEffect.invalid
	 * goes to CommsUtils.postIfNotNull. The stored text is not trimmed, so "  a " is kept as "  a
	 * ".
	 */
	final void submit()
	{
		if(!inputField.getText().trim().isEmpty())
		{
			confirmed = true;
			dispose();
		}
		else
		{
			inputField.requestFocusInWindow();
			CommsUtils.postIfNotNull(SoundEffect.invalid, null);
		}
	}
}
