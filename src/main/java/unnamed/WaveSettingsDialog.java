/*
 * Builds a borderless, non-focusable popup holding the wave streaming settings: two check boxes,
 * an amplification label, value and slider, a shortcuts check box, and a link. Each control gets a
 * mouse-exit listener that hides the popup once the pointer leaves the whole dialog, and most also
 * get an action or change listener. The layout is packed from the initial texts before stored
 * preferences are loaded into the controls. A log listener is registered last, once the dialog is
 * fully built.
 */
package unnamed;

import com.dordevex.preference.ApplicationPreferences;

import java.awt.Cursor;
import java.awt.Font;
import java.awt.Frame;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.LayoutStyle;

public final class WaveSettingsDialog extends JDialog {
	
	private JPanel contentPanel;
	
	/**
	 * Left package-private, unlike the panel and plain labels, so other classes in this package
	 * can reach it.
	 */
	JCheckBox sayCategoryCheckBox;
	
	JCheckBox publicWaveCheckBox;
	
	private JLabel amplificationLabel;
	
	/**
	 * Package-private. It starts as "100%" while the slider starts at 0.
	 */
	JLabel amplificationValueLabel;
	
	/**
	 * Covers the integer range -9 to 8. It is first placed at 0, then overwritten by the stored
	 * amplification preference.
	 */
	JSlider amplificationSlider;
	
	JCheckBox shortcutsCheckBox;
	
	private JLabel shortcutsLabel;

	public WaveSettingsDialog(Frame parentFrame) {
		super(parentFrame);
		
		contentPanel = new JPanel();
		sayCategoryCheckBox = new JCheckBox();
		publicWaveCheckBox = new JCheckBox();
		amplificationLabel = new JLabel();
		amplificationValueLabel = new JLabel();
		amplificationSlider = new JSlider();
		shortcutsCheckBox = new JCheckBox();
		shortcutsLabel = new JLabel();

		setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		setTitle("Echo Relay");
		// Keeps the popup from taking keyboard focus away from its parent frame when it appears.
		setFocusableWindowState(false);
		setIconImages(Icons.featherIcons);
		// This must be called while the dialog is not yet displayable. It therefore has to come
		// before pack(), which would make a later call throw.
		setUndecorated(true);
		setResizable(false);
		addMouseListener(new DialogMouseListener(this));

		// The line border gives the undecorated window a visible edge.
		contentPanel.setBorder(BorderFactory.createLineBorder(NimbusTheme.getControlShadowColor()));

		sayCategoryCheckBox.setText("Say the category name when selected");
		sayCategoryCheckBox.setToolTipText("Say the category name (text to speech) when a selection is made.");
		sayCategoryCheckBox.addMouseListener(new SayCategoryMouseListener(this));
		sayCategoryCheckBox.addActionListener(new SayCategoryActionListener(this));

		publicWaveCheckBox.setText("Always play waves in the public channel");
		publicWaveCheckBox.setToolTipText("Play waves in the public channel even when you are in the private channel.");
		publicWaveCheckBox.addMouseListener(new PublicWaveMouseListener(this));
		publicWaveCheckBox.addActionListener(new PublicWaveActionListener(this));

		amplificationLabel.setText("Amplification");
		amplificationLabel.setToolTipText("The amplification (volume) of wave streams.");
		amplificationLabel.addMouseListener(new AmplificationLabelMouseListener(this));

		amplificationValueLabel.setForeground(AppConstants.greenColor);
		amplificationValueLabel.setText("100%");
		amplificationValueLabel.setToolTipText("The amplification (volume) of wave streams.");
		amplificationValueLabel.addMouseListener(new AmplificationValueMouseListener(this));

		// Order matters. Setting the maximum first clamps the default value of 50 down to 8, the
		// minimum then widens the range to -9, and setValue(0) puts the knob in the middle.
		amplificationSlider.setMaximum(8);
		amplificationSlider.setMinimum(-9);
		amplificationSlider.setToolTipText("Increase or decrease the amplification (volume) of wave streams.");
		amplificationSlider.setValue(0);
		// The change listener is attached before the stored amplification is applied at the end of
		// the constructor. That later setValue therefore fires a change event whenever the stored
		// value differs from 0.
		amplificationSlider.addChangeListener(new AmplificationChangeListener(this));
		amplificationSlider.addMouseListener(new AmplificationSliderMouseListener(this));

		shortcutsCheckBox.setText("Enable keyboard shortcuts");
		shortcutsCheckBox.setToolTipText("Enable or disable wave streaming keyboard shortcuts.");
		shortcutsCheckBox.addMouseListener(new ShortcutsCheckBoxMouseListener(this));
		shortcutsCheckBox.addActionListener(new ShortcutsActionListener(this));

		shortcutsLabel.setFont(new Font("sansserif", Font.PLAIN, 10));
		shortcutsLabel.setForeground(AppConstants.greenColor);
		shortcutsLabel.setText("view keyboard shortcuts");
		shortcutsLabel.setToolTipText("View wave streaming keyboard shortcuts.");
		// Together with the small green font, the hand cursor makes this label behave visually
		// like a link; the press handling lives in ShortcutsLinkMouseListener.
		shortcutsLabel.setCursor(new Cursor(Cursor.HAND_CURSOR));
		shortcutsLabel.addMouseListener(new ShortcutsLinkMouseListener(this));

		GroupLayout contentPanelLayout = new GroupLayout(contentPanel);
		contentPanel.setLayout(contentPanelLayout);
		// All controls share one leading-aligned column between container gaps. Only the slider
		// stretches to the full width, and the zero-to-max gap absorbs any extra width beside the
		// other controls.
		contentPanelLayout.setHorizontalGroup(
			contentPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(contentPanelLayout.createSequentialGroup()
				.addContainerGap()
				.addGroup(contentPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
					.addGroup(contentPanelLayout.createSequentialGroup()
						.addGroup(contentPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
							.addGroup(contentPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
								.addComponent(sayCategoryCheckBox)
								.addComponent(publicWaveCheckBox,GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
								.addGroup(contentPanelLayout.createSequentialGroup()
									.addComponent(amplificationLabel)
									.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
									.addComponent(amplificationValueLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
							.addComponent(shortcutsCheckBox)
							.addComponent(shortcutsLabel))
						.addGap(0, 0, Short.MAX_VALUE))
					.addComponent(amplificationSlider, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
				.addContainerGap())
		);
		// Stacks the controls top to bottom with related spacing. The amplification label and
		// value share a baseline row, the slider is fixed at its preferred height, and the bottom
		// gap may grow.
		contentPanelLayout.setVerticalGroup(
			contentPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(contentPanelLayout.createSequentialGroup()
				.addContainerGap()
				.addComponent(sayCategoryCheckBox)
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addComponent(publicWaveCheckBox)
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addGroup(contentPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
					.addComponent(amplificationLabel)
					.addComponent(amplificationValueLabel))
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addComponent(amplificationSlider, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addComponent(shortcutsCheckBox)
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addComponent(shortcutsLabel)
				.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
		);

		// The content pane holds only the panel at its preferred size, so after pack() the dialog
		// is exactly as large as the panel wants.
		GroupLayout dialogLayout = new GroupLayout(getContentPane());
		getContentPane().setLayout(dialogLayout);
		dialogLayout.setHorizontalGroup(
			dialogLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addComponent(contentPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
		);
		dialogLayout.setVerticalGroup(
			dialogLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addComponent(contentPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
		);

		// Sizes are computed here from the initial texts and values, before preferences are
		// loaded.
		pack();
		
		// setSelected on a check box fires no ActionEvent, so loading these preferences does not
		// trigger the action listeners attached above; only the slider's change listener can fire.
		sayCategoryCheckBox.setSelected(ApplicationPreferences.isWaveStreamingCategoryTextToSpeech());
		publicWaveCheckBox.setSelected(ApplicationPreferences.isWaveStreamingPublicChannel());
		amplificationSlider.setValue(ApplicationPreferences.getWaveStreamingAmplification());
		shortcutsCheckBox.setSelected(ApplicationPreferences.isWaveStreamingEnableKeyShortcuts());
		
		// Registered as the final step of the constructor, so the listener only ever sees a fully
		// built dialog.
		Log.addListener(new DialogCloseListener(this));
	}

}
