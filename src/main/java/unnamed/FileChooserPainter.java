/*
 * Paints the file chooser background and, on the first paint of a given chooser, restyles its
 * child components. The component name serves as a marker: once it is set, later paints only fill
 * the background. If the chooser has an accessory whose class name contains
 * ImportImageDetailsPanel, controlColor is used for both the child panels and the fill; otherwise
 * disabledColor is used for both.
 */
package unnamed;

import java.awt.BasicStroke;
import java.awt.Component;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.util.ArrayList;
import java.util.List;

import javax.accessibility.Accessible;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.ListCellRenderer;
import javax.swing.Painter;
import javax.swing.border.LineBorder;

final class FileChooserPainter implements Painter {

    @Override
    public final void paint(Graphics2D g, Object object, int width, int height) {
        JFileChooser fc = (JFileChooser) object;

        //==== AA Shapes START ====//
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        //==== AA Shapes END ====//

        //==== Strokes START ====//
        g.setStroke(new BasicStroke(1.0f));
        //==== Strokes END ====//

        boolean importPanel =
                fc.getAccessory() != null
                        && fc.getAccessory().getClass().getName().contains("ImportImageDetailsPanel");

        // Without this guard, every repaint would wrap each combo box renderer again in another
        // HighlightingListCellRenderer. Any name the chooser had before is overwritten.
        if (!"updatedByPainter".equals(fc.getName())) {
            // makes sure the below isn't called unnecessarily
            fc.setName("updatedByPainter");
            List<Component> components = new ArrayList<>();
            CommsUtils.collectComponents(components, fc);
            // update child components' colours, renderers and borders
            for (Component component : components) {
                if (component instanceof JComboBox) {
                    JComboBox jComboBox = (JComboBox) component;
                    ListCellRenderer renderer = jComboBox.getRenderer();
                    jComboBox.setRenderer(new HighlightingListCellRenderer(renderer));
                    // Expects the UI's first accessible child to be the popup menu and the popup's
                    // first component to be its scroll pane; otherwise a cast throws.
                    Accessible childAt = jComboBox.getUI().getAccessibleChild(jComboBox, 0);
                    JPopupMenu popup = (JPopupMenu) childAt;
                    JScrollPane scrollPane = (JScrollPane) popup.getComponent(0);
                    scrollPane.setBackground(NimbusTheme.getBrownColor());
                } else if (component instanceof JPanel) {
                    component.setBackground(importPanel ? NimbusTheme.controlColor : NimbusTheme.disabledColor);
                } else if (component instanceof JScrollPane) {
                    JScrollPane scrollPane = (JScrollPane) component;
                    scrollPane.setBorder(new LineBorder(NimbusTheme.getBrownColor(), 1));
                    scrollPane.setOpaque(true);
                    scrollPane.setBackground(NimbusTheme.getBrownColor());
                }
            }
        }

        // Covers the whole area with the same colour chosen for the child panels, so the two
        // match.
        g.setColor(importPanel ? NimbusTheme.controlColor : NimbusTheme.disabledColor);
        g.fillRect(0, 0, width, height);
    }
}
