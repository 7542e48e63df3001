/*
 * Sends the single send-file request that opens an upload. It carries the transfer id, recipient,
 * file name and file length, encrypted before sending and counted in the manager's sent-byte
 * total.
 */
package unnamed;

import java.io.IOException;
import java.net.DatagramPacket;

final class UploadHeaderSender implements Runnable {
	private UploadTask upload;

	UploadHeaderSender(UploadTask upload) {
		this.upload = upload;
	}

	@Override
	public final void run() {
		byte[] buf = HostPacketType.buildClientSendFileRequest(upload.transferId, upload.recipientName, upload.file.getName(), upload.file.length());
		DatagramPacket packet = new DatagramPacket(buf, buf.length, upload.address, upload.port);
		try {
			upload.packetCoder.encrypt(packet);
			upload.socket.send(packet);
			upload.manager.addBytesSent(packet.getLength());
		} catch (IOException | CryptoException ex) {
			// On failure the listener gets the error, but the upload's finished flag is left as it
			// was.
			Log.removeListener(upload);
			upload.listener.onError(ex);
		}

	}
}
