package unnamed;

import javax.swing.text.html.HTMLEditorKit;

/**
 * <p>Warms up the code that the first windows need, in the background.</p>
 * 
 */
public final class Preloader {

	/**
	 * Loads the HTML rendering classes and their style sheet on a daemon thread.
	 */
	public static void warmUp() {
		CommsUtils.startDaemonThread(() -> new HTMLEditorKit().getStyleSheet());
	}
}
