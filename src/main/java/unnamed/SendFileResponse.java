package unnamed;

public final class SendFileResponse {
    public final int transferId;
    public final boolean accepted;

    public SendFileResponse(int transferId, boolean accepted) {
        this.transferId = transferId;
        this.accepted = accepted;
    }

    @Override
    public final String toString() {
        return "SendFileResponse{" +
                "transferId=" + transferId +
                ", accepted=" + accepted +
                '}';
    }
}
