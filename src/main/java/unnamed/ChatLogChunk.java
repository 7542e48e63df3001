package unnamed;

/**
 * One part of the compressed chat log the host sends to a joining user (0x17).
 */
public final class ChatLogChunk implements Comparable<ChatLogChunk> {
    public final int part;
    public final int total;
    // the size of the whole log before compression
    public final int length;
    public final byte[] data;

    public ChatLogChunk(int part, int total, int length, byte[] data) {
        this.part = part;
        this.total = total;
        this.length = length;
        this.data = data;
    }

    @Override
    public final int compareTo(ChatLogChunk other) {
        return Integer.compare(part, other.part);
    }

    @Override
    public final String toString() {
        return "ChatLogChunk{" +
                "part=" + part +
                ", total=" + total +
                ", length=" + length +
                '}';
    }
}
