/*
 * Shows a modal dialog that walks the user through calibrating acoustic echo cancellation. The
 * constructor applies a fixed set of audio settings through MainFrame.audioContext, then fills an
 * HTML pane with a selection page containing two links. InstructionsLinkListener reacts to those
 * links by calling buildInstructions again for headset or speaker instructions and enabling the
 * Begin button. The Begin, Cancel and Manual Calibration buttons each get a listener that receives
 * this dialog, so those listeners reach its package-visible fields directly.
 */
package unnamed;

import com.dordevex.preference.ApplicationPreferences;

import java.awt.Frame;
import java.net.URL;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JScrollPane;
import javax.swing.LayoutStyle;

/**
 * The dialog for calibrating acoustic echo cancellation.
 */
public final class AecCalibrationDialog extends JDialog {
    /**
     * The current audio settings.
     */
    AudioSettings audioSettings = MainFrame.audioContext.getAudioSettings();

    /**
     * Constructor.
     *
     * @param owner The parent window.
     */
    public AecCalibrationDialog (final Frame owner) {
        super(owner);
        // Must run before the lines below, because instructionsPane and beginButton are only
        // created inside initComponents. The audioSettings field initializer has already run by
        // this point, so it reads getAudioSettings() before the calibration settings are applied.
        initComponents();
        AnalyticsTracker.trackFocus("AcousticEchoCancellationCalibrationDialog");
        // Applies a fixed set of audio settings for calibration before any instructions are shown,
        // taking the voice quality from the current application preferences.
        MainFrame.audioContext.applyAudioSettings(654, 0, 0, 2, ApplicationPreferences.defaultVoiceQuality, false, false, 4000, 6000, true);
        // Starts on the selection page, so the headset flag is ignored here and Begin stays
        // disabled until a configuration link is chosen.
        instructionsPane.setText(buildInstructions(true, false));
        // Moves the caret to the start so the pane is scrolled to the top rather than left
        // wherever setText put the caret.
        instructionsPane.setCaretPosition(0);
        // The listener swaps this pane's text to the chosen configuration's instructions when a
        // link is clicked.
        instructionsPane.addHyperlinkListener(new InstructionsLinkListener(this));
    }

    /**
     * Build instructions.
     *
     * @param selection True if the selection page should be built.
     * @param headset If not the selection screen, whether the instructions are for headsets or traditional configurations.
     *
     * @return The instructions.
     */
    final String buildInstructions(final boolean selection, final boolean headset) {
        // When selection is true, the headset argument is not read. The two remaining branches
        // differ only in their first two paragraphs.
        if (selection) {
            // getResource returns null when the image is not on the classpath, and string
            // concatenation then writes the text "null" into the img src.
            URL headsetImage = getClass().getResource("/com/dordevex/view/image/calibrateHeadset.png");
            URL traditionalImage = getClass().getResource("/com/dordevex/view/image/calibrateTraditional.png");
            // The href values 'headset' and 'traditional' are the exact strings
            // InstructionsLinkListener switches on, so renaming one requires renaming the other.
            return "<div style='font-size:10px'>" + "Acoustic echo cancellation (AEC) helps prevent other users from hearing themselves echo due to feedback from your speakers to your microphone.  If you hear yourself echo, ask the offending user to turn on AEC." + "<br/><br/>" +
                    "AEC requires calibration to properly align the input and output audio signals to cancel the echo.  Without calibration, AEC might not function properly." + "<br/><br/>" +
                    "AEC is typically not necessary when you use a high quality headset because your microphone cannot hear your speakers (no echo).  Low quality headsets often transmit audio from the speakers to the microphone and need AEC to prevent echo." + "<br/><br/>" +
                    "Please select your configuration" + "<br/><br/>" +
                    "<img src='" + headsetImage + "'>&nbsp;" + "<a style='color:white' href='headset'>I use a headset</a><br/><br/>" +
                    "<img src='" + traditionalImage + "'>&nbsp;" + "<a style='color:white' href='traditional'>I use a microphone and speakers</a>" +
                    "</div>";
        } else if (headset) {
            return "<div style='font-size:10px'>" +
                    "Take your headset off and place it on a stable surface.  Do not touch or breath on your headset during calibration." + "<br/><br/>" +
                    "Make sure your volume is up loud enough that your microphone can hear your headset's speakers.  Make sure your microphone is not muted." + "<br/><br/>" +
                    "Calibration requires silence.  Ensure that your environment is quiet." + "<br/><br/>" +
                    "You will hear a moment of silence, followed by a high pitch tone and another short moment of silence." + "<br/><br/>" +
                    "Click the 'Begin' button to perform the calibration." +
                    "</div>";
        } else {
            return "<div style='font-size:10px'>" +
                    "If possible, point your microphone towards your speakers.  Do not touch or breath on your microphone during calibration." + "<br/><br/>" +
                    "Make sure your volume is up loud enough that your microphone can hear your speakers.  Make sure your microphone is not muted." + "<br/><br/>" +
                    "Calibration requires silence.  Ensure that your environment is quiet." + "<br/><br/>" +
                    "You will hear a moment of silence, followed by a high pitch tone and another short moment of silence." + "<br/><br/>" +
                    "Click the 'Begin' button to perform the calibration." +
                    "</div>";
        }
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents()
    {
        scrollPane = new javax.swing.JScrollPane();
        instructionsPane = new javax.swing.JEditorPane();
        calibrateButton = new javax.swing.JButton();
        beginButton = new javax.swing.JButton();
        cancelButton = new javax.swing.JButton();

        // Closing the window disposes the dialog instead of only hiding it.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Buddy Comms");
        setIconImages(Icons.featherIcons);
        // Being modal, the dialog blocks input to its owner frame while it is visible.
        setModal(true);

        scrollPane.setBorder(BorderFactory.createLineBorder(NimbusTheme.getBrownDarkColor()));

        instructionsPane.setEditable(false);
        instructionsPane.setBorder(BorderFactory.createEmptyBorder(2, 5, 2, 5));
        // The content type has to be HTML before any text is set, or the markup from
        // buildInstructions would be shown as literal text.
        instructionsPane.setContentType("text/html");
        instructionsPane.setText("");
        scrollPane.setViewportView(instructionsPane);

        calibrateButton.setText("Manual Calibration");
        calibrateButton.setToolTipText("Manually calibrate Acoustic Echo Cancellation (for advanced users).");

        // Each of the three button listeners is given this dialog, so they can act on its fields
        // and settings.
        calibrateButton.addActionListener(new OpenManualCalibrationListener(this));

        beginButton.setText("Begin");
        // Begin starts disabled, and InstructionsLinkListener enables it once a link is activated,
        // so calibration cannot begin before a configuration is picked.
        beginButton.setEnabled(false);

        beginButton.addActionListener(new BeginCalibrationListener(this));

        cancelButton.setText("Cancel");

        cancelButton.addActionListener(new CancelCalibrationListener(this));

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // Horizontally, the scroll pane spans the full width. Below it sits a single row where a
        // gap of at least 85 that can grow without limit pushes Begin and Cancel to the right,
        // while Manual Calibration stays on the left.
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(GroupLayout.Alignment.TRAILING,
                                layout.createSequentialGroup()
                                        .addContainerGap().addGroup(
                                layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                        .addComponent(scrollPane).addGroup(
                                        layout.createSequentialGroup()
                                                .addComponent(calibrateButton)
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 85, Short.MAX_VALUE)
                                                .addComponent(beginButton)
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(cancelButton)))
                                        .addContainerGap())
        );
        // Vertically, the scroll pane prefers 380 pixels and takes any extra height. The three
        // buttons are baseline-aligned in one row beneath it.
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                                .addContainerGap()
                                .addComponent(scrollPane, GroupLayout.DEFAULT_SIZE, 380, Short.MAX_VALUE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(beginButton)
                                        .addComponent(calibrateButton)
                                        .addComponent(cancelButton))
                                .addContainerGap())
        );
        // Sizes the dialog to its components' preferred sizes, so the 380-pixel preferred pane
        // height sets the initial window height.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    // Variables declaration - do not modify//GEN-BEGIN:variables
    /**
     * The start calibration button.
     */
    JButton beginButton;

    /**
     * The button to cancel calibration.
     */
    private JButton cancelButton;

    /**
     * The calibration instructions.
     */
    JEditorPane instructionsPane;

    /**
     * The button to open manual calibration.
     */
    private JButton calibrateButton;

    /**
     * The scroll pane for the instructions.
     */
    private JScrollPane scrollPane;

}
