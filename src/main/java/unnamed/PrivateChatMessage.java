package unnamed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class PrivateChatMessage {
    // the user name of the last message per private chat (key: the other user's id)
    static final Map<Integer, String> lastUserNames = new ConcurrentHashMap<Integer, String>();
    // the alignment of the last message bubble
    static boolean alignLeft = false;

    // the id of the other user of the private chat
    public final int userId;
    public final String userName;
    public final String timestamp;
    public final String messageText;

    public PrivateChatMessage(int userId, String userName, String timestamp, String messageText) {
        this.userId = userId;
        this.userName = userName;
        this.timestamp = timestamp;
        this.messageText = messageText;
    }

    @Override
    public final String toString() {
        return "PrivateChatMessage{" +
                "userId=" + userId +
                ", userName=" + userName +
                ", timestamp=" + timestamp +
                ", messageText=" + messageText +
                '}';
    }
}
