package unnamed;

/**
 * Applies a saved welcome message to a running server.
 */
final class ServerWelcomeMessage {

	private ServerWelcomeMessage() {
	}

	/**
	 * Tells the listeners that the welcome message settings were saved, so a running server loads them.
	 * 
	 * @param enabled If the message is shown.
	 * @param html If the message is HTML.
	 * @param text The message.
	 */
	static void update(boolean enabled, boolean html, String text) {
		for (ConfigListener listener : Log.listeners) {
			listener.loadPreferences();
		}
	}
}
