/*
 * Handles each captured audio frame from a TarsosDSP dispatcher and passes the result to
 * AudioPipeline. Each frame first goes through echo cancellation. Then either a chunk queued in
 * VoiceCommandStore is sent in its place, or the frame gets gain, optional Speex denoising and a
 * level measurement before it is sent. The frame, the buffers and the streaming, paused and level
 * fields are shared static state on AudioPipeline.
 */
package unnamed;

import be.tarsos.dsp.AudioEvent;
import be.tarsos.dsp.AudioProcessor;

import com.dordevex.audio.speexdsp.SpeexDSPPreprocessorLibrary;

final class SpeexAudioProcessor implements AudioProcessor {

    // bytes per frame of 16-bit samples
    private static final int CHUNK_SIZE_BYTES = 2560;

    @Override
    public boolean process(AudioEvent audioEvent) {
        AudioPipeline.frame = audioEvent.getByteBuffer();
        // Frames of any other size pass through untouched. Returning true lets later processors in
        // the chain still run.
        if (AudioPipeline.frame.length != CHUNK_SIZE_BYTES) {
            return true;
        }

        // When cancelEcho returns true, the contents of readBuffer replace the start of the frame.
        if (EchoCanceller.cancelEcho(AudioPipeline.frame, AudioPipeline.readBuffer)) {
            System.arraycopy(
                    AudioPipeline.readBuffer,
                    0,
                    AudioPipeline.frame,
                    0,
                    AudioPipeline.readBuffer.length
            );
        }

        CommsUtils chunk = VoiceCommandStore.readNextChunk();
        if (chunk != null) {
            // a queued chunk is sent instead of the captured frame
            if (!AudioPipeline.streaming) {
                AudioPipeline.streaming = true;
                AudioDevices.setStreaming(AudioPipeline.streaming);
            }

            AudioPipeline.dispatchAudio(chunk.samples, chunk.dataSize, chunk.meterLevel, true, chunk);

            // If paused was set, it is cleared and a second queued chunk, if there is one, is sent
            // in the same call.
            if (AudioPipeline.paused) {
                AudioPipeline.paused = false;
                chunk = VoiceCommandStore.readNextChunk();
                if (chunk != null) {
                    AudioPipeline.dispatchAudio(chunk.samples, chunk.dataSize, chunk.meterLevel, true, chunk);
                }
            }
        } else {
            if (AudioPipeline.streaming) {
                AudioPipeline.streaming = false;
                AudioDevices.setStreaming(AudioPipeline.streaming);
            }

            AudioUtils.applyGain(
                    AudioPipeline.frame,
                    CHUNK_SIZE_BYTES,
                    AudioPipeline.gain,
                    AudioPipeline.scratch
            );

            AudioPipeline.level = 0;
            // The 2560 bytes become 1280 samples of two bytes each, and the samples already
            // include the applied gain.
            for (int i = 0; i < CHUNK_SIZE_BYTES; i += 2) {
                short s = CommsUtils.bytesToShort(
                        AudioPipeline.frame[i],
                        AudioPipeline.frame[i + 1]
                );
                AudioPipeline.pcmBuffer[i / 2] = s;
            }

            if (AudioPipeline.denoiseEnabled && AudioPipeline.speexState != null) {
                SpeexDSPPreprocessorLibrary.INSTANCE.speex_preprocess_run(
                        AudioPipeline.speexState,
                        AudioPipeline.pcmBuffer
                );
                // Speex denoises pcmBuffer in place, and the result is written back into the
                // frame, so the bytes sent match the samples measured below.
                CommsUtils.shortsToBytes(AudioPipeline.pcmBuffer, AudioPipeline.frame);
            }

            for (Short sample : AudioPipeline.pcmBuffer) {
                AudioPipeline.level += Math.abs(sample);
            }

            // average absolute amplitude per sample
            AudioPipeline.dispatchAudio(
                    AudioPipeline.frame,
                    CHUNK_SIZE_BYTES,
                    AudioPipeline.level / (CHUNK_SIZE_BYTES / 2),
                    false,
                    null
            );
        }

        return true;
    }

    @Override
    public void processingFinished() {
        // noop
    }
}
