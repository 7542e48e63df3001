package unnamed;

import com.dordevex.preference.ApplicationPreferences;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentEvent;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.WindowConstants;

/**
 * The audio wizard: records the room's noise, then the user's speech, and
 * derives the amplification and the voice-activation sensitivity from them
 * (see {@link GainCalculationTask}).
 */
public final class AudioWizardDialog extends JDialog {

    /** the wizard page shown: 0 introduction, 1 noise recorded, 2 speech recorded, 3 finished */
    private int step;

    /** the audio settings from before the wizard, restored when it is closed early */
    private final AudioSettings audioSettings = MainFrame.audioContext.getAudioSettings();

    /** the recorded speech frames */
    final List<byte[]> allChunks = new ArrayList<>();

    /** the recorded noise frames */
    final List<byte[]> noiseChunks = new ArrayList<>();

    /** speech samples must be louder than this to count as speech */
    int noiseThreshold;

    /** noise reduction on */
    boolean noiseReductionEnabled = audioSettings.noiseReduction;

    /** the user has a headset (no echo cancellation needed) */
    boolean usingHeadset;

    /** the recording in progress, if any */
    private NoiseCalibrationTask recording;

    JTextArea messageArea;

    JButton nextButton;

    private JButton cancelButton;

    private JCheckBox headsetCheckBox;

    /**
     * Creates the wizard.
     *
     * @param owner The parent window.
     */
    public AudioWizardDialog(final Frame owner) {
        super(owner);
        initComponents();
        AnalyticsTracker.trackFocus("AudioWizardDialog");
    }

    private void initComponents() {
        messageArea = new JTextArea();
        nextButton = new JButton();
        cancelButton = new JButton();
        headsetCheckBox = new JCheckBox();

        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        setTitle("Buddy Comms");
        setIconImages(Icons.featherIcons);
        setModal(true);
        addComponentListener(new WizardShownListener(this));
        addWindowListener(new WizardWindowClosingListener(this));

        messageArea.setEditable(false);
        messageArea.setLineWrap(true);
        messageArea.setWrapStyleWord(true);
        messageArea.setRows(12);
        messageArea.setColumns(40);
        messageArea.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        final JScrollPane scrollPane = new JScrollPane(messageArea);
        scrollPane.setBorder(BorderFactory.createLineBorder(NimbusTheme.getBrownDarkColor()));

        headsetCheckBox.setText("I use a headset");
        headsetCheckBox.setToolTipText("Tick if your microphone cannot hear your speakers (no echo cancellation is needed).");

        nextButton.setText("Next");
        nextButton.addActionListener(new WizardActionListener(this));
        cancelButton.setText("Cancel");
        cancelButton.addActionListener(new WizardActionListener(this));

        final JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttonPanel.add(headsetCheckBox);
        buttonPanel.add(nextButton);
        buttonPanel.add(cancelButton);

        final JPanel contentPanel = new JPanel(new BorderLayout(0, 5));
        contentPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        contentPanel.add(scrollPane, BorderLayout.CENTER);
        contentPanel.add(buttonPanel, BorderLayout.SOUTH);
        setContentPane(contentPanel);
        pack();
    }

    /**
     * Shows the introduction when the wizard appears.
     *
     * @param event The event.
     */
    final void showWizard(final ComponentEvent event) {
        step = 0;
        messageArea.setText("This wizard adjusts your microphone amplification and voice activation sensitivity."
                + "\n\nFirst the background noise of your room is recorded for a few seconds: please stay silent."
                + "  Then you will be asked to speak normally for a few seconds."
                + "\n\nTick 'I use a headset' if your microphone cannot hear your speakers."
                + "\n\nPress 'Next' to record the background noise.");
        nextButton.setText("Next");
        nextButton.setEnabled(true);
        nextButton.requestFocusInWindow();
    }

    /**
     * Handles the Next and Cancel buttons.
     *
     * @param event The event.
     */
    final void runWizardAction(final ActionEvent event) {
        if (event.getSource() == cancelButton) {
            onClose(null);
            return;
        }
        switch (step) {
            case 0:
                usingHeadset = headsetCheckBox.isSelected();
                headsetCheckBox.setEnabled(false);
                // record what the microphone gives, without amplification, noise reduction, echo cancellation or isolation
                MainFrame.audioContext.applyAudioSettings(audioSettings.activationLevel, 0, audioSettings.playbackVolume, audioSettings.buffer,
                        audioSettings.voiceQuality, false, false, audioSettings.isolationLow, audioSettings.isolationHigh, false);
                messageArea.setText("Recording the background noise.  Please stay silent...");
                startRecording(noiseChunks);
                break;
            case 1:
                if (noiseChunks.isEmpty()) {
                    microphoneNotHeard();
                    return;
                }
                noiseThreshold = findNoiseThreshold();
                messageArea.setText("Now speak into your microphone as you normally would, until the recording has finished.  Recording...");
                startRecording(allChunks);
                break;
            case 2:
                if (allChunks.isEmpty()) {
                    microphoneNotHeard();
                    return;
                }
                recording = null;
                messageArea.setText("Processing the recordings...");
                nextButton.setEnabled(false);
                CommsUtils.startDaemonThread(new GainCalculationTask(this));
                break;
            default:
                ApplicationPreferences.setAudioWizardCompleted(true);
                dispose();
                return;
        }
        step++;
    }

    /**
     * Records into the given list; the Next button is enabled again when
     * the recording has finished (RecordingFinishedTask).
     */
    private void startRecording(final List<byte[]> chunks) {
        nextButton.setEnabled(false);
        recording = new NoiseCalibrationTask(this, chunks);
        CommsUtils.startDaemonThread(recording);
    }

    /**
     * Ends the wizard when the recording got nothing from the microphone.
     */
    private void microphoneNotHeard() {
        ConfirmDialog.showOk(this, "No audio was received from your microphone.\nCheck that it is connected, then open the audio wizard again.");
        onClose(null);
    }

    /**
     * The noise level that speech must exceed: the median magnitude of the
     * recorded noise plus twice its standard deviation.
     */
    private int findNoiseThreshold() {
        final List<Integer> values = new ArrayList<>();
        for (final byte[] chunk : noiseChunks) {
            for (int i = 0; i + 1 < chunk.length; i += 2) {
                values.add(Math.abs(CommsUtils.bytesToShort(chunk[i], chunk[i + 1])));
            }
        }
        if (values.isEmpty()) {
            return 0;
        }
        return CommsUtils.medianOf(values) + (int) (2 * CommsUtils.stdDevOfIntegers(values));
    }

    /**
     * Sets whether noise reduction is used by the settings the wizard applies.
     *
     * @param enabled True to use noise reduction.
     */
    final void setNoiseReductionTypeEnabled(final boolean enabled) {
        noiseReductionEnabled = enabled;
    }

    /**
     * Closes the wizard: when it has finished it is marked completed,
     * otherwise the recording is stopped and the settings from before are
     * restored.
     *
     * @param event The event, or null for the Cancel button.
     */
    final void onClose(final WindowEvent event) {
        if (step == 3 && nextButton.isEnabled()) {
            ApplicationPreferences.setAudioWizardCompleted(true);
        } else {
            if (recording != null) {
                recording.cancelled = true;
            }
            MainFrame.audioContext.applyAudioSettings(audioSettings.activationLevel, audioSettings.amplification, audioSettings.playbackVolume,
                    audioSettings.buffer, audioSettings.voiceQuality, audioSettings.noiseReduction, audioSettings.echoCancellation,
                    audioSettings.isolationLow, audioSettings.isolationHigh, audioSettings.voiceIsolation);
        }
        dispose();
    }
}
