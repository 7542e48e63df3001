/*
 * Stores wave recordings under a "wave" directory in the app data dir: one subdirectory per
 * category, and one extensionless file per wave, named by its integer index, holding a UTF-8 label
 * line then the audio bytes, with optional ".vc" sample and ".fp" fingerprint siblings.
 * Fingerprints load into an in-memory list at class initialisation and follow each create, rename
 * and delete. One wave streams at a time: startStream opens it, readNextChunk hands out frames and
 * refills them in the background, and stopStream or the end of data releases it. matchVoiceCommand
 * scores a recording against the loaded fingerprints.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.sound.sampled.AudioInputStream;

public final class VoiceCommandStore
{
	private static final File waveDir = new File(AppConstants.appDataDir + File.separator + "wave");
	private static FileInputStream waveInput;
	private static WaveStreamer streamReader = null;
	/**
	 * Loaded fingerprints in a CopyOnWriteArrayList, so the loops below can remove entries while
	 * iterating (each iterator walks a snapshot), and readers on other threads never see a
	 * half-made change.
	 */
	private static List voiceCommands = new CopyOnWriteArrayList();
	private static String currentCategory = null;
	/**
	 * Category and index of the wave being streamed; null and -1 when nothing streams, which the
	 * checks in deleteCategory, saveWave and renameWave rely on.
	 */
	private static int currentWave = -1;
	/**
	 * 10 KB copy buffer used by saveWave and renameWave.
	 */
	private static final byte[] buffer = new byte[10240];
	/**
	 * Runs once before any method: makes the wave directory if needed, then reads every stored .fp
	 * file into the list.
	 */
	static
	{
		if (!waveDir.exists())
			waveDir.mkdirs();
		loadFingerprints();
	}
	public static List listCategories()
	{
		List list = new ArrayList();
		File[] files;
		for (int i = 0, j = (files = waveDir.listFiles()).length; i < j; i++)
		{
			File file;
			// Only directories count as categories; plain files in the wave directory are ignored.
			if ((file = files[i]).isDirectory())
				list.add(file.getName());
		}
		// Natural String order, so names sort case-sensitively, uppercase before lowercase.
		Collections.sort(list);
		return list;
	}
	public static boolean createCategory(String category)
	{
		AnalyticsTracker.trackFocus("Wave streaming create category");
		File file;
		// An existing category counts as success, so calling this twice returns true both times.
		if (!(file = new File(waveDir.getPath() + File.separator + category)).exists())
			return file.mkdir();
		else
			return true;
	}

	public static boolean renameCategory(String oldCategory, String newCategory)
	{
		AnalyticsTracker.trackFocus("Wave streaming rename category");
		boolean success;
		// In-memory fingerprints are renamed only when the directory rename succeeded, so their
		// category names keep matching the folders on disk.
		if (success = new File(waveDir.getPath() + File.separator + oldCategory).renameTo(new File(waveDir.getPath() + File.separator + newCategory)))
			for (VoiceCommandFingerprint m : (List<VoiceCommandFingerprint>)voiceCommands)
			{
				if (m.category.equals(oldCategory))
					m.category = newCategory;
			}
		return success;
	}

	public static boolean deleteCategory(String category)
	{
		AnalyticsTracker.trackFocus("Wave streaming delete category");
		// A stream reading from this category is stopped, with a 250 ms pause, before its files
		// are deleted.
		if ((currentCategory != null) && (currentCategory.equals(category)))
		{
			stopStream();
			CommsUtils.sleep(250L);
		}
		boolean deleted;
		if (deleted = CommsUtils.deleteRecursively(new File(waveDir.getPath() + File.separator + category)))
		{
			boolean fingerprintUpdated = false;
			for (VoiceCommandFingerprint m : (List<VoiceCommandFingerprint>)voiceCommands)
			{
				if (m.category.equals(category))
				{
					voiceCommands.remove(m);
					fingerprintUpdated = true;
				}
			}
			// Index -1 in the log call stands for the whole category.
			if (fingerprintUpdated) Log.voiceCommandsRemoved(category, -1);
		}
		return deleted;
	}
	public static boolean waveExists(String category, int waveIndex)
	{
		return new File(waveDir.getPath() + File.separator + category + File.separator + waveIndex).exists();
	}
	public static List listWaveLabels(String category)
	{
		try
		{
			List list = new ArrayList();
			File dir;
			if (!(dir = new File(waveDir.getPath() + File.separator + category)).exists())
				return list;
			File[] files;
			for (int i = 0, j = (files = dir.listFiles()).length; i < j; i++)
			{
				File waveFile;
				// Only extensionless files are waves, so .vc, .fp and leftover .temp files are
				// skipped; the file name is parsed as the wave index.
				if (CommsUtils.getFileExtension(waveFile = files[i]) == null)
				{
					// the label is the first line of the wave file
					try (FileReader rdr = new FileReader(waveFile, StandardCharsets.UTF_8))
					{
						StringBuilder buf = new StringBuilder();
						int b;
						// Characters up to the first newline form the label; a file with no
						// newline adds nothing to the list.
						while ((b = rdr.read()) != -1)
						{
							if (b == 10)
							{
								list.add(new WaveStream(Integer.parseInt(waveFile.getName()), buf.toString()));
								break;
							}
							buf.append((char)b);
						}
					}
				}
			}
			return list;
		}
		catch (IOException e)
		{
			// The IOException escapes unchecked through sneakyThrow, so callers see it without
			// having to declare it.
			throw sneakyThrow(e);
		}
	}
	public static void saveWave(String category, int waveIndex, String label, AudioInputStream wav)
	{
		try
		{
			AnalyticsTracker.trackFocus("Wave streaming create wave");
			// A wave that is being streamed is stopped first, before its file is overwritten.
			if ((currentCategory != null) && (currentCategory.equals(category)) && (currentWave == waveIndex))
				stopStream();
			File file = new File(waveDir.getPath() + File.separator + category + File.separator + waveIndex);
			try (FileOutputStream output = new FileOutputStream(file))
			{
				// Layout is label bytes, one newline (10), then raw audio: label "Hi" gives bytes
				// 'H', 'i', 10, audio. listWaveLabels and renameWave both rely on that first
				// newline.
				output.write(label.getBytes("UTF-8"));
				output.write(10);
				int len;
				while ((len = wav.read(buffer)) != -1)
					output.write(buffer, 0, len);
			}
			finally
			{
				// The audio stream is closed even when writing fails.
				wav.close();
			}
		}
		catch (IOException e)
		{
			throw sneakyThrow(e);
		}
	}
	public static boolean renameWave(String category, int waveIndex, String label)
	{
		try
		{
			AnalyticsTracker.trackFocus("Wave streaming rename wave");
			if ((currentCategory != null) && (currentCategory.equals(category)) && (currentWave == waveIndex))
			{
				stopStream();
				CommsUtils.sleep(100L);
			}
			File srcWave = new File(waveDir.getPath() + File.separator + category + File.separator + waveIndex);
			// The new label and the old audio go to an "<index>.temp" file first, which
			// listWaveLabels ignores because it has an extension.
			File tempWave = new File(waveDir.getPath() + File.separator + category + File.separator + waveIndex + ".temp");
			try (FileInputStream input = new FileInputStream(srcWave);
				 FileOutputStream output = new FileOutputStream(tempWave))
			{
				output.write(label.getBytes("UTF-8"));
				output.write(10);
				// skip the old label line
				while (true)
					if (input.read() == 10)
						break;
				int len;
				while ((len = input.read(buffer)) != -1)
					output.write(buffer, 0, len);
			}
			// If the original cannot be deleted, the temp copy is discarded and false returned,
			// leaving the old wave untouched.
			if (!srcWave.delete())
			{
				tempWave.delete();
				return false;
			}
			else
			{
				tempWave.renameTo(srcWave);
				return true;
			}
		}
		catch (IOException e)
		{
			throw sneakyThrow(e);
		}
	}
	public static boolean deleteWave(String category, int waveIndex)
	{
		AnalyticsTracker.trackFocus("Wave streaming delete wave");
		File wave = new File(waveDir.getPath() + File.separator + category + File.separator + waveIndex);
		File vc = new File(waveDir.getPath() + File.separator + category + File.separator + waveIndex + ".vc");
		File fp = new File(waveDir.getPath() + File.separator + category + File.separator + waveIndex + ".fp");
		// Existence is checked before deleting, so the log call below fires only when a voice
		// command file was there.
		boolean vcExists = vc.exists();
		boolean fpExists = fp.exists();
		if (vcExists)
			vc.delete();
		if (fpExists)
			fp.delete();
		for (VoiceCommandFingerprint m : (List<VoiceCommandFingerprint>)voiceCommands)
			if ((m.category.equals(category)) && (m.index == waveIndex))
				voiceCommands.remove(m);
		if ((vcExists || fpExists))
			Log.voiceCommandsRemoved(category, waveIndex);
		// The return value reflects only the wave file itself; the .vc and .fp deletes are not
		// checked.
		return wave.delete();
	}
	public static void startStream(String category, int waveIndex)
	{
		AnalyticsTracker.trackFocus("Wave streaming start stream");
		// Any earlier stream is torn down before the new one opens, since only one reader and one
		// input are held.
		if (streamReader != null)
		{
			streamReader.stop();
			streamReader = null;
		}
		if (waveInput != null)
		{
			try
			{
				waveInput.close();
				waveInput = null;
			}
			catch (IOException e)
			{
				Log.error("Failed to close wave file input stream", e);
			}
		}
		// Cleared first so that a failed open below leaves no wave marked as streaming.
		currentCategory = null;
		currentWave = -1;
		File wave = new File(waveDir.getPath() + File.separator + category + File.separator + waveIndex);
		try
		{
			streamReader = new WaveStreamer(waveInput = new FileInputStream(wave));
			currentCategory = category;
			currentWave = waveIndex;
			AnalyticsTracker.trackFocus("Wave streaming start stream");
		}
		catch (IOException e)
		{
			// On failure the error is only logged; streamReader stays null and isStreaming reports
			// false.
			Log.error("Failed to read wave input stream", e);
		}
	}
	public static void stopStream()
	{
		if (streamReader != null)
		{
			streamReader.stop();
			streamReader = null;
		}
		if (waveInput != null)
		{
			try
			{
				waveInput.close();
			}
			catch (IOException e)
			{
				Log.error("Failed to close wave file input stream", e);
			}
			waveInput = null;
		}
		currentCategory = null;
		currentWave = -1;
		AnalyticsTracker.trackFocus("Wave streaming stop stream");
	}
	public static boolean isStreaming(String category, int waveIndex)
	{
		// Read once into a local so that a concurrent stop nulling the field cannot break the
		// checks in between.
		WaveStreamer reader = streamReader;
		return (reader != null) && (!reader.stopped) && (category.equals(currentCategory)) && (currentWave == waveIndex);
	}
	/**
	 * Returns the next frame, or null. A null while the stream stays set means the buffer is empty
	 * but loading goes on; once the reader is stopped, or finished with no frames left, the stream
	 * is released and null returned.
	 */
	public static CommsUtils readNextChunk()
	{
		WaveStreamer reader;
		if ((reader = streamReader) == null)
			return null;
		CommsUtils frame;
		if (reader.stopped)
			frame = null;
		else if (reader.frames.isEmpty())
		{
			// the loader is still refilling the buffer: no frame this time, the stream goes on
			if (!reader.finished)
				return null;
			frame = null;
		}
		else
		{
			frame = (CommsUtils)reader.frames.remove(0);
			// refill the buffer in the background when it runs low
			if (!reader.loading && !reader.finished && reader.frames.size() < 10)
			{
				reader.loading = true;
				WaveStreamer.executor.submit(new WaveStreamerLoader(reader));
			}
		}
		try
		{
			// a stream stopped or started meanwhile has already closed this one's input
			if ((frame == null) && (streamReader == reader))
			{
				reader.stop();
				streamReader = null;
				if (waveInput != null)
				{
					waveInput.close();
					waveInput = null;
				}
			}
		}
		catch (IOException e)
		{
			Log.error("Failed to close the wave input stream", e);
		}
		return frame;
	}

	/**
	 * Treats wav as 16-bit samples, two bytes each, and trims it to the span findSignalBounds
	 * finds above noiseAmp, returning false when there is no span or it is empty. The trimmed
	 * bytes go to .vc; the fingerprint of the whole input goes to .fp and to the in-memory list.
	 */
	public static boolean createVoiceCommand(String category, int waveIndex, byte[] wav, int noiseAmp)
	{
		try
		{
			int[] amps = new int[wav.length / 2];
			for (int i = 0; i < wav.length; i += 2)
				amps[(i/2)] = Math.abs(CommsUtils.bytesToShort(wav[i], wav[(i+1)]));
			SignalBounds bounds;
			if (((bounds = CommsUtils.findSignalBounds(amps, noiseAmp)).start == -1) || (bounds.end == -1) || (bounds.end - bounds.start == 0))
				return false;
			AnalyticsTracker.trackFocus("Wave streaming create voice command");
			// Bounds are sample indices, so byte counts are doubled: start 100 and end 300 copy
			// 400 bytes from byte offset 200.
			byte[] vcdata = new byte[(bounds.end - bounds.start) << 1];
			System.arraycopy(wav, bounds.start << 1, vcdata, 0, vcdata.length);
			File vcFile = new File(waveDir.getPath() + File.separator + category + File.separator + waveIndex + ".vc");
			try (FileOutputStream out = new FileOutputStream(vcFile))
			{
				out.write(vcdata);
			}
			VoiceCommandFingerprint fingerprint = CommsUtils.createVoiceFingerprint(category, waveIndex, wav, noiseAmp);
			File fpFile = new File(waveDir.getPath() + File.separator + category + File.separator + waveIndex + ".fp");
			try (FileOutputStream out1 = new FileOutputStream(fpFile); DataOutputStream out2 = new DataOutputStream(out1))
			{
				// Each feature is written as a 4-byte big-endian float, the format readFingerprint
				// reads back.
				for (Float f : fingerprint.features)
					out2.writeFloat(f.floatValue());
			}
			// a new recording replaces the wave's earlier voice command
			for (VoiceCommandFingerprint m : (List<VoiceCommandFingerprint>)voiceCommands)
				if ((m.category.equals(category)) && (m.index == waveIndex))
					voiceCommands.remove(m);
			voiceCommands.add(new VoiceCommandFingerprint(category, waveIndex, fingerprint.features));
			Log.voiceCommandAdded(category, waveIndex);
			return true;
		}
		catch (IOException e)
		{
			throw sneakyThrow(e);
		}
	}
	/**
	 * Only the .vc file is checked; the .fp file is not consulted.
	 */
	public static boolean hasVoiceCommand(String category, int waveIndex)
	{
		return new File(waveDir.getPath() + File.separator + category + File.separator + waveIndex + ".vc").exists();
	}
	public static boolean deleteVoiceCommand(String category, int waveIndex)
	{
		AnalyticsTracker.trackFocus("Wave streaming delete voice command");
		File vcFile = new File(waveDir.getPath() + File.separator + category + File.separator + waveIndex + ".vc");
		File fpFile = new File(waveDir.getPath() + File.separator + category + File.separator + waveIndex + ".fp");
		boolean deletedWave = vcFile.delete();
		boolean deletedFingerprint = fpFile.delete();
		// The in-memory entry goes if either file was deleted, but the true result and the log
		// call need both deletes to succeed.
		if (deletedWave || deletedFingerprint)
			for (VoiceCommandFingerprint m : (List<VoiceCommandFingerprint>)voiceCommands)
				if ((m.category.equals(category)) && (m.index == waveIndex))
				{
					voiceCommands.remove(m);
					break;
				}
		if ((deletedWave && deletedFingerprint)) Log.voiceCommandsRemoved(category, waveIndex);
		return (deletedWave && deletedFingerprint);
	}
	public static void deleteAllVoiceCommands()
	{
		AnalyticsTracker.trackFocus("Wave streaming delete all voice commands");
		List files = new ArrayList();
		// Every file gathered by collectFiles under the wave directory is checked by its
		// extension.
		CommsUtils.collectFiles(files, waveDir);
		int deleted = 0;
		for (File f : (List<File>)files)
		{
			String ext;
			if (((ext = CommsUtils.getFileExtension(f)) != null) && ((ext.equals("vc")) || (ext.equals("fp"))))
			{
				f.delete();
				// Counts delete attempts rather than confirmed deletes; any one makes the log call
				// below fire.
				deleted++;
			}
		}
		voiceCommands.clear();
		if (deleted != 0)
			Log.voiceCommandsRemoved(null, -1);
	}
	public static byte[] readVoiceCommandBytes(String category, int waveIndex)
	{
		try
		{
			File f = new File(waveDir.getPath() + File.separator + category + File.separator + waveIndex + ".vc");
			// The array is sized by the file length; its bytes are the trimmed samples
			// createVoiceCommand wrote.
			byte[] bytesRead = new byte[(int)f.length()];
			try (FileInputStream in = new FileInputStream(f))
			{
				in.read(bytesRead);
			}
			return bytesRead;
		}
		catch (IOException e)
		{
			throw sneakyThrow(e);
		}
	}
	private static void loadFingerprints()
	{
		// Built in a fresh list and swapped in with one assignment, so readers see either the old
		// list or the complete new one.
		List fingerprints = new CopyOnWriteArrayList();
		for (String cat : (List<String>)listCategories())
		{
			File[] files;
			for (int i = 0, j = (files = new File(waveDir.getPath() + File.separator + cat).listFiles()).length; i < j; i++)
			{
				File fpFile;
				String ext;
				if (((ext = CommsUtils.getFileExtension(fpFile = files[i])) != null) && (ext.equals("fp")))
				{
					// The .fp file name without its extension is the wave index: "3.fp" gives 3.
					int waveIndex = Integer.parseInt(CommsUtils.removeExtension(fpFile.getName()));
					try
					{
						Float[] v = readFingerprint(cat, waveIndex);
						fingerprints.add(new VoiceCommandFingerprint(cat, waveIndex, v));
					}
					catch (IOException e)
					{
						// A fingerprint file that fails to read is logged and skipped; the others
						// still load.
						Log.error("Failed to load voice command fingerprint", e);
					}
				}
			}
		}
		voiceCommands = fingerprints;
	}
	public static boolean hasVoiceCommands()
	{
		return !voiceCommands.isEmpty();
	}
	private static Float[] readFingerprint(String category, int waveIndex) throws IOException
	{
		File fp = new File(waveDir.getPath() + File.separator + category + File.separator + waveIndex + ".fp");
		List floats = new ArrayList();
		try (FileInputStream fis = new FileInputStream(fp); DataInputStream dis = new DataInputStream(fis))
		{
			// read floats until the end of the file
			try
			{
				// readFloat throws EOFException at the end, and also when fewer than four bytes
				// remain, so a 42-byte file gives 10 floats.
				while (true)
					floats.add(Float.valueOf(dis.readFloat()));
			}
			catch (EOFException endOfFile) {}
		}
		return (Float[])floats.toArray(new Float[floats.size()]);
	}
	/**
	 * Fingerprints the recording, then for each stored fingerprint slides the shorter feature
	 * array over the longer and keeps the lowest score at any offset. The stored entry with the
	 * lowest score wins, with earlier entries winning ties. Returns null when no fingerprint can
	 * be made, the list is empty, or the best score is above 0.4.
	 */
	public static VoiceCommandFingerprint matchVoiceCommand(byte[] wav, int noiseAmp)
	{
		VoiceCommandFingerprint fingerprint;
		if ((fingerprint = CommsUtils.createVoiceFingerprint(null, -1, wav, noiseAmp)) == null)
			return null;
		float minDifference = Float.MAX_VALUE;
		VoiceCommandFingerprint bestMatch = null;
		for (VoiceCommandFingerprint vc : (List<VoiceCommandFingerprint>)voiceCommands)
		{
			Float[] fp1 = vc.features;
			Float[] fp2 = fingerprint.features;
			// After the swap, fp1 is never longer than fp2.
			if (fp2.length < fp1.length)
			{
				Float[] temp = fp2;
				fp2 = fp1;
				fp1 = temp;
			}
			// slide the shorter fingerprint over the longer one and keep the best offset
			float localMinDifference = Float.MAX_VALUE;
			int i = 0;
			// Offsets run from 0 up to the length difference: 8 features against 10 give offsets
			// 0, 1 and 2.
			while (i <= fp2.length - fp1.length)
			{
				double difference = 0.0D;
				int j = 0;
				while (j < fp1.length)
				{
					// The per-feature score is one minus the smaller over the larger: 2 against 4
					// gives 0.5, and equal values give 0.
					float ratio = fp1[j].floatValue() < fp2[(i + j)].floatValue() ? 
							1.0F - fp1[j].floatValue() / fp2[(i + j)].floatValue() : 
							1.0F - fp2[(i + j)].floatValue() / fp1[j].floatValue();
					difference += ratio;
					j++;
				}
				float average = (float)(difference / fp1.length);
				float penalized;
				// penalize differing lengths
				if (fp1.length < fp2.length)
					penalized = (float)(average + (1.0F - (float)fp1.length / fp2.length) * 0.5D);
				else
					penalized = (float)(average + (1.0F - (float)fp2.length / fp1.length) * 0.5D);
				if (penalized < localMinDifference)
					localMinDifference = penalized;
				i++;
			}
			if (localMinDifference < minDifference)
			{
				minDifference = localMinDifference;
				bestMatch = vc;
			}
		}
		if (minDifference > 0.4D) {
			return null;
		}
		return bestMatch;
	}
	public static void playVoiceCommand(String category, int waveIndex)
	{
		AnalyticsTracker.trackFocus("Wave streaming play voice command");
		CommsUtils.startDaemonThread(new VoicePlayTask(category, waveIndex));
	}

	// rethrows a checked exception without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
	{
		// T is inferred as RuntimeException at each call, so no checked exception needs declaring.
		// The method never returns; its RuntimeException return type lets callers write throw
		// sneakyThrow(e) so the compiler sees that path end.
		throw (T)thrown;
	}
}
