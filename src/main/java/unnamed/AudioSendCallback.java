package unnamed;

import java.io.IOException;
import java.net.DatagramPacket;

/**
 * Sends each captured chunk to the host. A chunk that could not be sent is held back, and it goes
 * out ahead of the next chunk that can be sent.
 */
final class AudioSendCallback implements AudioDataListener {
    /*
     * Fields
     */
    private HostConnection client;
    private DatagramPacket packet;
    private ClientSettings settings;
    private byte[] buffer;

    /*
     * Constructors
     */
    AudioSendCallback(HostConnection client, ClientSettings settings, byte[] buffer, DatagramPacket packet) {
        this.client = client;
        this.settings = settings;
        this.buffer = buffer;
        this.packet = packet;
    }

    @Override
    public final void audioCaptured(byte[] data, int dataSize, int meterLevel, boolean wave, CommsUtils chunk) {
        /*
         * Ignore this request if the client
         * has been closed.
         */
        if (!client.disconnecting) {
            /*
             * We don't send any audio (other than wave streams) if audio is not enabled,
             * and none at all if the user is a host or if audio streaming has been stopped.
             */
            if ((wave || settings.value) && !client.isHost && client.captureEnabled) {
                /*
                 * Send the audio data to the host.
                 */
                for (int index = 0; index < (wave || !client.transmitting ? 1 : 2); index++) {
                    final int packetSize;
                    /*
                     * Wave audio is filtered only when it is not set to always play in the public channel;
                     * other audio follows the filtering setting alone.
                     */
                    final boolean filterAudio = client.privateChannelActive && (!wave || !client.waveStreamingPublicChannel);
                    final byte[] audioData;
                    // On the first of two passes the chunk held in captureBuffer is sent, so
                    // held-back audio keeps its order. Wave chunks never use the held copy and are
                    // sent once.
                    audioData = (!wave && client.transmitting && index == 0) ? client.captureBuffer : data;
                    // The buffer and packet are shared by every call and rewritten for each send.
                    packetSize = HostPacketType.writeClientAudio(client.codec, filterAudio, audioData, buffer);
                    packet.setData(buffer, 0, packetSize);
                    try {
                        client.encryptor.encrypt(packet);
                        if (!client.socket.isClosed()) {
                            client.socket.send(packet);
                        }
                        client.bytesSent += packet.getLength();
                        MainFrame.lastSendTime = System.currentTimeMillis();
                    } catch (IOException | CryptoException e) {
                        // A failed send is only logged, and the loop still goes on to its next
                        // pass.
                        Log.error("Failed to transmit audio", e);
                        Log.showError("Failed to transmit audio: " + e.getMessage(), false);
                    }
                }
                // Clearing the flag makes sure the held chunk is sent only once.
                client.transmitting = false;
            } else if (!wave) {
                /*
                 * Otherwise, keep track of the raw data of the last audio packet (for
                 * transmitting the next packet).
                 */
                client.transmitting = true;
                // This copies data.length bytes, not dataSize, so captureBuffer must be at least
                // that long. Each new chunk overwrites the one held before.
                System.arraycopy(data, 0, client.captureBuffer, 0, data.length);
            }
        }
    }
}
