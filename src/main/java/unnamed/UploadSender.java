/*
 * Sends an upload's file as compressed, encrypted 1300-byte chunks. On each pass it resends every
 * chunk whose sent flag is still false, then waits 500 ms. The loop never sets sent entries
 * itself, so a chunk is repeated until another part of the program marks it. When every entry is
 * true or forceFinish is set, it sends a completion packet and reports onAllSent. On any exit it
 * closes the file and unregisters the upload.
 */
package unnamed;

import java.io.IOException;
import java.net.DatagramPacket;

public final class UploadSender implements Runnable {
	private UploadTask upload;

	public UploadSender(UploadTask upload) {
		this.upload = upload;
	}

	@Override
	public final void run() {
		// Nine bytes larger than the compressed buffer, leaving room for the packet header that
		// writeFilePacket adds.
		byte[] raw = new byte[1409];
		byte[] uncompressed = new byte[1300];
		byte[] compressed = new byte[1400];
		DatagramPacket packet = new DatagramPacket(raw, raw.length, upload.address, upload.port);
		int burstCount = 0;
		long burstStart = System.currentTimeMillis();
		long windowStart = System.currentTimeMillis();


		while (!upload.finished) {
			int chunksSent = 0;
			for (int chunk = 0; chunk < upload.sent.length && !upload.finished; ++chunk) {
				if (upload.sent[chunk]) {
					++chunksSent;
				} else {
					try {
						upload.fileStream.seek(chunk * 1300L);
						// Only the last chunk is short: for a 2700-byte file with 3 chunks it
						// reads 2700 - 2 * 1300 = 100 bytes.
						int len = (chunk != (upload.sent.length - 1) ? 1300 : (int) (upload.file.length() - (upload.sent.length - 1) * 1300L));
						upload.fileStream.readFully(uncompressed, 0, len);
						// Resent chunks are counted again, so bytesRead can pass the file length.
						upload.bytesRead += len;
						len = upload.compressor.compress(uncompressed, len, compressed, 0);
						packet.setData(raw, 0, HostPacketType.writeFilePacket(upload.transferId, chunk, compressed, len, raw));
						upload.packetCoder.encrypt(packet);
						upload.socket.send(packet);
						upload.manager.addBytesSent(packet.getLength());
						++burstCount;

						// send faster during the first ten seconds
						float multiplier = (System.currentTimeMillis() - windowStart < 10000L ? 2.0F : 1.08F);
						// With burstSize 10, the first ten seconds allow 21 packets per burst and
						// later 11, since 10 * 1.08 = 10.8. Then it sleeps the rest of 100 ms from
						// burstStart; a burst that took 30 ms sleeps 70 ms. If the burst already
						// took 100 ms or more, it sleeps 10 ms.
						if (burstCount > upload.burstSize * multiplier) {
							long delay = 100L - (System.currentTimeMillis() - burstStart);
							delay = delay > 0L ? delay : 10L;
							CommsUtils.sleep(delay);
							burstStart = System.currentTimeMillis();
							burstCount = 0;
						}
					} catch (IOException | CryptoException ex) {
						// An error is reported only for an upload still running; complete() then
						// sets finished, which ends both loops.
						if (!upload.finished) {
							upload.listener.onError(ex);
						}
						upload.complete();
					}
				}

			}

			// chunksSent counts only chunks already marked when the pass reached them.
			if (chunksSent == upload.sent.length || upload.forceFinish) {
				upload.completed = true;
				byte[] complete = HostPacketType.buildFileTransferComplete(upload.transferId);
				packet = new DatagramPacket(complete, 5, upload.address, upload.port);

				try {
					upload.packetCoder.encrypt(packet);
					upload.socket.send(packet);
					upload.manager.addBytesSent(packet.getLength());
				} catch (IOException | CryptoException ex) {
					Log.error(ex.toString(), ex);
				}
				upload.listener.onAllSent();
				break;
			}

			CommsUtils.sleep(500L);
		}

		try {
			upload.fileStream.close();
		} catch (IOException ex) {
			Log.error(ex.toString(), ex);
		}
		Log.removeListener(upload);
		upload.manager.removeTransfer(upload.transferId);
	}
}
