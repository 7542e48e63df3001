/*
 * STAND-IN for a sound card: a microphone (Target) or speaker (Source) line of FileMixer (see FileMixerProvider).
 * The line keeps a byte queue of its buffer size; the mixer clock fills (microphone) or empties (speaker) it
 * every 10 ms.
 */
package buddystub.sound;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Control;
import javax.sound.sampled.DataLine;
import javax.sound.sampled.Line;
import javax.sound.sampled.LineEvent;
import javax.sound.sampled.LineListener;
import javax.sound.sampled.LineUnavailableException;
import javax.sound.sampled.SourceDataLine;
import javax.sound.sampled.TargetDataLine;

abstract class FileDataLine implements DataLine {

	static final AudioFormat DEFAULT_FORMAT = new AudioFormat(FileMixer.RATE, 16, 1, true, false);

	final FileMixer mixer;
	private final boolean speaker;
	private final List<LineListener> listeners = new CopyOnWriteArrayList<LineListener>();

	private AudioFormat format = DEFAULT_FORMAT;
	private byte[] queue;
	private int head;
	private int size;
	private boolean open;
	private boolean running;
	private long frames;

	FileDataLine(FileMixer mixer, boolean speaker) {
		this.mixer = mixer;
		this.speaker = speaker;
	}

	public final synchronized void open(AudioFormat format, int bufferSize) throws LineUnavailableException {
		// A line that is already open is left as it is, and the new format and buffer size are
		// ignored without error; the Java Sound documentation says that opening an already open
		// line may throw an IllegalStateException.
		if (open) {
			return;
		}
		if (!(speaker ? FileMixer.SOURCE_INFO : FileMixer.TARGET_INFO).isFormatSupported(format)) {
			throw new IllegalArgumentException("Unsupported format: " + format);
		}
		this.format = format;
		if (bufferSize == AudioSystem.NOT_SPECIFIED || bufferSize <= 0) {
			bufferSize = (int) (rate() * 2) / 2; // 0.5 s
		}
		// The requested size is used as given, only rounded down to an even number of bytes, with
		// no clamping to the 32-byte to 4 MiB range in TARGET_INFO and SOURCE_INFO; Java Sound
		// documents that the buffer a line actually gets may differ from the one requested.
		queue = new byte[bufferSize - bufferSize % 2];
		head = 0;
		size = 0;
		open = true;
		if (speaker) {
			mixer.sourceLines.add(this);
		} else {
			mixer.microphoneOpened();
			mixer.targetLines.add(this);
		}
		fire(LineEvent.Type.OPEN);
	}

	public final void open(AudioFormat format) throws LineUnavailableException {
		open(format, AudioSystem.NOT_SPECIFIED);
	}

	@Override
	public final void open() throws LineUnavailableException {
		open(format, AudioSystem.NOT_SPECIFIED);
	}

	private float rate() {
		return format.getSampleRate() == AudioSystem.NOT_SPECIFIED ? FileMixer.RATE : format.getSampleRate();
	}

	@Override
	public final void close() {
		synchronized (this) {
			if (!open) {
				return;
			}
			open = false;
			running = false;
			size = 0;
			notifyAll();
		}
		(speaker ? mixer.sourceLines : mixer.targetLines).remove(this);
		fire(LineEvent.Type.CLOSE);
	}

	@Override
	public final synchronized boolean isOpen() {
		return open;
	}

	@Override
	public final void start() {
		synchronized (this) {
			if (!open || running) {
				return;
			}
			running = true;
			notifyAll();
		}
		fire(LineEvent.Type.START);
	}

	@Override
	public final void stop() {
		synchronized (this) {
			if (!running) {
				return;
			}
			running = false;
			notifyAll();
		}
		fire(LineEvent.Type.STOP);
	}

	@Override
	public final synchronized boolean isRunning() {
		return running;
	}

	@Override
	public final synchronized boolean isActive() {
		return running && (!speaker || size > 0);
	}

	@Override
	public final synchronized void drain() {
		while (speaker && open && running && size > 0) {
			waitHere();
		}
	}

	@Override
	public final synchronized void flush() {
		head = 0;
		size = 0;
		notifyAll();
	}

	@Override
	public final synchronized int available() {
		if (!open) {
			return 0;
		}
		return speaker ? queue.length - size : size;
	}

	@Override
	public final AudioFormat getFormat() {
		return format;
	}

	@Override
	public final synchronized int getBufferSize() {
		return queue == null ? AudioSystem.NOT_SPECIFIED : queue.length;
	}

	@Override
	public final synchronized int getFramePosition() {
		return (int) frames;
	}

	@Override
	public final synchronized long getLongFramePosition() {
		return frames;
	}

	@Override
	public final synchronized long getMicrosecondPosition() {
		return (long) (frames * 1_000_000L / rate());
	}

	@Override
	public final float getLevel() {
		return AudioSystem.NOT_SPECIFIED;
	}

	@Override
	public final Line.Info getLineInfo() {
		return speaker ? FileMixer.SOURCE_INFO : FileMixer.TARGET_INFO;
	}

	@Override
	public final Control[] getControls() {
		// There are no controls, so asking for gain, mute or pan fails; Java Sound's own playback
		// lines usually offer gain and mute controls.
		return new Control[0];
	}

	@Override
	public final boolean isControlSupported(Control.Type control) {
		return false;
	}

	@Override
	public final Control getControl(Control.Type control) {
		throw new IllegalArgumentException("Unsupported control type: " + control);
	}

	@Override
	public final void addLineListener(LineListener listener) {
		listeners.add(listener);
	}

	@Override
	public final void removeLineListener(LineListener listener) {
		listeners.remove(listener);
	}

	// line events are delivered on their own thread, after the call that caused them returns, as a sound card's are
	private static final java.util.concurrent.ExecutorService EVENTS = java.util.concurrent.Executors.newSingleThreadExecutor(r -> {
		Thread thread = new Thread(r, "sound stand-in events");
		thread.setDaemon(true);
		return thread;
	});

	private void fire(LineEvent.Type type) {
		LineEvent event = new LineEvent(this, type, getLongFramePosition());
		EVENTS.execute(() -> {
			for (LineListener listener : listeners) {
				listener.update(event);
			}
		});
	}

	private void waitHere() {
		try {
			wait();
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
			throw new RuntimeException(e);
		}
	}

	private static void swapBytes(byte[] data, int offset, int length) {
		for (int i = offset; i + 1 < offset + length; i += 2) {
			byte b = data[i];
			data[i] = data[i + 1];
			data[i + 1] = b;
		}
	}

	// microphone side

	/** Clock: 10 ms of microphone audio (little-endian) arrives; the oldest is dropped when the queue is full. */
	final synchronized void capture(byte[] data) {
		if (!running) {
			return;
		}
		int offset = 0;
		if (format.isBigEndian()) {
			data = data.clone();
			swapBytes(data, 0, data.length);
		}
		for (int i = 0; i < data.length; i++) {
			if (size == queue.length) {
				head = (head + 1) % queue.length;
				size--;
			}
			queue[(head + size) % queue.length] = data[offset + i];
			size++;
		}
		frames += data.length / 2;
		notifyAll();
	}

	public final synchronized int read(byte[] b, int off, int len) {
		// An odd length is rounded down to whole 16-bit frames here; Java Sound's
		// TargetDataLine.read throws an IllegalArgumentException when the length is not a whole
		// number of frames.
		len -= len % 2;
		int done = 0;
		while (done < len && open) {
			if (size == 0) {
				if (!running) {
					break;
				}
				waitHere();
				continue;
			}
			int n = Math.min(len - done, size);
			for (int i = 0; i < n; i++) {
				b[off + done + i] = queue[(head + i) % queue.length];
			}
			head = (head + n) % queue.length;
			size -= n;
			done += n;
		}
		return done;
	}

	// speaker side

	public final synchronized int write(byte[] b, int off, int len) {
		// An odd length is rounded down to whole 16-bit frames here; Java Sound's
		// SourceDataLine.write throws an IllegalArgumentException when the length is not a whole
		// number of frames.
		len -= len % 2;
		int done = 0;
		while (done < len && open) {
			if (size == queue.length) {
				waitHere();
				continue;
			}
			int n = Math.min(len - done, queue.length - size);
			for (int i = 0; i < n; i++) {
				queue[(head + size + i) % queue.length] = b[off + done + i];
			}
			size += n;
			done += n;
		}
		return done;
	}

	/** Clock: takes up to 10 ms of the queue (little-endian) to play; returns the bytes taken. */
	final synchronized int play(byte[] chunk) {
		if (!running || size == 0) {
			return 0;
		}
		int n = Math.min(chunk.length, size);
		for (int i = 0; i < n; i++) {
			chunk[i] = queue[(head + i) % queue.length];
		}
		head = (head + n) % queue.length;
		size -= n;
		frames += n / 2;
		if (format.isBigEndian()) {
			swapBytes(chunk, 0, n);
		}
		notifyAll();
		return n;
	}

	static final class Target extends FileDataLine implements TargetDataLine {
		Target(FileMixer mixer) {
			super(mixer, false);
		}
	}

	static final class Source extends FileDataLine implements SourceDataLine {
		Source(FileMixer mixer) {
			super(mixer, true);
		}
	}
}
