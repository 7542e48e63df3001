/*
 * Loads the application's PNG images from one resource folder. The feather list is built once when
 * the class loads, while each icon getter loads a new ImageIcon on every call.
 */
package unnamed;

import java.awt.Image;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * Images loaded from /com/dordevex/view/image/.
 */
public final class Icons {

    /** The application icon in 16, 24, 32 and 48 pixels (index 3 is the dock icon). */
    public static final List<Image> featherIcons = Collections.unmodifiableList(Arrays.asList(
        getFeather(16), getFeather(24), getFeather(32), getFeather(48)));

    private Icons() {
    }

    /**
     * The name is given without the .png extension, which is added here.
     */
    private static ImageIcon load(String name) {
        return new ImageIcon(Icons.class.getResource("/com/dordevex/view/image/" + name + ".png"));
    }

    private static Image getFeather(int size) {
        // All four sizes are scaled from the same feather32 image using smooth scaling.
        return load("feather32").getImage().getScaledInstance(size, size, Image.SCALE_SMOOTH);
    }

    static Icon getConnectFrame2Icon() {
        return load("connectFrame2");
    }

    static Icon getConnectFrame3Icon() {
        return load("connectFrame3");
    }

    static Icon getConnectFrame4Icon() {
        return load("connectFrame4");
    }

    static Icon getHostFrame2Icon() {
        return load("hostFrame2");
    }

    static Icon getHostFrame3Icon() {
        return load("hostFrame3");
    }

    static Icon getWaveFrame2Icon() {
        return load("waveFrame2");
    }
}
