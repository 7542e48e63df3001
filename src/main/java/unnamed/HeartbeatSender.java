/*
 * Sends a one-byte heartbeat packet to the host about once a second until the client's
 * disconnecting flag is set.
 */
package unnamed;

import java.net.DatagramPacket;

final class HeartbeatSender implements Runnable {
    /*
     * Fields
     */
    private HostConnection client;

    /*
     * Constructors
     */
    HeartbeatSender(HostConnection client) {
        this.client = client;
    }

    @Override
    public final void run() {
        final byte[] data = HostPacketType.buildClientHeartbeat();
        // The packet is built and encrypted once, and the same encrypted bytes are resent on every
        // pass of the loop.
        final DatagramPacket packet = new DatagramPacket(data, 1, client.address, client.port);
        try {
            client.encryptor.encrypt(packet);
        } catch (CryptoException e) {
            // An encryption failure disconnects the client, but the loop below still runs and
            // returns only once disconnecting is seen set.
            Log.error(e.toString(), e);
            client.disconnect();
        }
        while (true) {
            if (!client.disconnecting) {
                try {
                    client.socket.send(packet);
                    client.bytesSent += packet.getLength();
                } catch (Throwable e) {
                    /*
                     * A failed heartbeat is only logged; sending
                     * goes on with the next one.
                     */
                    Log.error("Failed to send heartbeat packet.", e);
                }
                // The pause also follows a failed send, so errors never speed up the loop.
                CommsUtils.sleep(1000L);
            } else {
                return;
            }
        }
    }
}
