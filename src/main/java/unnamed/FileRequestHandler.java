package unnamed;

import java.io.IOException;
import java.net.DatagramPacket;

final class FileRequestHandler implements Runnable {
    /*
     * Fields
     */
    private HostConnection client;
    private FileOffer offer;

    /*
     * Constructors
     */
    FileRequestHandler(HostConnection client, FileOffer offer) {
        super();
        this.client = client;
        this.offer = offer;
    }

    @Override
    public final void run() {
        // Shorten long file names to 32 characters for the prompt.
        final String fileName = offer.fileName;
        final String shortName = fileName == null ? null : fileName.length() <= 32 ? fileName : fileName.substring(0, 32) + "...";
        final boolean accepted = ConfirmDialog.showYesNo(MainFrame.frame, offer.userName + " wants to send you a file entitled '" + shortName + "' (" + FileSizeFormatter.formatSize(offer.fileSize) + ").\nDo you want to download it?") == DialogResult2.yes;
        final byte[] data = PacketType2.buildClientSendFileResponse(offer.id, accepted);
        final DatagramPacket packet = new DatagramPacket(data, 6, client.hostAddress, client.port);
        try {
            if (accepted) {
                final FileReceiverDialog dialog;
                dialog = new FileReceiverDialog(offer.fileName, offer.userName);
                dialog.setLocationRelativeTo(MainFrame.frame);
                dialog.setVisible(true);
                final DownloadTask transfer;
                transfer = new DownloadTask(client, client.socket, client.hostAddress, client.port, offer.id, offer.userName, offer.fileSize, dialog, client.encryption);
                dialog.transfer = transfer;
                client.fileReceives.put(offer.id, transfer);
            }
            client.encryption.encrypt(packet);
            client.socket.send(packet);
            client.bytesSent += packet.getLength();
        } catch (IOException | CryptoException e) {
            Log.error(e.toString(), e);
            ConfirmDialog.showOk(MainFrame.frame, "Failed to accept the file: " + e.getMessage());
        }
    }
}
