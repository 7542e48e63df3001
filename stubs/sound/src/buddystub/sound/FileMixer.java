/*
 * STAND-IN for a sound card: the mixer of FileMixerProvider (see there). One clock thread moves 10 ms of audio
 * per tick: from the microphone file to every started microphone line, and from every started speaker line
 * (mixed) to the speaker file.
 */
package buddystub.sound;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Control;
import javax.sound.sampled.DataLine;
import javax.sound.sampled.Line;
import javax.sound.sampled.LineListener;
import javax.sound.sampled.LineUnavailableException;
import javax.sound.sampled.Mixer;
import javax.sound.sampled.SourceDataLine;
import javax.sound.sampled.TargetDataLine;

final class FileMixer implements Mixer, Runnable {

	static final Mixer.Info INFO = new Mixer.Info("Buddy Comms sound stand-in", "buddystub", "Microphone and speaker on raw files", "1.0") {
	};

	/** The rate of the files. */
	static final float RATE = 16000f;

	/** Samples per tick (10 ms). */
	static final int TICK_SAMPLES = 160;

	/** The formats the lines take: 16-bit signed mono, any rate, either byte order. */
	static final AudioFormat[] FORMATS = {
			new AudioFormat(AudioFormat.Encoding.PCM_SIGNED, AudioSystem.NOT_SPECIFIED, 16, 1, 2, AudioSystem.NOT_SPECIFIED, false),
			new AudioFormat(AudioFormat.Encoding.PCM_SIGNED, AudioSystem.NOT_SPECIFIED, 16, 1, 2, AudioSystem.NOT_SPECIFIED, true)};

	static final DataLine.Info TARGET_INFO = new DataLine.Info(TargetDataLine.class, FORMATS, 32, 1 << 22);
	static final DataLine.Info SOURCE_INFO = new DataLine.Info(SourceDataLine.class, FORMATS, 32, 1 << 22);

	private static FileMixer instance;

	final List<FileDataLine> targetLines = new CopyOnWriteArrayList<FileDataLine>();
	final List<FileDataLine> sourceLines = new CopyOnWriteArrayList<FileDataLine>();

	private InputStream microphone;
	private OutputStream speaker;
	private String speakerFile;

	static synchronized FileMixer instance() {
		if (instance == null) {
			instance = new FileMixer();
			Thread clock = new Thread(instance, "sound stand-in clock");
			clock.setDaemon(true);
			clock.setPriority(Thread.MAX_PRIORITY);
			clock.start();
		}
		return instance;
	}

	// the microphone also hears the speaker, this many ticks later (BUDDY_LOOPBACK / buddy.loopback in ms; unset: it does not)
	private final int echoTicks;
	private final java.util.ArrayDeque<int[]> echo = new java.util.ArrayDeque<int[]>();

	private FileMixer() {
		updateSpeaker();
		String loopback = setting("BUDDY_LOOPBACK", "buddy.loopback");
		echoTicks = loopback == null ? -1 : Integer.parseInt(loopback) / 10;
	}

	/** (Re)opens the speaker file when the setting names another file (tests switch it between runs). */
	private void updateSpeaker() {
		String file = setting("BUDDY_SPEAKER", "buddy.speaker");
		if (file == null ? speakerFile == null : file.equals(speakerFile)) {
			return;
		}
		if (speaker != null) {
			try {
				speaker.close();
			} catch (IOException e) {
				System.err.println("sound stand-in: speaker file: " + e);
			}
			speaker = null;
		}
		speakerFile = file;
		if (file != null) {
			try {
				speaker = new FileOutputStream(file);
			} catch (IOException e) {
				System.err.println("sound stand-in: cannot write " + file + ": " + e);
			}
		}
	}

	private static String setting(String variable, String property) {
		String value = System.getProperty(property);
		if (value == null) {
			value = System.getenv(variable);
		}
		return value == null || value.isEmpty() ? null : value;
	}

	/** A microphone line opens: when no other is open, the microphone file starts (again) from its beginning. */
	synchronized void microphoneOpened() {
		if (!targetLines.isEmpty()) {
			return;
		}
		if (microphone != null) {
			try {
				microphone.close();
			} catch (IOException e) {
				System.err.println("sound stand-in: microphone file: " + e);
			}
			microphone = null;
		}
		String file = setting("BUDDY_MIC", "buddy.mic");
		if (file != null) {
			try {
				microphone = new FileInputStream(file);
			} catch (IOException e) {
				System.err.println("sound stand-in: cannot read " + file + ": " + e);
			}
		}
	}

	@Override
	public void run() {
		byte[] captured = new byte[TICK_SAMPLES * 2];
		byte[] chunk = new byte[TICK_SAMPLES * 2];
		int[] mix = new int[TICK_SAMPLES];
		byte[] played = new byte[TICK_SAMPLES * 2];
		long tick = 10_000_000L;
		long next = System.nanoTime();
		while (true) {
			next += tick;
			long wait = next - System.nanoTime();
			if (wait > 0) {
				try {
					Thread.sleep(wait / 1_000_000L, (int) (wait % 1_000_000L));
				} catch (InterruptedException e) {
					return;
				}
			}
			updateSpeaker();
			// microphone
			readMicrophone(captured);
			if (echoTicks >= 0 && echo.size() > echoTicks) {
				int[] heard = echo.poll();
				for (int i = 0; i < TICK_SAMPLES; i++) {
					int sample = Math.max(Short.MIN_VALUE, Math.min(Short.MAX_VALUE, heard[i] + (short) ((captured[i * 2] & 0xff) | (captured[i * 2 + 1] << 8))));
					captured[i * 2] = (byte) sample;
					captured[i * 2 + 1] = (byte) (sample >> 8);
				}
			}
			for (FileDataLine line : targetLines) {
				line.capture(captured);
			}
			// speaker
			java.util.Arrays.fill(mix, 0);
			for (FileDataLine line : sourceLines) {
				int n = line.play(chunk);
				for (int i = 0; i < n / 2; i++) {
					mix[i] += (short) ((chunk[i * 2] & 0xff) | (chunk[i * 2 + 1] << 8));
				}
			}
			if (echoTicks >= 0) {
				echo.add(mix.clone());
			}
			if (speaker != null) {
				for (int i = 0; i < TICK_SAMPLES; i++) {
					int sample = Math.max(Short.MIN_VALUE, Math.min(Short.MAX_VALUE, mix[i]));
					played[i * 2] = (byte) sample;
					played[i * 2 + 1] = (byte) (sample >> 8);
				}
				try {
					speaker.write(played);
				} catch (IOException e) {
					System.err.println("sound stand-in: speaker file: " + e);
					speaker = null;
				}
			}
		}
	}

	private synchronized void readMicrophone(byte[] captured) {
		int filled = 0;
		if (microphone != null) {
			try {
				while (filled < captured.length) {
					int n = microphone.read(captured, filled, captured.length - filled);
					if (n < 0) {
						microphone.close();
						microphone = null;
						break;
					}
					filled += n;
				}
			} catch (IOException e) {
				System.err.println("sound stand-in: microphone file: " + e);
				microphone = null;
			}
		}
		java.util.Arrays.fill(captured, filled, captured.length, (byte) 0);
	}

	// Mixer

	@Override
	public Mixer.Info getMixerInfo() {
		return INFO;
	}

	@Override
	public Line.Info[] getSourceLineInfo() {
		return new Line.Info[] {SOURCE_INFO};
	}

	@Override
	public Line.Info[] getTargetLineInfo() {
		return new Line.Info[] {TARGET_INFO};
	}

	@Override
	public Line.Info[] getSourceLineInfo(Line.Info info) {
		return info.matches(SOURCE_INFO) ? getSourceLineInfo() : new Line.Info[0];
	}

	@Override
	public Line.Info[] getTargetLineInfo(Line.Info info) {
		return info.matches(TARGET_INFO) ? getTargetLineInfo() : new Line.Info[0];
	}

	@Override
	public boolean isLineSupported(Line.Info info) {
		return info.matches(SOURCE_INFO) || info.matches(TARGET_INFO);
	}

	@Override
	public Line getLine(Line.Info info) throws LineUnavailableException {
		if (info.matches(TARGET_INFO)) {
			// The formats and buffer size in a requested DataLine.Info are not passed to the line,
			// so a plain open() always uses 16 kHz mono little-endian with half a second of
			// buffer; Java Sound's own lines take their default format and buffer size from the
			// requested info.
			return new FileDataLine.Target(this);
		}
		if (info.matches(SOURCE_INFO)) {
			return new FileDataLine.Source(this);
		}
		throw new IllegalArgumentException("Unsupported line: " + info);
	}

	@Override
	public int getMaxLines(Line.Info info) {
		return isLineSupported(info) ? AudioSystem.NOT_SPECIFIED : 0;
	}

	@Override
	public Line[] getSourceLines() {
		return sourceLines.toArray(new Line[0]);
	}

	@Override
	public Line[] getTargetLines() {
		return targetLines.toArray(new Line[0]);
	}

	@Override
	public void synchronize(Line[] lines, boolean maintainSync) {
		throw new IllegalArgumentException("Synchronization is not supported");
	}

	@Override
	public void unsynchronize(Line[] lines) {
		throw new IllegalArgumentException("Synchronization is not supported");
	}

	@Override
	public boolean isSynchronizationSupported(Line[] lines, boolean maintainSync) {
		return false;
	}

	// Line (the mixer itself is always open)

	@Override
	public Line.Info getLineInfo() {
		return new Line.Info(Mixer.class);
	}

	@Override
	public void open() {
	}

	/**
	 * Nothing is closed here, so lines opened on this mixer stay open and keep running; closing
	 * one of Java Sound's own mixers also closes the lines opened on it.
	 */
	@Override
	public void close() {
	}

	@Override
	public boolean isOpen() {
		return true;
	}

	@Override
	public Control[] getControls() {
		return new Control[0];
	}

	@Override
	public boolean isControlSupported(Control.Type control) {
		return false;
	}

	@Override
	public Control getControl(Control.Type control) {
		throw new IllegalArgumentException("Unsupported control type: " + control);
	}

	/**
	 * The listener is ignored; because this mixer never opens or closes, it has no open or close
	 * events to deliver.
	 */
	@Override
	public void addLineListener(LineListener listener) {
	}

	@Override
	public void removeLineListener(LineListener listener) {
	}
}
