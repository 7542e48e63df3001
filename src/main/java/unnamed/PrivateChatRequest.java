package unnamed;

public final class PrivateChatRequest {
    public final byte recipientId;
    public final String message;

    public PrivateChatRequest(byte recipientId, String message) {
        this.recipientId = recipientId;
        this.message = message;
    }

    @Override
    public final String toString() {
        return "PrivateChatRequest{" +
                "recipientId=" + recipientId +
                ", message=" + message +
                '}';
    }
}
