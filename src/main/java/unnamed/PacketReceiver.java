/*
 * Receive loop for a client: each datagram from the socket is counted, decrypted, matched to a
 * HostPacketType by fromCode and handed to the matching HostConnection handler. A single buffer
 * and packet are reused for every datagram, and the loop runs until the client's disconnecting
 * flag is set. An error in one packet is logged and the loop goes on, except that a
 * CryptoException disconnects the client and any error seen while disconnecting ends the loop.
 */
package unnamed;

import java.net.DatagramPacket;
import java.net.SocketException;

final class PacketReceiver implements Runnable {
    /*
     * Fields
     */
    private HostConnection client;

    /*
     * Constructors
     */
    PacketReceiver(HostConnection client) {
        this.client = client;
    }

    @Override
    public final void run() {
        // Ensure that networking operations do not time out
        try {
            // A timeout of zero makes receive block with no limit, so an idle host does not raise
            // a SocketTimeoutException; if this fails, the loop runs with whatever timeout the
            // socket already has.
            client.socket.setSoTimeout(0);
        } catch (SocketException e) {
            Log.error("Failed to remove socket timeout", e);
        }
        // The buffer for packets received from the host
        final int packetSize = 65535;
        // 65535 covers any datagram size the 16-bit UDP length field allows, so no received packet
        // is cut short.
        final byte[] buffer = new byte[packetSize];
        // The packet that will be used for receiving packets
        final DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
		/*
		 * Start processing packets received
		 * from the host.
		 */
        while (true) {
            // Checked only before each blocking receive; a receive already waiting ends only when
            // a packet arrives or an exception is thrown.
            if (client.disconnecting) {
                break;
            }
            /*
             * Wait for a packet to arrive.
             */
            try {
                client.socket.receive(packet);
                // The count includes packets that later fail to decrypt or carry an unknown type.
                client.bytesReceived += packet.getLength();
				/*
				 * Packets are decrypted before
				 * their type is read.
				 */
                if (packet.getLength() != 1 || packet.getData()[0] != HostPacketType.serverDecryptionFailure.code) {
                    // Reached for every packet except a one-byte packet whose byte equals the
                    // serverDecryptionFailure code, which goes to the switch as it arrived.
                    client.encryptor.decrypt(packet);
                }
				/*
				 * Get the packet's data.
				 */
                final HostPacketType type;
                // A null from fromCode means an unknown code; such packets are dropped without any
                // log entry.
                if ((type = HostPacketType.fromCode(packet.getData())) != null) {
                    switch (type) {
                        case serverPrivateChannelRecipientRemoved: // Handle a request to remove a user from a private channel.
                            HostConnection.handlePrivateChannelRecipientRemoved(client, packet);
                            break;
                        case serverPrivateChannelRecipientAdded: // Handle a request to add a user to a private channel.
                            HostConnection.handlePrivateChannelRecipientAdded(client, packet);
                            break;
                        case serverAudio: // Handle audio service packets
                            HostConnection.handleAudio(client, packet);
                            break;
                        case serverPrivateChat: // Handle a new private chat service packet
                            HostConnection.handlePrivateChat(client, packet);
                            break;
                        case serverChat: // Handle a new chat service packet
                            HostConnection.handleChat(client, packet);
                            break;
                        case serverHeartbeat: // Handle a heartbeat service packet
                            HostConnection.handleHeartbeat(client);
                            break;
                        case serverNewClientConnected: // Handle an incoming client connected packet
                            HostConnection.handleClientConnected(client, packet);
                            break;
                        case serverClientDisconnected: // Handle a client disconnected packet
                            HostConnection.handleClientDisconnected(client, packet);
                            break;
                        case serverSendFileRequest:
                            HostConnection.handleSendFileRequest(client, packet);
                            break;
                        case serverSendFileResponse:
                            HostConnection.handleSendFileResponse(client, packet);
                            break;
                        case filePacket:
                            HostConnection.handleFilePacket(client, packet);
                            break;
                        case filePacketAck:
                            HostConnection.handleFilePacketAck(client, packet);
                            break;
                        case fileTransferCanceled:
                            HostConnection.handleFileTransferCanceled(client, packet);
                            break;
                        case fileTransferAllDataReceived:
                            HostConnection.handleFileTransferAllDataReceived(client, packet);
                            break;
                        // Only reported here; the loop keeps receiving after the host says it
                        // stopped.
                        case serverStopped:
                            Log.serverStopped();
                            break;
                        // The client is disconnected before the failure is reported to the user.
                        case serverDecryptionFailure:
                            client.disconnect();
                            Log.decryptionFailed();
                            break;
                        case serverIdleStatus:
                            HostConnection.handleIdleStatus(client, packet);
                            break;
                        case serverWelcomeMessage:
                            HostConnection.handleWelcomeMessage(client, packet);
                            break;
                        case serverScreenShare:
                            HostConnection.handleScreenShare(client, packet);
                            break;
                        case serverScreenShareAck:
                            HostConnection.handleScreenShareAck(client, packet);
                            break;
                        case serverScreenShareMouseLocation:
                            HostConnection.handleScreenShareMouseLocation(client, packet);
                            break;
                        case serverScreenShareMouseEvent:
                            HostConnection.handleScreenShareMouseEvent(client, packet);
                            break;
                        case serverScreenShareKeyEvent:
                            HostConnection.handleScreenShareKeyEvent(client, packet);
                            break;
                        case serverScreenShareCancel:
                            HostConnection.handleScreenShareCancel(client, packet);
                            break;
                        case serverChatLog:
                            HostConnection.handleChatLog(client, packet);
                            break;
                    }
                }
				/*
				 * Update this packet's data buffer.
				 */
                packet.setData(buffer, 0, packetSize);
            } catch (Throwable e) {
                // The packet is reset after a failure as well: receive shrinks the packet's length
                // to the size of the datagram it got, and a later receive fills at most that many
                // bytes, so without this reset, here and after each handled packet, following
                // datagrams would be cut short.
                packet.setData(buffer, 0, packetSize);
                // Errors raised once disconnecting has started, such as a receive failing on a
                // closed socket, end the thread without logging.
                if (client.disconnecting) {
                    return;
                }
                // Any other error, for example a handler throwing on a malformed packet, is
                // logged, and receiving goes on with the next datagram unless it is a
                // CryptoException.
                Log.error(e.toString(), e);
                /*
                 * If a packet could not be decrypted,
                 * disconnect from the host.
                 */
                if (e instanceof CryptoException) {
                    client.disconnect();
                }
            }
        }
    }
}
