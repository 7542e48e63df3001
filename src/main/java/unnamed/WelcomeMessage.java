/*
 * Holds the values that WelcomeMessageDisplay passes to WelcomeDialog: size, HTML flag, text and
 * md5Hash bytes.
 */
package unnamed;

public final class WelcomeMessage {
    public final int width;
    public final int height;
    public final boolean html;
    public final String message;
    public final byte[] md5Hash;

    public WelcomeMessage(int width, int height, boolean html, String message, byte[] md5Hash) {
        this.width = width;
        this.height = height;
        this.html = html;
        this.message = message;
        this.md5Hash = md5Hash;
    }

    @Override
    public final String toString() {
        // Concatenating md5Hash prints the array's default Object.toString form, not its byte
        // contents.
        return "WelcomeMessage{" +
                "width=" + width +
                ", height=" + height +
                ", html=" + html +
                ", message=" + message +
                ", md5Hash=" + md5Hash +
                '}';
    }
}
