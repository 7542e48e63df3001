package unnamed;

import java.io.IOException;
import java.net.DatagramPacket;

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
    public final void audioCaptured(byte[] data, int dataSize, int meterLevel, boolean silence, CommsUtils dataLine) {
        /*
         * Ignore this request if the client
         * has been closed.
         */
        if (!client.closed) {
            /*
             * We don't send any audio (other than silence) if audio is not enabled,
             * and none at all if the user is a host or if audio streaming has been stopped.
             */
            if ((silence || settings.enabled) && !client.isHost && !client.stopped) {
                /*
                 * Send the audio data to the host.
                 */
                for (int index = 0; index < (silence || !client.running ? 1 : 2); index++) {
                    final int packetSize;
                    /*
                     * Silence is filtered only when muting is not enabled;
                     * other audio follows the filtering setting alone.
                     */
                    final boolean filterAudio = client.filtering && (!silence || !client.muteEnabled);
                    final byte[] audioData;
                    audioData = (!silence && client.running && index == 0) ? client.sendBuffer : data;
                    packetSize = PacketType2.writeClientAudio(client.audioDecoder, filterAudio, audioData, buffer);
                    packet.setData(buffer, 0, packetSize);
                    try {
                        client.encryption.encrypt(packet);
                        if (!client.socket.isClosed()) {
                            client.socket.send(packet);
                        }
                        client.bytesSent += packet.getLength();
                        MainFrame.lastSendTime = System.currentTimeMillis();
                    } catch (IOException | CryptoException e) {
                        Log.error("Failed to transmit audio", e);
                        Log.showError("Failed to transmit audio: " + e.getMessage(), false);
                    }
                }
                client.running = false;
            } else if (!silence) {
                /*
                 * Otherwise, keep track of the raw data of the last audio packet (for
                 * transmitting the next packet).
                 */
                client.running = true;
                System.arraycopy(data, 0, client.sendBuffer, 0, data.length);
            }
        }
    }
}
