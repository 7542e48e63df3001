/*
 * Applies configuration changes to EchoCanceller's static settings. Disabling, under the
 * EchoCanceller class lock, empties every stream's frame queue and resets every native echo state
 * while keeping the streams registered. Re-enabling refills each queue with the padding
 * startPlayback would add: preRollCount frames for pre-roll streams, then echoDelayFrames frames
 * for all streams.
 */
package unnamed;

import com.dordevex.audio.speexdsp.SpeexDSPEchoLibrary;
import com.sun.jna.ptr.PointerByReference;

import java.util.Iterator;

final class EchoSettingsListener extends ConfigListener {

	@Override
	public final void setPreRollCount(int count) {
		EchoCanceller.preRollCount = count;
	}

	@Override
	public final void setEchoDelay(int delaySize, int tailLength) {
		EchoCanceller.echoDelayFrames = delaySize;
		EchoCanceller.tailMultiplier = tailLength;
	}
	
	@Override
	public final void setEchoEnabled(boolean echoEnabled) {
		synchronized(EchoCanceller.class) {
			EchoCanceller.echoEnabled = echoEnabled;

			if (!echoEnabled) {
				if (!EchoCanceller.states.isEmpty()) {
					FrameBuffer state;
					
					for (Iterator i = EchoCanceller.states.values().iterator(); i.hasNext();)
						(state = (FrameBuffer)i.next()).frames.clear();
				}
			
				if (!EchoCanceller.echoHandles.isEmpty()) {
					for (Iterator i = EchoCanceller.echoHandles.values().iterator(); i.hasNext();)
						SpeexDSPEchoLibrary.INSTANCE.speex_echo_state_reset((PointerByReference)i.next());
				}
			} else {
				FrameBuffer state;
				
				for (Iterator i = EchoCanceller.states.keySet().iterator(); i.hasNext();) {
					int id = (Integer)i.next();
					
					state = (FrameBuffer)EchoCanceller.states.get(id);
					
					// Every id in states has a flag, since getEchoState stores both together, so
					// this unboxing finds a value.
					if ((Boolean)EchoCanceller.preRollFlags.get(id)) {
						for (int frame = 0; frame < EchoCanceller.preRollCount; frame++)
							state.appendFrames(AudioUtils.frameBuffer);
					}
					
					for (int frame = 0; frame < EchoCanceller.echoDelayFrames; frame++)
						state.appendFrames(AudioUtils.frameBuffer);
				}
			}
		}
	}
}
