/*
 * Asks the user whether to accept a file offered by another user, then answers the host with a
 * six-byte response. On acceptance it first opens a progress dialog and registers a DownloadTask
 * under the offer id in client.incomingTransfers, so that file packets arriving after the reply
 * can be routed to it; the response is then encrypted and sent.
 */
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
        // Example: a 40-character name becomes its first 32 characters plus "..."; a null name
        // stays null, which string concatenation prints as "null".
        final String shortName = fileName == null ? null : fileName.length() <= 32 ? fileName : fileName.substring(0, 32) + "...";
        final boolean accepted = ConfirmDialog.showYesNo(MainFrame.instance, offer.userName + " wants to send you a file entitled '" + shortName + "' (" + FileSizeFormatter.formatSize(offer.fileSize) + ").\nDo you want to download it?") == Answer.yes;
        final byte[] data = HostPacketType.buildClientSendFileResponse(offer.id, accepted);
        // The response goes out whether the offer was accepted or declined, so the sender learns
        // the answer either way.
        final DatagramPacket packet = new DatagramPacket(data, 6, client.address, client.port);
        try {
            if (accepted) {
                final FileReceiverDialog dialog;
                dialog = new FileReceiverDialog(offer.fileName, offer.userName);
                dialog.setLocationRelativeTo(MainFrame.instance);
                dialog.setVisible(true);
                final DownloadTask transfer;
                transfer = new DownloadTask(client, client.socket, client.address, client.port, offer.id, offer.userName, offer.fileSize, dialog, client.encryptor);
                dialog.transfer = transfer;
                client.incomingTransfers.put(offer.id, transfer);
            }
            client.encryptor.encrypt(packet);
            client.socket.send(packet);
            client.bytesSent += packet.getLength();
        } catch (IOException | CryptoException e) {
            Log.error(e.toString(), e);
            ConfirmDialog.showOk(MainFrame.instance, "Failed to accept the file: " + e.getMessage());
        }
    }
}
