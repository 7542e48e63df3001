/*
 * Holds one chat line as three immutable strings: the sender's name, the timestamp text and the
 * message text.
 */
package unnamed;

public final class ChatMessage {
    public final String userName;
    public final String timestamp;
    public final String text;

    public ChatMessage(String userName, String timestamp, String text) {
        this.userName = userName;
        this.timestamp = timestamp;
        this.text = text;
    }

    /**
     * Prints all three fields unquoted; a null field shows as the word null through string
     * concatenation.
     */
    @Override
    public final String toString() {
        return "ChatMessage{" +
                "userName=" + userName +
                ", timestamp=" + timestamp +
                ", text=" + text +
                '}';
    }
}
