/*
 * Holds the shared state of one outgoing file transfer: socket, peer, encryptor, an open read-only
 * file and a per-chunk sent bitmap. The worker threads in this package read and write these
 * fields, with finished, completed and forceFinish polled as stop signals. The constructor starts
 * only the request sender and the progress reporter; UploadSender and UploadTimeoutWatcher take
 * the same object. complete tells the peer the upload is cancelled, cancel only ends it locally,
 * and both remove it from the manager.
 */
package unnamed;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

public final class UploadTask extends ConfigListener {
	public HostConnection	manager;
	DatagramSocket			socket;
	InetAddress				address;
	int						port;
	public Integer			transferId;
	String					recipientName;
	File					file;
	public UploadListener	listener;
	PacketEncryptor			packetCoder;
	public RandomAccessFile	fileStream;
	public boolean[]		sent;
	volatile boolean		finished		= false;
	final Compressor		compressor		= new Compressor();
	public final FileTransferStatus			ackStatus		= new FileTransferStatus();
	public int				ackCount		= 0;
	/**
	 * UploadSender scales this by its rate multiplier to decide when to pause.
	 */
	public int				burstSize		= 10;
	public RateWindow rateWindow = new RateWindow(2500);
	public volatile boolean	completed		= false;
	public volatile boolean	forceFinish		= false;
	/**
	 * UploadTimeoutWatcher times out the upload once more than 30 seconds pass without this value
	 * changing.
	 */
	public volatile long	lastActivity	= System.currentTimeMillis();
	volatile long			bytesRead		= 0L;
	public long				lastAverageTime	= 0L;

	public UploadTask(final HostConnection manager, final DatagramSocket socket, final InetAddress address, final int port, final Integer transferId, final String recipientName, final File file, final UploadListener listener, final PacketEncryptor packetCoder) {
		this.manager = manager;
		this.socket = socket;
		this.address = address;
		this.port = port;
		this.transferId = transferId;
		this.recipientName = recipientName;
		this.file = file;
		this.listener = listener;
		this.packetCoder = packetCoder;
		Log.addListener(this);
		try {
			fileStream = new RandomAccessFile(file, "r");
		} catch (FileNotFoundException ex) {
			// Returning here leaves sent null and starts no threads.
			Log.removeListener(this);
			listener.onError(ex);
			return;
		}
		// One entry per 1300-byte chunk, rounded up; a 1300-byte file gives one entry.
		sent = new boolean[(int) Math.ceil(file.length() / 1300.0D)];
		CommsUtils.startDaemonThread(new UploadHeaderSender(this));
		CommsUtils.startDaemonThread(new UploadProgressReporter(this));
	}

	/**
	 * Sets finished so the sender and watcher loops stop, then sends a 5-byte cancellation packet
	 * while the socket is open. No listener callback is made here.
	 */
	public final void complete() {
		finished = true;
		Log.removeListener(this);
		if (!socket.isClosed()) {
			byte[] buf = HostPacketType.buildFileTransferCanceled(transferId);
			DatagramPacket packet = new DatagramPacket(buf, 5, address, port);
			try {
				packetCoder.encrypt(packet);
				socket.send(packet);
				manager.addBytesSent(packet.getLength());
			} catch (IOException | CryptoException ex) {
				Log.error(ex.toString(), ex);
			}
		}
		manager.removeTransfer(transferId);
	}

	/**
	 * Reports onCancel and drops the upload without telling the peer.
	 */
	public final void cancel() {
		finished = true;
		Log.removeListener(this);
		listener.onCancel();
		manager.removeTransfer(transferId);
	}

	@Override
	public final void onRemoved(String userName, int clientNo) {
		// Only removal of this upload's recipient cancels it.
		if (userName.equals(recipientName)) {
			cancel();
		}
	}

	@Override
	public final void onShutdown() {
		// The peer is told of the cancellation first, then the listener hears onComplete.
		complete();
		listener.onComplete();
	}
}
