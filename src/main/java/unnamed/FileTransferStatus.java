package unnamed;

/**
 * The fields of a file data acknowledgement, filled in by {@link HostPacketType#readFileTransferStatus(byte[], FileTransferStatus)}.
 */
public final class FileTransferStatus {
    public int id;
    public int currentBytes;
    public int totalBytes;

    @Override
    public final String toString() {
        return "FileTransferStatus{" +
                "id=" + id +
                ", currentBytes=" + currentBytes +
                ", totalBytes=" + totalBytes +
                '}';
    }
}
