package unnamed;

import java.io.File;
import java.io.IOException;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.LineUnavailableException;
import javax.sound.sampled.SourceDataLine;
import javax.sound.sampled.TargetDataLine;
import javax.sound.sampled.UnsupportedAudioFileException;

import lombok.SneakyThrows;

public final class AudioUtils {
	public final static AudioFormat voiceFormat = new AudioFormat(16000.0f, 16, 1, true, false); // The voice data format
	public final static int frameMillis = (int) (1000.0f / (voiceFormat.getSampleRate() / 2560.0f * 2.0f)); // Time duration of a single frame
	public final static byte[] frameBuffer = new byte[2560]; // The frame buffer for voice data
	private static AudioInputStream fileStream; // Audio file stream
	private static AudioInputStream mp3Stream; // MP3 stream
	
	public final static AudioFormat musicFormat = new AudioFormat(44100.0f, 16, 1, true, false);
	
	/*
	 * Methods
	 */
	
	/**
	 * Gets a target data line capable of capturing live audio
	 * in the voice format (in the music format on Windows).
	 *
	 * @return The target data line.
	 * @throws LineUnavailableException Thrown if no suitable
	 * microphone is detected.
	 */
	public static TargetDataLine openMicrophone() throws LineUnavailableException {
		final TargetDataLine microphone;
		try {
			if (!Platform.isWindows()) {
				microphone = AudioSystem.getTargetDataLine(voiceFormat);
			} else {
				microphone = AudioSystem.getTargetDataLine(musicFormat);
			}
		} catch (Throwable e) {
			throw new LineUnavailableException(e.getMessage());
		}
		return microphone;
	}
	
	public static AudioInputStream wrapLine(TargetDataLine line) {
		return new AudioInputStream(line);
	}
	
	public static AudioInputStream toVoiceFormat(AudioInputStream stream) {
		return AudioSystem.getAudioInputStream(voiceFormat, stream);
	}
	
	/**
	 * Gets a source data line capable of playing audio in
	 * the voice format.
	 *
	 * @return The source data line.
	 * @throws LineUnavailableException Thrown if no suitable
	 * speaker is detected.
	 */
	@SneakyThrows
	public static SourceDataLine openSpeaker() {
		final SourceDataLine speaker;
		try {
			speaker = AudioSystem.getSourceDataLine(voiceFormat);
		} catch (Throwable e) {
			throw new LineUnavailableException(e.getMessage());
		}
		return speaker;
	}
	
	/**
	 * Adjusts the volume level of some bytes of audio
	 * in the supported format.
	 *
	 * @param data The data to adjust.
	 * @param dataSize The amount of data to adjust.
	 * @param volume The volume multiplier.
	 * @param buffer The buffer to use during processing.
	 */
	public static void applyGain(byte[] data, int dataSize, float volume, byte[] buffer) {
		/*
		 * No volume adjustment is necessary if the
		 * volume is set to one.
		 */
		if (volume == 1.0f) {
			return;
		}
		/*
		 * Adjust the volume of each sample.
		 */
		for (int index = 0; index < dataSize; index += 2) {
			short sample = CommsUtils.bytesToShort(data[index], data[index + 1]);
			if ((sample * volume) > Short.MAX_VALUE) {
				sample = Short.MAX_VALUE;
			} else if ((sample * volume) < Short.MIN_VALUE) {
				sample = Short.MIN_VALUE;
			} else {
				sample = (short) (sample * volume);
			}
			buffer[0] = (byte) sample;
			buffer[1] = (byte) (sample >>> 8);
			data[index] = buffer[0];
			data[index + 1] = buffer[1];
		}
	}
	
	/**
	 * Opens an audio file as an audio input stream.
	 * The audio data will be formatted for use with
	 * voice communications.
	 *
	 * <p>Note: The caller should use {@code closeStreams}
	 * when finished with the returned stream.
	 *
	 * @param file The file to open.
	 * @return The opened audio stream.
	 * @throws UnsupportedAudioFileException Thrown if the
	 * file is not in a supported format.
	 * @throws IOException Thrown if an I/O error occurs
	 * while opening the audio stream.
	 */
	@SneakyThrows
	public static AudioInputStream openAudioFile(File file) {
		final AudioInputStream inputStream;
		/*
		 * Get the file extension and open the file
		 * using the appropriate Java Sound API.
		 */
		final String extension;
		if ((extension = CommsUtils.getFileExtension(file)) == null) {
			throw new UnsupportedAudioFileException("The file has no extension");
		}
		// Open the stream
		fileStream = AudioSystem.getAudioInputStream(file);
		switch (extension.toLowerCase()) {
			case "wav":
				if (AudioSystem.isConversionSupported(voiceFormat, fileStream.getFormat())) {
					inputStream = AudioSystem.getAudioInputStream(voiceFormat, fileStream);
				} else {
					fileStream.close();
					throw new UnsupportedAudioFileException("Audio format conversion is not supported");
				}
				break;
			case "mp3":
				// Open the MP3 stream
				final AudioFormat baseFormat = fileStream.getFormat();
				final AudioFormat decodedFormat = new AudioFormat(AudioFormat.Encoding.PCM_SIGNED, baseFormat.getSampleRate(), 16, baseFormat.getChannels(), baseFormat.getChannels() << 1, baseFormat.getSampleRate(), false);
				mp3Stream = AudioSystem.getAudioInputStream(decodedFormat, fileStream);
				inputStream = AudioSystem.getAudioInputStream(voiceFormat, mp3Stream);
				break;
			default:
				throw new UnsupportedAudioFileException("The file type is not supported");
		}
		return inputStream;
	}
	
	/**
	 * Closes the file streams opened with {@code openAudioFile}.
	 */
	public static void closeStreams() {
		IOException exception = null;
		if (fileStream != null) {
			try {
				fileStream.close();
			} catch (IOException e) {
				exception = e;
			} finally {
				fileStream = null;
			}
		}
		if (mp3Stream != null) {
			try {
				mp3Stream.close();
			} catch (IOException e) {
				exception = e;
			} finally {
				mp3Stream = null;
			}
		}
		if (exception != null) {
			throw new RuntimeException(exception);
		}
	}
}
