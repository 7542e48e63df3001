package unnamed;

/**
 * The fields of a file data acknowledgement, filled in by {@link HostPacketType#readFileTransferStatus(byte[], FileTransferStatus)}.
 */
public final class FileTransferStatus {
    public int id;
    public int sequence;
    public int speed;

    @Override
    public final String toString() {
        return "FileTransferStatus{" +
                "id=" + id +
                ", sequence=" + sequence +
                ", speed=" + speed +
                '}';
    }
}
