/*
 * Opens the microphone line, starts it, and builds an AudioDispatcher over it that runs on the
 * calling thread, sending each frame through the high-pass filter, the low-pass filter and the
 * preprocessor held in AudioPipeline's static fields. On Windows the line is opened in musicFormat
 * and then converted to voiceFormat. Elsewhere it is opened in voiceFormat directly.
 */
package unnamed;

import be.tarsos.dsp.AudioDispatcher;
import be.tarsos.dsp.io.jvm.JVMAudioInputStream;

import javax.sound.sampled.LineUnavailableException;

final class AudioCaptureTask implements Runnable {

	@Override
	public final void run() {
		try {
			AudioPipeline.microphone = AudioUtils.openMicrophone();
			
			if (!Platform.isWindows()) {
				AudioPipeline.microphone.open(AudioUtils.voiceFormat, 2560); // Allocate resources
			} else {
				AudioPipeline.microphone.open(AudioUtils.musicFormat, 7056); // Allocate resources
			}
			
			AudioPipeline.microphone.start(); // Is now reading ...
			AudioPipeline.rawInputStream = AudioUtils.wrapLine(AudioPipeline.microphone);
			
			if (Platform.isWindows()) {
				AudioPipeline.downsampledInputStream = AudioUtils.toVoiceFormat(AudioPipeline.rawInputStream);
			}
			
			// The dispatcher reads the converted stream on Windows and the raw line stream
			// elsewhere, matching the format each platform opened.
			AudioPipeline.jvmInputStream = new JVMAudioInputStream(!Platform.isWindows() ? AudioPipeline.rawInputStream : AudioPipeline.downsampledInputStream);
			// An overlap of 0 means consecutive frames of FRAME_SAMPLES samples share no samples.
			AudioPipeline.dispatcher = new AudioDispatcher(AudioPipeline.jvmInputStream, AudioPipeline.FRAME_SAMPLES, 0);
			// Processors run in the order they are added, so filtering happens before
			// preprocessing.
			AudioPipeline.dispatcher.addAudioProcessor(AudioPipeline.highPassFilter);
			AudioPipeline.dispatcher.addAudioProcessor(AudioPipeline.lowPassFilter);
			AudioPipeline.dispatcher.addAudioProcessor(AudioPipeline.preprocessor);
			        
		    AudioPipeline.dispatcher.run(); // Reads the stream on this thread and feeds the processors until it ends
		} catch (LineUnavailableException e) {
			Log.setAudioState(true, false);
			Log.error("Failed to acquire the target data line (mic input).", e);
		} catch (NullPointerException e) {
			return;
		}
	}
}
