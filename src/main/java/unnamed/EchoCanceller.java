/*
 * Acoustic echo cancellation built on the SpeexDSP library through JNA: each playback stream id
 * gets a queue of its played frames and a native echo state, and cancelEcho removes each stream's
 * next queued frame from a captured frame in turn. startPlayback and feed fill the queues, and
 * getEchoState creates or reuses a queue and native handle on a stream's first use. A stream
 * marked through registerPlaybackLine is released once its queue runs dry. All state is static and
 * guarded by the class lock, which EchoSettingsListener also takes when toggling.
 */
package unnamed;

import com.dordevex.audio.speexdsp.SpeexDSPEchoLibrary;
import com.dordevex.preference.ApplicationPreferences;
import com.sun.jna.ptr.PointerByReference;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.sound.sampled.SourceDataLine;

public class EchoCanceller {
	/**
	 * Released queues and native echo handles wait here for reuse; a reused handle keeps the tail
	 * length it was first created with.
	 */
	private static ObjectQueue statePool = new ObjectQueue(new FrameBuffer[0]);
	private static ObjectQueue echoPool = new ObjectQueue(new PointerByReference[0]);
	
	/**
	 * Stream id to its queue of played frames; getEchoState adds the matching echoHandles and
	 * preRollFlags entries at the same time.
	 */
	static Map states = new HashMap();
	
	static Map echoHandles = new HashMap();
	static Map preRollFlags = new HashMap();
	
	private static Map closedLines = new HashMap();
	private static List pendingRemovals = new LinkedList();

	private static short[] recorded = new short[AudioPipeline.FRAME_SAMPLES];
	private static short[] played = new short[AudioPipeline.FRAME_SAMPLES];
	private static short[] output = new short[AudioPipeline.FRAME_SAMPLES];

	private static boolean recordedLoaded = false;
	
	static int echoDelayFrames = ApplicationPreferences.getAecOffset();
	static int tailMultiplier = ApplicationPreferences.getAecTailLength();
	
	static boolean echoEnabled = ApplicationPreferences.isAcousticEchoCancellationEnabled();

	static int preRollCount = ApplicationPreferences.getBuffer();
	
	public static synchronized void startPlayback(int id, boolean preRoll, int count, byte[] frame) {
		if (!echoEnabled)
			return;
		
		// Padding comes first, e.g. count 3 and echoDelayFrames 2 queue five copies of the shared
		// frameBuffer before the first real frame.
		for (int i = 0; i < count; i++)
			feed(id, preRoll, AudioUtils.frameBuffer, false);
		
		feed(id, preRoll, null, true);
		
		if (frame != null)
			feed(id, preRoll, frame, false);
	}
	
	public static synchronized void feed(int id, boolean preRoll, byte[] frame, boolean addDelay) {
		if (!echoEnabled)
			return;

		FrameBuffer state = getEchoState(id, preRoll);
		
		if (addDelay) {
			for (int repeat = 0; repeat < echoDelayFrames; repeat++)
				state.appendFrames(AudioUtils.frameBuffer);
		}
		
		if (frame != null)
			state.appendFrames(frame);
	}
	
	/**
	 * The preRoll flag is stored only when the state is first created; later calls for the same id
	 * ignore it.
	 */
	private static synchronized FrameBuffer getEchoState(int id, boolean preRoll) {
		FrameBuffer state;
		
		if ((state = (FrameBuffer)states.get(id)) != null)
			return state;
		
		if (!statePool.isEmpty())
			state = (FrameBuffer)statePool.pop();
		else
			state = new FrameBuffer();
		
		states.put(id, state);
		
		PointerByReference reference;
		
		if (!echoPool.isEmpty())
			reference = (PointerByReference)echoPool.pop();
		else
			reference = SpeexDSPEchoLibrary.INSTANCE.speex_echo_state_init(AudioPipeline.FRAME_SAMPLES, AudioPipeline.FRAME_SAMPLES * tailMultiplier);

		echoHandles.put(id, reference);
		preRollFlags.put(id, preRoll);
		
		return state;
	}

	/**
	 * Returns false and leaves out untouched when disabled or when no stream had a queued frame;
	 * otherwise out holds the captured frame with every stream's queued frame cancelled.
	 */
	public static synchronized boolean cancelEcho(byte[] captured, byte[] out) {
		if (!echoEnabled)
			return false;
		
		recordedLoaded = false;
		
		boolean processed = false;
		
		byte[] in;
		
		// Each stream's next queued frame is cancelled from the signal in turn
		for (Iterator i = states.keySet().iterator(); i.hasNext();) {
			int id = (Integer)i.next();

			FrameBuffer state;
			
			// A stream with nothing queued is skipped this round and, if its line was marked, is
			// queued for release.
			if ((in = (state = (FrameBuffer)states.get(id)).frames.isEmpty() ? null : (byte[])state.frames.removeFirst()) == null) {
				Boolean offline;
				
				if ((offline = (Boolean)closedLines.get(id)) != null && offline)
					pendingRemovals.add(id);
				
				continue;
			}
			
			// The captured bytes are converted only once per call, and only when some stream has a
			// frame to cancel.
			if (!recordedLoaded) {
				CommsUtils.bytesToShorts(captured, recorded);
				
				recordedLoaded = true;
			}
			
			PointerByReference nativeHandle;
			
			nativeHandle = (PointerByReference)echoHandles.get(id);
			
			CommsUtils.bytesToShorts(in, played);
			SpeexDSPEchoLibrary.INSTANCE.speex_echo_cancellation(nativeHandle, recorded, played, output);
			
			// Feeding output back into recorded chains the streams: with A and B queued, B is
			// cancelled from the signal already cleared of A.
			System.arraycopy(output, 0, recorded, 0, output.length);
			
			processed = true;
		}
		
		// Release removes from states, so it waits until the iterator above is done with that map.
		if (!pendingRemovals.isEmpty()) {
			for (Iterator i = pendingRemovals.iterator(); i.hasNext();)
				release((Integer)i.next());
			pendingRemovals.clear();
		}
		
		if (!processed)
			return false;
		
		CommsUtils.shortsToBytes(output, out);
		
		return true;
	}
	
	/**
	 * Marks the line by its hashCode, so only a stream whose id equals that value is released once
	 * drained; a null line is ignored.
	 */
	public static synchronized void registerPlaybackLine(SourceDataLine sourceLine) {
		if (sourceLine != null)
			closedLines.put(sourceLine.hashCode(), true);
	}
	
	/**
	 * Clears and pools the queue, resets and pools the native handle, and drops every per-id
	 * entry, so a later use of the id starts fresh.
	 */
	private static synchronized void release(int id) {
		FrameBuffer state;
		
		if ((state = (FrameBuffer)states.remove(id)) != null) {
			state.frames.clear();
			
			statePool.push(state);
		}
		
		PointerByReference nativeHandle;
		
		if ((nativeHandle = (PointerByReference)echoHandles.remove(id)) != null) {
			SpeexDSPEchoLibrary.INSTANCE.speex_echo_state_reset(nativeHandle);
			
			echoPool.push(nativeHandle);
		}
		
		preRollFlags.remove(id);
		closedLines.remove(id);
	}
	
	static {
		// Registers the listener through which setting changes reach these static fields.
		Log.addListener(new EchoSettingsListener());
	}
}
