/*
 * Modal dialog for setting the echo-cancellation offset and tail length by hand, each with a
 * slider from 1 to 5. The sliders start at the stored preferences; OK saves and applies them and
 * sets confirmed, while Cancel or closing the window only disposes. Because the dialog is modal,
 * whoever opens it can read confirmed once setVisible returns.
 */
package unnamed;

import com.dordevex.preference.ApplicationPreferences;

import java.awt.Window;

import javax.swing.GroupLayout;
import javax.swing.JDialog;
import javax.swing.LayoutStyle;

/**
 * Manually calibrate AEC.
 */
public final class ManualCalibrationDialog extends JDialog {
    /**
     * Set when the settings are applied with OK.
     */
    boolean confirmed = false;

    /**
     * Constructor.
     *
     * @param owner The parent dialog.
     */
    public ManualCalibrationDialog(final Window owner) {
        super(owner);
        initComponents();
        // Reports that this dialog has gained focus, under a fixed name.
        AnalyticsTracker.trackFocus("AcousticEchoCancellationManualCalibrationDialog");
        // Runs after initComponents, so the stored values replace the slider defaults of 2 and 3.
        // JSlider clamps out-of-range values, so a stored offset of 7 would show as 5.
        offsetSlider.setValue(ApplicationPreferences.getAecOffset());
        tailSlider.setValue(ApplicationPreferences.getAecTailLength());
    }

    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents()
    {
        descriptionLabel = new javax.swing.JLabel();
        offsetLabel = new javax.swing.JLabel();
        offsetSlider = new javax.swing.JSlider();
        tailLabel = new javax.swing.JLabel();
        tailSlider = new javax.swing.JSlider();
        okButton = new javax.swing.JButton();
        cancelButton = new javax.swing.JButton();

        // Closing the window disposes it without setting confirmed, so the result is the same as
        // pressing Cancel.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Buddy Comms");
        setIconImages(Icons.featherIcons);
        // Modal, so setVisible(true) blocks the caller until dispose;
        // OpenManualCalibrationListener relies on this to read confirmed afterwards.
        setModal(true);
        setResizable(false);

        // Font style 0 is Font.PLAIN.
        descriptionLabel.setFont(new java.awt.Font("sansserif", 0, 14)); // NOI18N
        // The html wrapper lets the long text wrap inside the label's width instead of staying on
        // one line.
        descriptionLabel.setText("<html><body>The offset represents the number of frames of audio from the input (microphone) to the output (speakers).  The tail length represents the  room reverberation time in audio frames.  Try a variety of settings until you find the right configuration for your computer.  The tail length can typically be left at the default value.  The most important parameter is the offset.</body></html>");
        descriptionLabel.setVerticalAlignment(javax.swing.SwingConstants.TOP);

        // The default named in this text matches the slider's initial value below.
        offsetLabel.setText("Offset (default value = 2)");

        // Integer steps from 1 to 5 with a tick and a label at every value, so only five offsets
        // can be chosen.
        offsetSlider.setMajorTickSpacing(1);
        offsetSlider.setMaximum(5);
        offsetSlider.setMinimum(1);
        offsetSlider.setMinorTickSpacing(1);
        offsetSlider.setPaintLabels(true);
        offsetSlider.setPaintTicks(true);
        offsetSlider.setValue(2);

        // The default named in this text matches the initial value of tailSlider.
        tailLabel.setText("Tail Length (default value = 3)");

        tailSlider.setMajorTickSpacing(1);
        tailSlider.setMaximum(5);
        tailSlider.setMinimum(1);
        tailSlider.setMinorTickSpacing(1);
        tailSlider.setPaintLabels(true);
        tailSlider.setPaintTicks(true);
        tailSlider.setValue(3);

        okButton.setText("OK");

        // OK stores the slider values, applies them, and sets confirmed before disposing.
        okButton.addActionListener(new ManualOkListener(this));

        cancelButton.setText("Cancel");

        // Cancel only disposes, so nothing is saved and confirmed stays false.
        cancelButton.addActionListener(new ManualCancelListener(this));

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // Horizontally, the description and both sliders stretch to the full width, with
        // offsetSlider preferring 366 pixels. A flexible gap pushes OK and Cancel to the right
        // edge, and the two labels stay left-aligned.
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addComponent(descriptionLabel, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                                        .addComponent(offsetSlider, GroupLayout.DEFAULT_SIZE, 366, Short.MAX_VALUE)
                                        .addComponent(tailSlider, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                                                .addGap(0, 0, Short.MAX_VALUE)
                                                .addComponent(okButton)
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(cancelButton))
                                        .addGroup(layout.createSequentialGroup()
                                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                        .addComponent(tailLabel)
                                                        .addComponent(offsetLabel))
                                                .addGap(0, 0, Short.MAX_VALUE)))
                                .addContainerGap())
        );
        // Vertically, the description takes any extra height above a preferred 145 pixels. The
        // labels and sliders follow at preferred sizes, and the two buttons share a baseline.
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                                .addContainerGap()
                                .addComponent(descriptionLabel, GroupLayout.DEFAULT_SIZE, 145, Short.MAX_VALUE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(offsetLabel)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(offsetSlider, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(tailLabel)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(tailSlider, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(cancelButton)
                                        .addComponent(okButton))
                                .addContainerGap())
        );
        // Sizes the dialog to its preferred layout; since resizing is turned off, this size is
        // final.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    // Variables declaration - do not modify//GEN-BEGIN:variables
    /**
     * The cancel button.
     */
    private javax.swing.JButton cancelButton;

    /**
     * The label.
     */
    private javax.swing.JLabel descriptionLabel;

    /**
     * The label.
     */
    private javax.swing.JLabel offsetLabel;

    /**
     * The slider for the offset.
     */
    javax.swing.JSlider offsetSlider;

    /**
     * The tail label.
     */
    private javax.swing.JLabel tailLabel;

    /**
     * The sleder for the tail.
     */
    javax.swing.JSlider tailSlider;

    /**
     * The ok button.
     */
    private javax.swing.JButton okButton;
}
