package unnamed;

import be.tarsos.dsp.AudioDispatcher;
import be.tarsos.dsp.AudioProcessor;
import be.tarsos.dsp.io.jvm.JVMAudioInputStream;

import com.dordevex.audio.speexdsp.SpeexDSPPreprocessorLibrary;
import com.dordevex.preference.ApplicationPreferences;
import com.sun.jna.ptr.IntByReference;
import com.sun.jna.ptr.PointerByReference;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.LineUnavailableException;
import javax.sound.sampled.SourceDataLine;
import javax.sound.sampled.TargetDataLine;

/**
 * The microphone capture hub. {@link AudioCaptureTask} reads the microphone through a TarsosDSP dispatcher:
 * voice isolation (high-pass {@link #highPassFilter}, low-pass {@link #lowPassFilter}), then
 * {@link SpeexAudioProcessor} (echo cancellation, wave stream, gain, noise reduction, level), which hands every
 * 80 ms frame to {@link #dispatchAudio}. Here the talk decision is made (voice activation level or activation key),
 * the level meter and "listen to microphone" are fed, and every {@link AudioDataListener} gets the frame.
 */
public final class AudioPipeline {

	/** Samples per frame (80 ms). */
	static final int FRAME_SAMPLES = 1280;

	/** Frames the voice activation stays on after the level fell below the threshold. */
	static final int HANG_FRAMES = 3;

	// the capture chain
	static TargetDataLine microphone;
	static AudioInputStream rawInputStream;
	static AudioInputStream downsampledInputStream;
	static JVMAudioInputStream jvmInputStream;
	static AudioDispatcher dispatcher;
	static int isolationLow = ApplicationPreferences.getVoiceIsolationLow();
	static int isolationHigh = ApplicationPreferences.getVoiceIsolationHigh();
	// (the filters take the cut-off first: see IirSmoothingFilter)
	static AudioProcessor highPassFilter = new HighPassFilter(isolationLow, AudioUtils.voiceFormat.getSampleRate());
	static AudioProcessor lowPassFilter = new IirSmoothingFilter(isolationHigh, AudioUtils.voiceFormat.getSampleRate());
	static final AudioProcessor preprocessor = new SpeexAudioProcessor();

	// the frame being processed and its buffers
	static byte[] frame;
	static final byte[] readBuffer = new byte[FRAME_SAMPLES * 2];
	static final byte[] scratch = new byte[2];
	static final short[] pcmBuffer = new short[FRAME_SAMPLES];
	static int level;

	/** The microphone gain (amplification setting). */
	static volatile float gain = toGain(ApplicationPreferences.getAmplification());

	// wave streaming
	static boolean streaming = false;
	static boolean paused = false;

	// noise reduction (Speex preprocessor)
	static volatile boolean denoiseEnabled = false;
	static volatile PointerByReference speexState;

	// the talk decision
	static volatile int activationLevel = ApplicationPreferences.getVoiceActivationLevel().intValue();
	static volatile boolean activationKeyEnabled = ApplicationPreferences.isActivationKeyEnabled();
	static volatile int activationKeyCode = ApplicationPreferences.getActivationKeyCode();
	static volatile boolean activationKeyDown = false;
	static volatile boolean talking = false;
	private static int hang = 0;

	// listen to the microphone
	static volatile boolean listening = false;
	private static SourceDataLine listenLine;

	static Thread captureThread;

	private static final List<AudioDataListener> listeners = new CopyOnWriteArrayList<AudioDataListener>();

	private AudioPipeline() {
	}

	/**
	 * Starts reading the microphone on a daemon thread, unless it is being read.
	 */
	static synchronized void startCapture() {
		if (captureThread != null && captureThread.isAlive()) {
			return;
		}
		setNoiseReduction(ApplicationPreferences.isNoiseReductionEnabled());
		captureThread = CommsUtils.startDaemonThread(new AudioCaptureTask());
	}

	public static void addListener(AudioDataListener listener) {
		listeners.add(listener);
	}

	public static void removeListener(AudioDataListener listener) {
		listeners.remove(listener);
	}

	/**
	 * Hands a frame to the listeners. Microphone frames first decide whether the user talks, feed the level
	 * meter and, when enabled, the user's own speaker.
	 */
	static void dispatchAudio(byte[] data, int dataSize, int meterLevel, boolean wave, CommsUtils chunk) {
		if (!wave) {
			updateTalking(meterLevel);
			MainFrame frame = MainFrame.instance;
			if (frame != null && frame.meterPanel != null) {
				frame.meterPanel.setValue(meterLevel);
				CommsUtils.runLater(new RepaintPanelTask(frame));
			}
			if (listening) {
				listen(data, dataSize);
			}
		}
		for (AudioDataListener listener : listeners) {
			listener.audioCaptured(data, dataSize, meterLevel, wave, chunk);
		}
	}

	/**
	 * The talk decision: with the activation key enabled the user talks while the key is held; otherwise while the
	 * frame level reaches the voice activation level (and {@link #HANG_FRAMES} frames after). A change is sent to
	 * the connections as the talk state.
	 */
	static void updateTalking(int meterLevel) {
		boolean talk;
		if (activationKeyEnabled) {
			talk = activationKeyDown;
		} else if (meterLevel >= activationLevel) {
			hang = HANG_FRAMES;
			talk = true;
		} else {
			talk = hang > 0;
			if (talk) {
				hang--;
			}
		}
		if (talk != talking) {
			talking = talk;
			Log.setTalkEnabled(talk);
		}
	}

	private static synchronized void listen(byte[] data, int dataSize) {
		try {
			if (listenLine == null) {
				listenLine = AudioUtils.openSpeaker();
				listenLine.open(AudioUtils.voiceFormat, AudioUtils.frameBuffer.length * 4);
				listenLine.start();
			}
			listenLine.write(data, 0, dataSize);
		} catch (LineUnavailableException e) {
			listening = false;
			Log.error("Failed to acquire the source data line (speaker output).", e);
			Log.setAudioState(false, true);
		}
	}

	/**
	 * Turns "listen to microphone" on or off; the line is closed only between two frames written by {@link #listen}.
	 */
	static synchronized void setListening(boolean listen) {
		listening = listen;
		if (!listen && listenLine != null) {
			listenLine.stop();
			listenLine.close();
			listenLine = null;
		}
	}

	/**
	 * Drops what the microphone line has buffered, so that capture restarts from now (the echo calibration writes
	 * its tone and measures the delay from here).
	 */
	static void restartCapture() {
		TargetDataLine line = microphone;
		if (line != null) {
			line.flush();
		}
	}

	/**
	 * Turns the Speex noise reduction on or off; the preprocessor state is made on first use.
	 */
	static synchronized void setNoiseReduction(boolean enabled) {
		if (enabled && speexState == null) {
			PointerByReference state = SpeexDSPPreprocessorLibrary.INSTANCE.speex_preprocess_state_init(FRAME_SAMPLES, (int) AudioUtils.voiceFormat.getSampleRate());
			SpeexDSPPreprocessorLibrary.INSTANCE.speex_preprocess_ctl(state, SpeexDSPPreprocessorLibrary.SPEEX_PREPROCESS_SET_DENOISE, new IntByReference(1));
			speexState = state;
		}
		denoiseEnabled = enabled;
	}

	/**
	 * Sets the voice isolation band: the cut-off of the high-pass and of the low-pass filter. The filters are
	 * replaced in the running chain when a cut-off changed.
	 */
	static synchronized void setIsolationBand(int lowHz, int highHz) {
		float sampleRate = AudioUtils.voiceFormat.getSampleRate();
		if (isolationLow == lowHz && isolationHigh == highHz) {
			return;
		}
		isolationLow = lowHz;
		isolationHigh = highHz;
		AudioProcessor newHighPass = new HighPassFilter(lowHz, sampleRate);
		AudioProcessor newLowPass = new IirSmoothingFilter(highHz, sampleRate);
		AudioDispatcher running = dispatcher;
		if (running != null) {
			running.removeAudioProcessor(highPassFilter);
			running.removeAudioProcessor(lowPassFilter);
			running.removeAudioProcessor(preprocessor);
			running.addAudioProcessor(newHighPass);
			running.addAudioProcessor(newLowPass);
			running.addAudioProcessor(preprocessor);
		}
		highPassFilter = newHighPass;
		lowPassFilter = newLowPass;
	}

	/**
	 * Maps an amplification step (−9…8) to a gain: 0.1 per step below 0, 0.5 per step above.
	 */
	static float toGain(int step) {
		return step >= 0 ? 1.0f + 0.5f * step : 1.0f + 0.1f * step;
	}
}
