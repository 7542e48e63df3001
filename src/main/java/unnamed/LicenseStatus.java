package unnamed;

/**
 * <p>Shows the licence state in the main window.</p>
 * 
 */
final class LicenseStatus {

	/**
	 * Renders the about section again, which says to whom the application is licensed.
	 */
	static void refresh() {
		MainFrame frame = MainFrame.instance;
		if (frame != null) {
			CommsUtils.runLater(frame::refreshAbout);
		}
	}
}
