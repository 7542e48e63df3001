/*
 * Receives one file over UDP from a named sender into a temporary file under the app data folder.
 * It tracks received 1300-byte chunks in a bitmap. The constructor starts three daemon threads:
 * speed, timeout and progress. They share this object's fields and each loops until finished or
 * stopped is set. complete and abort both set finished, unregister from Log, delete the temp file
 * and remove the transfer from the manager. Only complete also sends the peer a cancellation
 * packet. Removal of the sender and program shutdown arrive through the ConfigListener callbacks.
 */
package unnamed;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

public final class DownloadTask extends ConfigListener {
	public HostConnection manager;
	public DatagramSocket socket;
	public InetAddress address;
	public int port;
	public Integer transferId;
	private String senderName;
	long fileSize;
	public DownloadListener listener;
	public PacketEncryptor packetCoder;
	public RandomAccessFile tempStream;
	public boolean[] received;
	public boolean finished = false;
	public final Compressor decompressor = new Compressor();
	/**
	 * Scratch space for one incoming datagram, sized to match the sender's 1400-byte compressed
	 * chunks.
	 */
	public final byte[] buffer = new byte[1400];
	public final FilePacketHolder chunk = new FilePacketHolder();
	public final File tempFile;
	/**
	 * Thirteen-byte payload reused for every acknowledgement sent through ackPacket.
	 */
	public final byte[] ackData = new byte[13];
	public DatagramPacket ackPacket;
	public int receivedCount = 0;
	public int packetsReceived = 0;
	public int speed = 0;
	public boolean stopped = false;
	/**
	 * TimeoutWatcher ends the download once more than 30 seconds have passed since this value.
	 */
	public long startTime = System.currentTimeMillis();
	public long bytesDone = 0;

	public DownloadTask(final HostConnection manager, final DatagramSocket socket, final InetAddress address, final int port, final Integer transId, final String sender, final long filesize, final DownloadListener listener, final PacketEncryptor packetCoder) {
		this.manager = manager;
		this.socket = socket;
		this.address = address;
		this.port = port;
		transferId = transId;
		senderName = sender;
		fileSize = filesize;
		this.listener = listener;
		this.packetCoder = packetCoder;
		Log.addListener(this);
		// One slot per 1300-byte chunk, rounded up: a 2700-byte file gives 2700 / 1300 = 2.08, so
		// 3 slots.
		received = new boolean[(int)Math.ceil(filesize / 1300.0D)];

		File base = new File(AppConstants.appDataDir + File.separator + "temp");
		if (!base.exists()) {
			base.mkdirs();
		}
		// The temp file is named after the transfer id, so each transfer gets its own file.
		tempFile = new File(base.getPath() + File.separator + transId + ".temp");
		try {
			tempStream = new RandomAccessFile(tempFile, "rw");
		} catch (FileNotFoundException ex) {
			// Construction stops here, so ackPacket stays null and none of the watcher threads
			// start.
			listener.onError(ex);
			Log.removeListener(this);
			manager.removeTransfer(transId);
			return;
		}
		ackPacket = new DatagramPacket(ackData, ackData.length, address, port);
		CommsUtils.startDaemonThread(new SpeedMonitor(this));
		CommsUtils.startDaemonThread(new TimeoutWatcher(this));
		CommsUtils.startDaemonThread(new ProgressReporter(this));
	}

	/**
	 * Setting finished first lets the polling threads stop at their next check. This method does
	 * not notify the listener itself; onShutdown calls onFinish after it.
	 */
	public final void complete() {
		finished = true;
		Log.removeListener(this);
		try {
			tempStream.close();
			tempFile.delete();
		} catch (IOException ex) {
			Log.error(ex.toString(), ex);
		}
		if (!socket.isClosed()) {
			// The cancellation packet is only sent while the socket is open; its 5 bytes are the
			// packet type and transfer id.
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
	 * Ends the download locally and reports onAbort; unlike complete, nothing is sent to the peer.
	 */
	public final void abort() {
		finished = true;
		Log.removeListener(this);
		listener.onAbort();
		try {
			tempStream.close();
			tempFile.delete();
		} catch (IOException ex) {
			Log.error(ex.toString(), ex);
		}
		manager.removeTransfer(transferId);
	}

	@Override
	public final void onRemoved(String userName, int clientNo) {
		// Only removal of the user who is sending this file aborts it.
		if (senderName.equals(userName)) {
			abort();
		}
	}

	@Override
	public final void onShutdown() {
		complete();
		listener.onFinish();
	}

}
