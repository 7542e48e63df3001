/*
 * Runnable that builds a WelcomeDialog owned by MainFrame.instance from a WelcomeMessage's fields,
 * positions it relative to that frame and shows it. The client argument is not kept.
 */
package unnamed;

final class WelcomeMessageDisplay implements Runnable {
    /*
     * Fields
     */
    private WelcomeMessage message;

    /*
     * Constructors
     */
    WelcomeMessageDisplay(HostConnection client, WelcomeMessage message) {
        this.message = message;
    }

    /*
     * Event handlers
     */
    @Override
    public final void run() {
        WelcomeDialog dialog;
        (dialog = new WelcomeDialog(MainFrame.instance, message.width, message.height, message.message, message.html, message.md5Hash, false)).setLocationRelativeTo(MainFrame.instance);
        dialog.setVisible(true);
    }
}
