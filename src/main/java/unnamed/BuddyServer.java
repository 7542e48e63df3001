/*
 * Hosts one voice and messaging server over UDP, and does its work through maps keyed by each
 * client's socket address. The constructor stores the feature switches, builds the packet
 * encryptor and starts the server runner, the helper threads and, when enabled, the LAN
 * broadcaster. Receiver threads hand datagrams to the synchronized handlePacket. It decrypts them,
 * answers anonymous probes and connect requests, and relays audio, chat, file transfer and screen
 * share traffic for admitted clients. Those maps hold names, IDs, sockets, heartbeats, idle flags
 * and private channels, and a separate map holds transfer routes. registerWithBuddyConnect keeps a
 * heartbeat loop with an external registration service that brokers hole-punched connections, and
 * shutdown sets the stopped flag that the loop polls.
 */
package unnamed;

import com.dordevex.preference.ApplicationPreferences;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.net.MulticastSocket;
import java.net.SocketAddress;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Server logic controller, one instance per server hosted
 */
public final class BuddyServer {

    /** Name used by Buddy Connect */
    final String serverName;
    /** Server password, also used as the encryption key */
    private final String encryptionKey;
    /** Is private channel voice disabled? */
    private final boolean privateVoiceDisabled;
    /** Is public chat disabled? */
    private final boolean publicChatDisabled;
    /** Is private chat disabled? */
    private final boolean privateChatDisabled;
    /** Is sending/receiving screen sharing messages disabled? */
    private final boolean screenShareDisabled;
    /** Is sending/receiving files disabled? */
    private final boolean fileTransfersDisabled;
    /** Is sending/receiving wave audio disabled */
    private final boolean wavStreamingDisabled;
    /** Is the anonymous user probe disabled? */
    private final boolean anonymousProbeDisabled;
    /** Server socket */
    DatagramSocket serverSocket;
    /** UDP multicast socket */
    MulticastSocket multicastSocket;
    /** Configuration listener, removed on shutdown */
    private final ConfigListener eventListener;
    /**
     * Encrypts outgoing packets and decrypts incoming ones. It is built with a null key when
     * encryption is off. handlePacket reports encryption as on to clients only when this object's
     * encryptor field is non-null.
     */
    final PacketEncryptor packetEncoder;
    /** Map of socket addresses to datagram sockets */
    private final Map sockets = new ConcurrentHashMap<>();
    /** Map of socket addresses to usernames */
    public final Map userNames = new ConcurrentHashMap<>();
    /** Map of socket addresses to client IDs */
    private final Map clientIds = new ConcurrentHashMap<>();
    /** Map of client IDs to socket addresses */
    private final Map addressesById = new ConcurrentHashMap<>();
    /** Map of socket addresses to time, in milliseconds, of most recent heartbeat message */
    final Map lastHeartbeats = new ConcurrentHashMap<>();
    /** Map of clients to their private channel recipients */
    private final Map privateChannels = new ConcurrentHashMap<>();
    /** Map of socket addresses to idle status */
    private final Map idleStatuses = new ConcurrentHashMap<>();
    /** Audio send buffer */
    private final byte[] sendBuffer = new byte[10240];
    /** Decoded audio frame buffer */
    private final byte[] receiveBuffer = new byte[10240];
    /** Relayed audio packet */
    private final DatagramPacket relayPacket = new DatagramPacket(receiveBuffer, receiveBuffer.length);
    /** Bytes sent */
    public long bytesSent = 0;
    /** Bytes received */
    public long bytesReceived = 0;
    /** File transfer lookup */
    private final Map fileTransfers = new ConcurrentHashMap<>();
    /** Object used as a source of file transfer ID data only */
    private final FileTransferStatus transferIdHolder = new FileTransferStatus();
    /** Indicates if the server is to stop and clean up resources */
    boolean stopped = false;
    /** Whether the audio frame being relayed is for the sender's private channel, reused for each frame */
    private final ClientSettings privateChannelFrame = new ClientSettings(false);
    /** Public chat history */
    final StringBuilder chatLog = new StringBuilder();
    /** Blocked client IP addresses */
    List blacklist = CommsUtils.loadSavedAddresses();
    /** Maximum number of connections, read from the preferences */
    int maxClients = ApplicationPreferences.getMaxUsers();

    /** Welcome message settings, read from the preferences */
    boolean welcomeEnabled = ApplicationPreferences.isServerWelcomeMessageEnabled();
    /**
     * These welcome settings are read from the preferences once, when the object is created. They
     * are not final, so other code in the package can replace them while the server runs.
     */
    int welcomeMessageWidth = ApplicationPreferences.getServerWelcomeMessageWidth();
    int welcomeMessageHeight = ApplicationPreferences.getServerWelcomeMessageHeight();
    boolean welcomeMessageHtml = ApplicationPreferences.isServerWelcomeMessageTypeHtml();
    /**
     * handleConnectRequest only starts a welcome sender when welcomeEnabled is set and this text
     * is still non-empty after trimming whitespace.
     */
    String welcomeMessage = ApplicationPreferences.getServerWelcomeMessageText();

    /** Socket used to communicate with Buddy Connect */
    private DatagramSocket registrationSocket = null;
    /** Used to keep track of the number of reconnect attempts */
    private int reconnectAttempts = 0;

    /**
     * Constructor
     * @param address The server's local IP addresses
     * @param port Port number for audio server
     * @param allowLanBroadcast Indicates if LAN broadcast is enabled from the preference file
     * @param encrypt Indicates if all traffic should be encrypted
     * @param privChannelVoiceDisabled Is private channel voice disabled?
     */
    public BuddyServer(final IpAddressAndHostName address, final int port, final boolean startNetworking, final boolean allowLanBroadcast,
                       String serverName, final String encryptionKey, final boolean encrypt, final boolean privChannelVoiceDisabled,
                       final boolean publicChatDisabled, final boolean privateChatDisabled, final boolean screenShareDisabled,
                       final boolean fileTransfersDisabled, final boolean wavStreamingDisabled, final boolean anonymousProbeDisabled) {
        // The feature switches are copied into final fields, so they cannot change for the life of
        // this server. handlePacket checks them for each message type and passes all of them to
        // handleConnectRequest on every connect.
        this.serverName = serverName;
        this.encryptionKey = encryptionKey;
        privateVoiceDisabled = privChannelVoiceDisabled;
        this.publicChatDisabled = publicChatDisabled;
        this.privateChatDisabled = privateChatDisabled;
        this.screenShareDisabled = screenShareDisabled;
        this.fileTransfersDisabled = fileTransfersDisabled;
        this.wavStreamingDisabled = wavStreamingDisabled;
        this.anonymousProbeDisabled = anonymousProbeDisabled;
        // The key only reaches the encryptor when encrypt is true. With encrypt false, the
        // password is still kept in encryptionKey and still checked by handleConnectRequest, but
        // packets travel without encryption.
        packetEncoder = new PacketEncryptor(encrypt ? encryptionKey : null);

        // Each active option is logged once at startup, so the server log records the feature set
        // that is also passed to clients in the connection successful reply.
        if (encrypt) {
            Log.write("Encrypting all communications", null, false);
        }
        if (privChannelVoiceDisabled) {
            Log.write("Private channel voice is disabled", null, false);
        }
        if (publicChatDisabled) {
            Log.write("Public chat is disabled", null, false);
        }
        if (privateChatDisabled) {
            Log.write("Private chat is disabled", null, false);
        }
        if (screenShareDisabled) {
            Log.write("Screen sharing is disabled", null, false);
        }
        if (fileTransfersDisabled) {
            Log.write("File transfers are disabled", null, false);
        }
        if (wavStreamingDisabled) {
            Log.write("Wave streaming is disabled", null, false);
        }
        if (anonymousProbeDisabled) {
            Log.write("Anonymous user probe is disabled", null, false);
        }

        // maxClients is set by its field initializer before this constructor body runs. The limit
        // logged here is therefore the same one handleConnectRequest checks the user count
        // against.
        Log.write("Accepting " + maxClients + " connections", null, false);

        // Start the thread that runs the server
        CommsUtils.startDaemonThread(new ServerRunner(this, port)).setUncaughtExceptionHandler(
                new StopOnErrorHandler(this));

        // The server runner thread above is started whatever this flag says. When networking is
        // enabled, SendTask starts after 500 ms and ServerNameCheck after 1000 ms if LAN broadcast
        // is on, and both start at once otherwise.
        if (startNetworking) {
            // Start the helper threads, delayed when LAN broadcast is enabled
            CommsUtils.startDelayedDaemonThread(allowLanBroadcast ? 500 : 0, new SendTask(this, address, port));
            CommsUtils.startDelayedDaemonThread(allowLanBroadcast ? 1000 : 0, new ServerNameCheck(this));
        }

        // Broadcast the connection parameters on the LAN
        if (allowLanBroadcast) {
            // The broadcaster needs one address to advertise, so it only starts when exactly one
            // local IP address is known. An empty list logs that no address was found. A null
            // address, a null list or a list of two or more addresses logs that the bound address
            // cannot be determined.
            if (address != null && address.ipAddresses != null && address.ipAddresses.size() == 1) {
                // The address list is untyped, hence the cast to String. Failures in this thread
                // go to ReceiverErrorHandler, not to the StopOnErrorHandler used for the server
                // runner.
                CommsUtils.startDaemonThread(new LanBroadcaster(this, (String) address.ipAddresses.get(0), port, serverName))
                        .setUncaughtExceptionHandler(new ReceiverErrorHandler(this));
            } else if (address != null && address.ipAddresses != null && address.ipAddresses.isEmpty()) {
                Log.write("Cannot broadcast connection parameters, failed to determine local IP address", null, true);
            } else {
                Log.write("Cannot broadcast connection parameters, cannot determine which local IP address will be bound",
                        null, true);
            }
        }

        // Create and register the configuration listener
        eventListener = new ServerConfigListener(this);
        // The listener is kept in a final field so shutdown removes the same instance it added. It
        // is registered only after all threads have been started.
        Log.addListener(eventListener);
    }

    /** Stop the server and release its resources */
    public final void shutdown(final boolean retainLog) {
        // Setting stopped first lets registerWithBuddyConnect notice the flag at its next check,
        // before a heartbeat or a reconnect, and wind down on its own.
        stopped = true;

        // Deregister with Buddy Connect
        if (registrationSocket != null && !registrationSocket.isClosed()) {
            // Only the first byte of the disconnect message is sent, because the packet length is
            // fixed at 1. The message goes out only while a registration socket is open.
            final byte[] disconnectMessage = PacketType.disconnectMessage();
            try {
                final String serverUrl;
                // The service host is chosen from the server name on each use. A null result is
                // turned into an IOException, so the catch below logs it as a failed disconnect
                // and shutdown continues.
                if ((serverUrl = ServerSelector.selectServer(serverName)) == null) {
                    throw (new IOException("The Buddy Connect URL is unknown."));
                }
                // Port 44222 is the registration service port used by every exchange with the
                // service in this class.
                final DatagramPacket registration = new DatagramPacket(disconnectMessage, 1, new InetSocketAddress(
                        serverUrl, 44222));
                registrationSocket.send(registration);
                // The byte counters are updated after each successful send or receive in this
                // class. They are plain public longs, incremented by whichever thread did the
                // traffic.
                bytesSent += registration.getLength();
            } catch (final IOException ioe) {
                Log.write("Failed to send disconnect message to Buddy Connect", ioe, true);
            }
        }

        // Notify clients that the server has stopped
        final byte[] message = HostPacketType.buildServerStopped();
        // A null sender excludes nobody, so every connected client gets the stopped notice,
        // encrypted by broadcast. It goes out before the sockets below are closed, so the sends
        // still have open sockets to use.
        broadcast(new DatagramPacket(message, 1), null, true);

        // Closing a datagram socket makes any receive blocked on it throw a SocketException, so
        // threads reading these sockets stop waiting.
        if (multicastSocket != null) {
            multicastSocket.close();
        }

        if (serverSocket != null) {
            serverSocket.close();
        }

        // Close all client sockets when the server is shut down
        for (final Object socket : sockets.values()) {
            ((DatagramSocket) socket).close();
        }

        // The listener added in the constructor is removed so configuration events no longer reach
        // this stopped server. retainLog is passed unchanged to Log.serverStopped, and the user
        // list is refreshed last.
        Log.removeListener(eventListener);
        Log.serverStopped(retainLog);
        Log.usersChanged();
    }

    /**
     * Attempt to register with Buddy Connect, if successful listen for connection brokerage messages
     */
    void registerWithBuddyConnect(final IpAddressAndHostName address, final int port, final boolean showNameTakenDialog) {
        // Runs the whole registration cycle on the calling thread. In order, it probes port
        // mapping, checks that the name is free, registers, and then loops sending heartbeats and
        // handling connection requests. It returns only when a step fails, the server stops, or
        // reconnecting is abandoned. The finally block closes registrationSocket on every exit
        // path.
        try {
            final String serverUrl;
            if ((serverUrl = ServerSelector.selectServer(serverName)) == null) {
                throw (new IOException("The Buddy Connect URL is unknown."));
            }

            // Determine whether the router allows hole punching
            final PortMappingProfile portMapping = CommsUtils.probePortMapping(serverName);
            // Unpredictable port mappings only block WAN connections, so registration still
            // continues after the warning. The canHolePunch flag is passed on to the register
            // message later.
            if (!portMapping.canHolePunch) {
                Log.write("Buddy Connect cannot negotiate WAN (Internet) connections due to your router's (NAT) "
                        + "unpredictable port mappings.  Buddy Connect will still simplify local connections but you "
                        + "will likely need to configure your router to port forward to accept WAN (Internet) "
                        + "connections.  Visit www.dordevex.com for help.", null, true);

                AnalyticsTracker.trackFocus("BuddyConnect host, symmetric NAT detected");
            }

            // Port probing can take time, so the stopped flag is checked again before a socket is
            // opened.
            if (stopped) return;

            // Send a probe message to see if the host name has been taken
            registrationSocket = new DatagramSocket();
            // The 3 second timeout bounds each of the two request and reply exchanges. A timeout
            // here is not caught locally; it reaches the Throwable catch and ends this
            // registration attempt.
            registrationSocket.setSoTimeout(3000);
            // One 1400-byte buffer is reused for every reply. setData(byte[]) also resets the
            // length to the whole array, so the packet is pointed at the outgoing message before
            // each send and back at this buffer, restoring the full 1400-byte length, before each
            // receive.
            final byte[] buffer = new byte[1400];
            final DatagramPacket packet = new DatagramPacket(buffer, 1400, new InetSocketAddress(serverUrl,
                    44222));

            packet.setData(PacketType.hostNameExistsProbeMessage(serverName));
            registrationSocket.send(packet);
            bytesSent += packet.getLength();

            // Wait for the response
            packet.setData(buffer);
            // receive shrinks the packet length to the size of the datagram received, so getLength
            // gives the reply size used for the counter and for parsing.
            registrationSocket.receive(packet);
            bytesReceived += packet.getLength();

            if (stopped) return;
            PacketType responseType;
            // The rate-limit reply is screened first because it has a different layout from a
            // probe response. Registration stops, and nothing is retried until the caller tries
            // again.
            if ((responseType = PacketType.fromWire(packet.getData())) == PacketType.tooManyAttempts) {
                Log.write("Failed to register with Buddy Connect due to too many attempts too quickly.  Wait a moment "
                        + "before trying again.", null, true);
                return;
            }

            ExistsIpAddressesPort probeResponse;
            // The probe response says whether another server already holds this name. If so,
            // registration stops. The dialog appears only when showNameTakenDialog is true, and
            // the automatic reconnect below passes false.
            if ((probeResponse = PacketType.parseHostNameExistsProbeResponse(packet.getData(), packet.getLength())).hostNameExists) {

                // Host name taken
                Log.write("The server name is already taken on Buddy Connect", null, true);
                if (showNameTakenDialog) {
                    ConfirmDialog.showOk(MainFrame.instance,
                            "The server name is already taken on Buddy Connect.  Try again with a different name.");
                }

                return;
            }

            // Register, including the local IP address when exactly one is bound
            packet.setData(PacketType.registerMessage(portMapping.canHolePunch, serverName, port,
                    address == null || address.ipAddresses.size() != 1 ? null : (String) address.ipAddresses.get(0)));
            // The local address is included only when exactly one is known, the same rule used for
            // LAN broadcast. With a null address or any other count, null is sent in its place.
            registrationSocket.send(packet);
            bytesSent += packet.getLength();

            // Wait for the response
            packet.setData(buffer);
            registrationSocket.receive(packet);
            bytesReceived += packet.getLength();

            // The register reply is screened for the rate-limit message in the same way as the
            // probe reply.
            if ((responseType = PacketType.fromWire(packet.getData())) == PacketType.tooManyAttempts) {
                Log.write("Failed to register with Buddy Connect due to too many attempts too quickly.  Wait a moment "
                        + "before trying again.", null, true);
                return;
            }

            RegisterResponse registrationResponse;
            // A failed register reply can still report that the name is taken, even though the
            // probe said it was free. This dialog does not depend on showNameTakenDialog.
            if ((registrationResponse = PacketType.parseRegisterResponse(packet.getData())).success == false) {
                if (registrationResponse.hostNameTaken) {
                    Log.write("Failed to register with Buddy Connect becuase the server name is already taken", null, true);
                    ConfirmDialog.showOk(MainFrame.instance,
                            "The server name is already taken on Buddy Connect.  Try again with a different name.");
                } else {
                    Log.write("Failed to register with Buddy Connect", null, true);
                }

                return;
            }

            Log.write("Registered with Buddy Connect", null, false);
            AnalyticsTracker.trackFocus("BuddyConnect host registered");

            // Listen for incoming connection brokerage requests
            int count = 0;
            // A heartbeat is sent at the top of every loop pass. Each pass then waits up to 10
            // seconds, so a quiet service still gets a heartbeat about every 10 seconds.
            final byte[] heartbeat = PacketType.heartbeatMessage();
            // From here on, a timeout is counted rather than ending the method. The earlier 3
            // second limit only applied to the probe and register exchanges.
            registrationSocket.setSoTimeout(10000);
            while (true) {
                if (stopped) return;
                packet.setData(heartbeat);
                registrationSocket.send(packet);
                bytesSent += packet.getLength();

                packet.setData(buffer);
                try {
                    registrationSocket.receive(packet);
                    bytesReceived += packet.getLength();
                    // Any datagram resets the count, so only consecutive silent periods move
                    // toward a reconnect.
                    count = 0;
                    PacketType messageType;
                    // A heartbeat echo is consumed and the next datagram is read straight away, so
                    // a brokerage message queued behind the echo is handled in the same pass. That
                    // second receive can also time out, and it is counted in the same way.
                    if ((messageType = PacketType.fromWire(packet.getData())) == PacketType.heartbeat) {
                        registrationSocket.receive(packet);
                        bytesReceived += packet.getLength();
                        messageType = PacketType.fromWire(packet.getData());
                    }

                    // Only connection requests and rate-limit notices are acted on. Any other type
                    // falls through the switch, and the loop sends the next heartbeat.
                    switch (messageType) {
                        case connectionRequested:
                            // connectToPeer runs on this thread, so heartbeats pause while it
                            // works. That includes its port probe, two 500 ms sleeps and up to two
                            // 2 second receive timeouts.
                            connectToPeer(registrationSocket, packet.getData(), packet.getLength());
                            break;
                        case tooManyAttempts:
                            Log.write("Too many attempts response received.", null, true);
                            break;
                    }
                } catch (final SocketTimeoutException ste) {

                    // After four timeouts, try to reconnect to Buddy Connect
                    count++;
                    // Example: timeouts one to three only continue the loop, which sends another
                    // heartbeat. The fourth, about 40 seconds without any datagram, falls through
                    // to the reconnect logic.
                    if (count != 4) {
                        continue;
                    }

                    // Reconnect to Buddy Connect, up to 500 times, every 60 to 120 seconds
                    while (true) {
                        if (stopped) return;
                        // reconnectAttempts is a field, so it counts across the recursive
                        // registerWithBuddyConnect calls below. Once it reaches 500, the socket is
                        // closed and registration ends for the rest of this server's life.
                        if (reconnectAttempts == 500) {
                            registrationSocket.close();
                            Log.write("Giving up on Buddy Comms for this session.", null, true);
                            return;
                        }

                        // Generate a random retry interval
                        final int retryInterval = 60 + new Random().nextInt(60);
                        Log.write("Connection to Buddy Connect failed.  Reconnect will be attempted in " + retryInterval
                                + " seconds.", null, true);
                        // The old socket is closed before the wait. The recursive call opens a
                        // fresh registrationSocket and repeats the full probe and register
                        // sequence.
                        registrationSocket.close();
                        ServerSelector.startServerCountRefresh();
                        CommsUtils.sleep(retryInterval * 1000);
                        if (!stopped) {
                            // The recursive call returns only when that attempt ends. If the count
                            // is then below 500, it is raised and another wait and retry follow.
                            // If the count has reached 500 or the server has stopped, the inner
                            // loop breaks.
                            registerWithBuddyConnect(address, port, false);
                            if (reconnectAttempts != 500) {
                                reconnectAttempts++;
                                continue;
                            }
                        }

                        break;
                    }

                    // This break leaves the heartbeat loop after the reconnect logic finishes. The
                    // finally block then closes whatever socket registrationSocket refers to at
                    // that moment.
                    break;
                }
            }
        } catch (final BuddyConnectUnavailableException bcue) {
            // The unavailable-service exception is caught before Throwable so it gets its own
            // message. Everything else is logged as a connection failure, including unknown hosts,
            // timeouts in the probe or register steps, and parse errors.
            Log.write("The Buddy Connect service is currently unavailable", bcue, true);
        } catch (final Throwable t) {
            Log.write("Failed to connect to the Buddy Connect service", t, true);
        } finally {
            // registrationSocket is still null if the failure came before the probe socket was
            // created.
            if (registrationSocket != null) {
                registrationSocket.close();
            }
        }
    }

    /**
     * Attempt to negotiate a client connection
     * @param socket Socket from this end of the connection
     * @param packet Datagram packet data containing the peer IP address and port number
     * @throws java.io.IOException If any network error occurs while attempting to negotiate the connection
     */
    private void connectToPeer(final DatagramSocket socket, final byte[] packet, final int packetLength) throws
            IOException, BuddyConnectUnavailableException {
        // Performs UDP hole punching for one client announced by the registration service. It
        // tells the service which public port it predicts for its next socket. It then sends hello
        // datagrams from a new socket to the client's public address and, if any reply arrives,
        // hands that socket to a receiver thread. Its only caller is the heartbeat loop in
        // registerWithBuddyConnect.
        final String serverUrl;
        if ((serverUrl = ServerSelector.selectServer(serverName)) == null) {
            throw (new IOException("The Buddy Connect URL is unknown."));
        }

        // Give up if the router does not allow hole punching
        final PortMappingProfile portMapping = CommsUtils.probePortMapping(serverName);
        // When port mappings are not predictable, the request is dropped and no reply is sent to
        // the service for it.
        if (!portMapping.canHolePunch) {
            return;
        }

        // Setup a new socket in an attempt to punch through the router
        final HostNamePort target = PacketType.parseConnectionRequested(packet, packetLength);
        // The reply carries the predicted next public port and echoes the target host name. It
        // goes to the service over the registration socket, not over the new socket below.
        final byte[] confirmMessage = PacketType.connectionRequestedResponseMessage(portMapping.nextPortNumber,
                target.hostName);

        // Allow port mapping
        final DatagramPacket confirmPacket = new DatagramPacket(confirmMessage, confirmMessage.length,
                new InetSocketAddress(serverUrl, 44222));
        socket.send(confirmPacket);

        // Wait for a response from the target so the server knows it's ready
        bytesSent += confirmPacket.getLength();
        // Each peer gets its own new socket, and the 2 second timeout bounds each wait for that
        // peer's hello reply.
        final DatagramSocket newSocket = new DatagramSocket();
        newSocket.setSoTimeout(2000);

        // Only the first byte of the hello message is sent, and the reply buffer holds one byte.
        // Only the arrival of a datagram matters here, not its contents.
        final byte[] data = PacketType.helloMessage();
        final DatagramPacket helloPacket = new DatagramPacket(data, 0, 1, new InetSocketAddress(
                target.hostName, target.portNumber));
        final DatagramPacket receive = new DatagramPacket(new byte[1], 1);

        boolean gotResponse = false;

        // Make two attempts to send the message, waiting 500 msecs after each attempt
        for (int i = 0; i < 2; i++) {
            // Both hellos are always sent, 500 ms apart. After a reply, the second pass sends
            // again but skips the receive. Example: with no reply at all, each pass costs a 500 ms
            // sleep plus up to 2 seconds of waiting.
            try {
                newSocket.send(helloPacket);
                bytesSent += helloPacket.getLength();
                CommsUtils.sleep(500L);

                // Already determined that the other side responded, only send the remaining requests
                if (gotResponse) {
                    continue;
                }

                // Wait for the remote side to respond
                newSocket.receive(receive);
                bytesReceived += receive.getLength();
                gotResponse = true;
            } catch (final IOException ioe) {
                // Will usually time out
            }
        }

        // If initial communications failed then give up on this session
        if (!gotResponse) {
            // With no reply to either hello, the new socket is closed. This client is not served,
            // and the service is not told.
            newSocket.close();
            return;
        }

        // Start a receiver thread using the new socket
        newSocket.setSoTimeout(0);
        // The timeout was cleared just before this line, so receives on the socket now block with
        // no limit. The receiver thread started here takes newSocket and this server.
        CommsUtils.startDaemonThread(new ServerPacketReceiver(this, newSocket));
    }

    /**
     * Handle all incoming packets, the message type is stored in the first byte of the packet
     * @param socket Server socket
     * @param packet Packet to process (possibly a probe or connection request)
     * @param originalPacket Receive buffer to be restored into the packet when this method ends
     * @throws java.io.IOException If sending the decryption failure response fails
     */
    synchronized void handlePacket(final DatagramSocket socket, final DatagramPacket packet, final byte[] originalPacket)
            throws IOException {

        // The receive buffer is restored into the packet when this method ends
        try {

            // Decrypt everything except the anonymous single byte probes
            if (packet.getLength() != 1 || (packet.getData()[0] != HostPacketType.clientHostNameProbe.code &&
                    packet.getData()[0] != HostPacketType.clientEncryptionStatusRequest.code &&
                    packet.getData()[0] != HostPacketType.clientUsersProbe.code)) {
                // Only single-byte datagrams whose first byte is one of the three anonymous probe
                // codes skip decryption. A longer packet carrying a probe code still goes through
                // decrypt, which reworks the packet itself.
                try {
                    packetEncoder.decrypt(packet);
                } catch (final CryptoException ce) {

                    // Decryption failed
                    if (rejectIfTooManyAttempts(socket, packet)) return;
                    ErrorLog.logServer(null, "Decryption failed (" + packet.getSocketAddress() + ")");
                    // The failure reply is a single byte sent without encryption, since decrypting
                    // with this server's key has just failed.
                    packet.setData(HostPacketType.buildServerDecryptionFailure(), 0, 1);
                    socket.send(packet);
                    bytesSent += packet.getLength();
                    return;
                }
            }

            // fromCode reads the type from the packet's data. A null result matches neither branch
            // below, so the packet is ignored.
            final HostPacketType messageType;
            // Four types are answered for any sender. Every other type is handled only when the
            // source address already has a client ID, which only handleConnectRequest assigns.
            if ((messageType = HostPacketType.fromCode(packet.getData())) != null &&
                (messageType == HostPacketType.clientHostNameProbe || messageType ==
                         HostPacketType.clientEncryptionStatusRequest || messageType == HostPacketType.clientConnect ||
                         messageType == HostPacketType.clientUsersProbe)) {

                // Messages accepted from anyone
                switch (messageType) {
                    case clientHostNameProbe:
                        try {
                            // The reply carries serverName. Like the other anonymous replies, it
                            // is sent back to the packet's source address without encryption.
                            final byte[] response = HostPacketType.buildServerHostNameProbe(serverName);
                            packet.setData(response, 0, response.length);
                            socket.send(packet);
                            bytesSent += packet.getLength();
                        } catch (final IOException ioe) {
                            Log.write("Failed to send the server host name probe: " + ioe.getMessage(), ioe, true);
                        }
                        break;
                    case clientEncryptionStatusRequest:
                        // The two-byte reply reports whether this server encrypts. The request is
                        // one of the probe codes that skip decryption, so it can be answered
                        // before the client has the key.
                        packet.setData(HostPacketType.buildServerEncryptionStatusResponse(packetEncoder.encryptor != null), 0, 2);
                        try {
                            socket.send(packet);
                            bytesSent += packet.getLength();
                        } catch (final IOException ioe) {
                            Log.write("Failed to send the encryption status message: " + ioe.getMessage(), ioe, true);
                        }
                        break;
                    case clientConnect:
                        // When encryption is on, a connect request is only handled if it decrypted
                        // with the server key. Every feature flag is passed along so the success
                        // reply can carry them.
                        handleConnectRequest(socket, packet, encryptionKey, privateVoiceDisabled, publicChatDisabled,
                                privateChatDisabled, screenShareDisabled, fileTransfersDisabled, wavStreamingDisabled,
                                anonymousProbeDisabled);
                        break;
                    case clientUsersProbe:
                        // When the anonymous probe is disabled, the request gets no reply at all.
                        // Otherwise the reply carries the current number of connected user names.
                        if (!anonymousProbeDisabled) {
                            try {
                                packet.setData(HostPacketType.buildServerUsersProbe(userNames.size()));
                                socket.send(packet);
                                bytesSent += packet.getLength();
                            } catch (final IOException ioe) {
                                Log.write("Failed to send users probe packet: " + ioe.getMessage(), ioe, true);
                            }
                        }
                        break;
                    default:
                        break;
                }
            } else if (clientIds.get(packet.getSocketAddress()) != null && messageType != null) {

                // Now deal with known clients
                switch (messageType) {
                    // From here on, the sender is an admitted client. Packets from addresses that
                    // never connected, or that removeUser has already removed, never reach this
                    // switch.
                    case clientAudio:
                        relayAudio(socket, packet, privateVoiceDisabled);
                        break;
                    case clientChat:
                        if (!publicChatDisabled) {
                            // The chat message is rebuilt with the sender's stored user name and
                            // encrypted by broadcast. It goes to every client, including the
                            // sender.
                            final String message = HostPacketType.parseClientChat(packet.getData(), packet.getLength());
                            final byte[] chatMessage = HostPacketType.buildServerChat(
                                    (String) userNames.get(packet.getSocketAddress()), message);
                            packet.setData(chatMessage);
                            packet.setLength(chatMessage.length);
                            broadcast(packet, null, true);
                            try {
                                // The log keeps the built message minus its first byte, decoded as
                                // UTF-8, with each entry followed by a vertical bar.
                                // handleConnectRequest starts a ChatLogSender for each new client
                                // whenever this log is not empty.
                                chatLog.append(new String(chatMessage, 1, chatMessage.length - 1, "UTF-8")).append("|");
                            } catch (final UnsupportedEncodingException uee) {
                                Log.write("Unsupported encoding", uee, true);
                            }
                        }
                        break;
                    case clientPrivateChat:
                        if (!privateChatDisabled) {
                            relayPrivateChat(packet);
                        }
                        break;
                    case clientSendFileRequest:
                        if (!fileTransfersDisabled) {
                            handleFileTransferRequest(packet);
                        }
                        break;
                    case clientSendFileResponse:
                        if (!fileTransfersDisabled) {
                            // A reply to a file offer goes back to the sender recorded when the
                            // offer was relayed. Replies for unknown transfer IDs are dropped.
                            final SendFileResponse reply = HostPacketType.parseClientSendFileResponse(packet.getData());
                            final FileTransferRoute route;
                            if ((route = (FileTransferRoute) fileTransfers.get(reply.transferId)) != null) {
                                final byte[] response = HostPacketType.buildServerSendFileResponse(reply.transferId,
                                        reply.accepted);
                                final DatagramSocket senderSocket = (DatagramSocket) sockets.get(route.sender);
                                try {
                                    // The response is a fixed six bytes addressed to the route's
                                    // sender. It is sent over that sender's own socket, not the
                                    // socket the reply arrived on.
                                    final DatagramPacket responsePacket = new DatagramPacket(response, 6, route.sender);
                                    packetEncoder.encrypt(responsePacket);
                                    senderSocket.send(responsePacket);
                                    bytesSent += responsePacket.getLength();
                                } catch (final IOException | CryptoException e) {
                                    Log.write("Failed to send file transfer response: " + e.getMessage(), e, true);
                                }

                                // A declined transfer is finished
                                if (!reply.accepted) {
                                    // Accepted transfers stay in fileTransfers for their data,
                                    // acknowledgement and end messages. Declined ones are
                                    // forgotten here.
                                    fileTransfers.remove(reply.transferId);
                                }
                            }
                        }
                        break;
                    case filePacket:
                        if (!fileTransfersDisabled) {
                            // Data packets are forwarded with only the address changed,
                            // re-encrypted after decryption on arrival, to the recipient recorded
                            // for their transfer ID. Packets for unknown IDs are dropped.
                            final int transferId = HostPacketType.readFilePacketId(packet.getData());
                            final FileTransferRoute route;
                            if ((route = (FileTransferRoute) fileTransfers.get(transferId)) != null) {
                                packet.setSocketAddress(route.recipient);
                                final DatagramSocket recipientSocket = (DatagramSocket) sockets.get(route.recipient);
                                try {
                                    packetEncoder.encrypt(packet);
                                    recipientSocket.send(packet);
                                    bytesSent += packet.getLength();
                                } catch (final IOException | CryptoException e) {
                                    Log.write("Failed to send file packet: " + e.getMessage(), e, true);
                                }
                            }
                        }
                        break;
                    case filePacketAck:
                        if (!fileTransfersDisabled) {
                            // The ID is read into the shared transferIdHolder rather than a new
                            // object. That holder is only used inside this synchronized method.
                            HostPacketType.readFileTransferStatus(packet.getData(), transferIdHolder);
                            final FileTransferRoute route;
                            if ((route = (FileTransferRoute) fileTransfers.get(transferIdHolder.id)) != null) {
                                // Acknowledgements travel the opposite way to data, back to the
                                // route's sender.
                                packet.setSocketAddress(route.sender);
                                final DatagramSocket senderSocket = (DatagramSocket) sockets.get(route.sender);
                                try {
                                    packetEncoder.encrypt(packet);
                                    senderSocket.send(packet);
                                    bytesSent += packet.getLength();
                                } catch (final IOException | CryptoException e) {
                                    Log.write("Failed to send file packet ack: " + e.getMessage(), e, true);
                                }
                            }
                        }
                        break;
                    case fileTransferComplete:
                        if (!fileTransfersDisabled) {
                            final int transferId = HostPacketType.readFileTransferCompleteId(packet.getData());
                            // A completion notice only forgets the route. Nothing is forwarded to
                            // the other end.
                            fileTransfers.remove(transferId);
                        }
                        break;
                    case fileTransferCanceled:
                        if (!fileTransfersDisabled) {
                            final int transferId = HostPacketType.readFileTransferCanceledId(packet.getData());
                            final FileTransferRoute route;
                            // Either end may cancel, and the notice goes to whichever route
                            // address is not the source. Example: if the recipient cancels, the
                            // packet is sent to route.sender.
                            if ((route = (FileTransferRoute) fileTransfers.get(transferId)) != null) {
                                // Forward to the other end of the transfer
                                final SocketAddress otherEnd = packet.getSocketAddress().equals(route.sender)
                                        ? route.recipient : route.sender;
                                packet.setSocketAddress(otherEnd);
                                final DatagramSocket otherSocket = (DatagramSocket) sockets.get(otherEnd);
                                try {
                                    packetEncoder.encrypt(packet);
                                    otherSocket.send(packet);
                                    bytesSent += packet.getLength();
                                    // The route is removed only after the forward succeeds. If
                                    // sending fails, the transfer stays recorded.
                                    fileTransfers.remove(transferId);
                                } catch (final IOException | CryptoException e) {
                                    Log.write("Failed to send file transfer cancel packet: " + e.getMessage(), e, true);
                                }
                            }
                        }
                        break;
                    case fileTransferAllDataReceived:
                        if (!fileTransfersDisabled) {
                            final int transferId = HostPacketType.readFileTransferAllDataReceivedId(packet.getData());
                            final FileTransferRoute route;
                            // Routed the same way as a cancellation: forwarded to the opposite end
                            // of the transfer, and the route is removed once the forward succeeds.
                            if ((route = (FileTransferRoute) fileTransfers.get(transferId)) != null) {
                                // Forward to the other end of the transfer
                                final SocketAddress otherEnd = packet.getSocketAddress().equals(route.sender)
                                        ? route.recipient : route.sender;
                                packet.setSocketAddress(otherEnd);
                                final DatagramSocket otherSocket = (DatagramSocket) sockets.get(otherEnd);
                                try {
                                    packetEncoder.encrypt(packet);
                                    otherSocket.send(packet);
                                    bytesSent += packet.getLength();
                                    fileTransfers.remove(transferId);
                                } catch (final IOException | CryptoException e) {
                                    Log.write("Failed to send file transfer all data received packet: "
                                            + e.getMessage(), e, true);
                                }
                            }
                        }
                        break;
                    case clientAddPrivateChannelRecipient:
                        // Only this switch calls addPrivateChannelRecipient, which is the only
                        // place privateChannels gains entries. While private voice is disabled,
                        // that map therefore stays empty.
                        if (!privateVoiceDisabled) {
                            addPrivateChannelRecipient(socket, packet);
                        }
                        break;
                    case clientRemovePrivateChannelRecipient:
                        if (!privateVoiceDisabled) {
                            removePrivateChannelRecipient(socket, packet);
                        }
                        break;
                    case clientIdleStatus: {
                        // The stored flag feeds the success reply built for clients that connect
                        // later. The announcement goes, by name, to every client except the
                        // sender.
                        final boolean idle = HostPacketType.parseClientIdleStatus(packet.getData());
                        idleStatuses.put(packet.getSocketAddress(), idle);
                        final byte[] statusMessage = HostPacketType.buildServerIdleStatus(
                                (String) userNames.get(packet.getSocketAddress()), idle);
                        packet.setData(statusMessage);
                        packet.setLength(statusMessage.length);
                        broadcast(packet, packet.getSocketAddress(), true);
                        break;
                    }
                    case clientHeartbeat:
                        // Each heartbeat overwrites the sender's last-seen time in milliseconds,
                        // and nothing is sent back.
                        lastHeartbeats.put(packet.getSocketAddress(), System.currentTimeMillis());
                        break;
                    case clientDisconnect:
                        // removeUser does all the cleanup, including telling the remaining clients
                        // that this user left.
                        removeUser(packet.getSocketAddress());
                        break;
                    case clientScreenShare:
                        if (!screenShareDisabled) {
                            // Screen share messages name their target by client ID. The header is
                            // rewritten with the sender's ID so the target can tell who sent it,
                            // and the message goes only to that one client.
                            final int targetId = HostPacketType.readClientScreenShareIndex(packet.getData());
                            // The unboxing cast cannot meet a null here, because this switch only
                            // runs for addresses present in clientIds.
                            final int senderId = (Integer) clientIds.get(packet.getSocketAddress());
                            HostPacketType.setServerScreenShareHeader(packet.getData(), senderId);
                            final SocketAddress target = (SocketAddress) addressesById.get(targetId);
                            if (target == null) break; // the user has left
                            packet.setSocketAddress(target);
                            final DatagramSocket targetSocket = (DatagramSocket) sockets.get(target);
                            try {
                                packetEncoder.encrypt(packet);
                                targetSocket.send(packet);
                                bytesSent += packet.getLength();
                            } catch (final IOException | CryptoException e) {
                                Log.write("Failed to send screen share message: " + e.getMessage(), e, true);
                            }
                        }
                        break;
                    // Acknowledgements follow the same pattern as screen share frames. The target
                    // is found by ID, the sender's ID is written into the header, and the message
                    // is encrypted and sent to the target alone.
                    case clientScreenShareAck:
                        if (!screenShareDisabled) {
                            final int targetId = HostPacketType.readClientScreenShareAckIndex(packet.getData());
                            final int senderId = (Integer) clientIds.get(packet.getSocketAddress());
                            final SocketAddress target = (SocketAddress) addressesById.get(targetId);
                            if (target == null) break; // the user has left
                            HostPacketType.setServerScreenShareAckHeader(packet.getData(), senderId);
                            packet.setSocketAddress(target);
                            final DatagramSocket targetSocket = (DatagramSocket) sockets.get(target);
                            try {
                                packetEncoder.encrypt(packet);
                                targetSocket.send(packet);
                                bytesSent += packet.getLength();
                            } catch (final IOException | CryptoException e) {
                                Log.write("Failed to send screen share ack message: " + e.getMessage(), e, true);
                            }
                        }
                        break;
                    case clientScreenShareMouseLocation:
                        if (!screenShareDisabled) {
                            // Routed exactly like the acknowledgement above, using its own index
                            // reader and header writer.
                            final int targetId = HostPacketType.readClientScreenShareMouseLocationIndex(packet.getData());
                            final int senderId = (Integer) clientIds.get(packet.getSocketAddress());
                            final SocketAddress target = (SocketAddress) addressesById.get(targetId);
                            if (target == null) break; // the user has left
                            HostPacketType.setServerScreenShareMouseLocationHeader(packet.getData(), senderId);
                            packet.setSocketAddress(target);
                            final DatagramSocket targetSocket = (DatagramSocket) sockets.get(target);
                            try {
                                packetEncoder.encrypt(packet);
                                targetSocket.send(packet);
                                bytesSent += packet.getLength();
                            } catch (final IOException | CryptoException e) {
                                Log.write("Failed to send screen share mouse location message: " + e.getMessage(), e,
                                        true);
                            }
                        }
                        break;
                    case clientScreenShareMouseEvent:
                        if (!screenShareDisabled) {
                            // Routed like the other screen share messages. The sender's ID
                            // replaces the target index in the header before the message is
                            // forwarded.
                            final int targetId = HostPacketType.readClientScreenShareMouseEventIndex(packet.getData());
                            final int senderId = (Integer) clientIds.get(packet.getSocketAddress());
                            final SocketAddress target = (SocketAddress) addressesById.get(targetId);
                            if (target == null) break; // the user has left
                            HostPacketType.setServerScreenShareMouseEventHeader(packet.getData(), senderId);
                            packet.setSocketAddress(target);
                            final DatagramSocket targetSocket = (DatagramSocket) sockets.get(target);
                            try {
                                packetEncoder.encrypt(packet);
                                targetSocket.send(packet);
                                bytesSent += packet.getLength();
                            } catch (final IOException | CryptoException e) {
                                Log.write("Failed to send screen share mouse event message: " + e.getMessage(), e,
                                        true);
                            }
                        }
                        break;
                    case clientScreenShareKeyEvent:
                        if (!screenShareDisabled) {
                            // Routed like the other screen share messages, to the single target
                            // looked up by ID.
                            final int targetId = HostPacketType.readClientScreenShareKeyEventIndex(packet.getData());
                            final int senderId = (Integer) clientIds.get(packet.getSocketAddress());
                            final SocketAddress target = (SocketAddress) addressesById.get(targetId);
                            if (target == null) break; // the user has left
                            HostPacketType.setServerScreenShareKeyEventHeader(packet.getData(), senderId);
                            packet.setSocketAddress(target);
                            final DatagramSocket targetSocket = (DatagramSocket) sockets.get(target);
                            try {
                                packetEncoder.encrypt(packet);
                                targetSocket.send(packet);
                                bytesSent += packet.getLength();
                            } catch (final IOException | CryptoException e) {
                                Log.write("Failed to send screen share key event message: " + e.getMessage(), e,
                                        true);
                            }
                        }
                        break;
                    case clientScreenShareCancel:
                        if (!screenShareDisabled) {
                            final int targetId = HostPacketType.readClientScreenShareCancelIndex(packet.getData());
                            final int senderId = (Integer) clientIds.get(packet.getSocketAddress());
                            final SocketAddress target = (SocketAddress) addressesById.get(targetId);
                            if (target == null) break; // the user has left
                            // Cancellation replaces the whole payload with a new server message
                            // built from the sender's ID. setData also sets the packet length to
                            // that message's size.
                            final byte[] cancelMessage = HostPacketType.buildServerScreenShareCancel(senderId);
                            packet.setSocketAddress(target);
                            packet.setData(cancelMessage);
                            final DatagramSocket targetSocket = (DatagramSocket) sockets.get(target);
                            try {
                                packetEncoder.encrypt(packet);
                                targetSocket.send(packet);
                                bytesSent += packet.getLength();
                            } catch (final IOException | CryptoException e) {
                                Log.write("Failed to send screen share cancel message: " + e.getMessage(), e, true);
                            }
                        }
                        break;
                    default:
                        break;
                }
            }
        } finally {
            // Most branches replace the packet's data or shrink its length. Restoring the caller's
            // receive buffer at full length lets the packet be reused for the next receive, and
            // the finally block does this on every return path above.
            packet.setData(originalPacket, 0, originalPacket.length);
        }
    }

    /**
     * Returns true if the client is trying to connect too frequently and, in that case, sends a too many attempts
     * message
     */
    private boolean rejectIfTooManyAttempts(final DatagramSocket socket, final DatagramPacket packet) {
        // Limits by IP address only, ignoring the port, and passes 5 to RateLimiter.isTooFrequent.
        // When the address is limited, the packet's data is replaced by a one-byte reply, sent
        // without encryption to the source. True tells the caller to stop.
        final String clientAddress;
        if (RateLimiter.isTooFrequent(clientAddress = ((InetSocketAddress) packet.getSocketAddress()).getAddress().
                getHostAddress(), 5)) {
            packet.setData(HostPacketType.buildServerTooManyAttempts(), 0, 1);
            try {
                socket.send(packet);
                bytesSent += packet.getLength();
            } catch (final IOException ioe) {
                Log.write("Failed to send too many attempts message: " + ioe.getMessage(), ioe, true);
            }

            return (true);
        }

        return (false);
    }

    /**
     * Attempt to accept a connection from a new client
     * @param socket The server socket
     * @param packet The datagram packet containing the client's connection parameters
     * @param password Server encryption key, may be null if it's not set
     * @param privChannelVoiceDisabled Is private channel voice disabled?
     * @param publicChatDisabled Is public chat disabled?
     * @param privateChatDisabled Is private chat disabled?
     * @param screenShareDisabled Is sending/receiving screen sharing messages disabled?
     * @param fileTransfersDisabled Is file transfer disabled?
     * @param wavStreamingDisabled Is sending/receiving wave audio disabled?
     * @param anonymousProbeDisabled Is the anonymous user probe disabled?
     */
    private void handleConnectRequest(final DatagramSocket socket, final DatagramPacket packet, final String password,
              final boolean privChannelVoiceDisabled, final boolean publicChatDisabled, final boolean privateChatDisabled,
              final boolean screenShareDisabled, final boolean fileTransfersDisabled, final boolean wavStreamingDisabled, 
              final boolean anonymousProbeDisabled) {
        // The checks run in a fixed order: rate limit (only with a password), capacity, build
        // number, blacklist, password, then user name. The first failure sends one encrypted reply
        // and returns before any map is changed.
        final String clientAddress = ((InetSocketAddress) packet.getSocketAddress()).getAddress().getHostAddress();
        // Rate limiting here applies only when a password is set, so repeated connect attempts
        // from one IP address are slowed. Servers without a password accept connect attempts at
        // any rate.
        if (password != null && !password.isEmpty()) {
            if (rejectIfTooManyAttempts(socket, packet)) {
                return;
            }
        }

        ErrorLog.logServer(null, new StringBuilder("Client connecting (").append(packet.getSocketAddress()).append(")").toString());

        // Are there too many users?
        if (userNames.size() >= this.maxClients) {
            packet.setData(HostPacketType.buildServerTooManyClients(), 0, 1);
            try {
                packetEncoder.encrypt(packet);
                socket.send(packet);
                bytesSent += packet.getLength();
            } catch (final IOException | CryptoException ioe) {
                Log.write("Failed to send too many clients message: " + ioe.getMessage(), ioe, true);
            }

            return;
        }

        // Check the build number
        final ConnectRequest connectRequest;
        // The client's build number must be exactly 3. Any other value gets a two-byte reply that
        // carries the server's own value, 3.
        if ((connectRequest = HostPacketType.parseClientConnect(packet.getData(), packet.getLength())).buildNumber != 3) {
            packet.setData(HostPacketType.buildServerInvalidBuildNumber((byte) 3), 0, 2);
            try {
                packetEncoder.encrypt(packet);
                socket.send(packet);
                bytesSent += packet.getLength();
            } catch (final IOException | CryptoException ioe) {
                Log.write("Failed to send invalid build number: " + ioe.getMessage(), ioe, true);
            }

            return;
        }

        // Process the client if it's not blacklisted
        if (blacklist.contains(clientAddress)) {
            packet.setData(HostPacketType.buildServerBlacklisted(), 0, 1);
            try {
                packetEncoder.encrypt(packet);
                socket.send(packet);
                bytesSent += packet.getLength();

                // Log the blocked client
                Log.write("Blocked blacklisted client: " + connectRequest.userName + " (" + clientAddress + ")", null,
                        false);
            } catch (final IOException | CryptoException ioe) {
                Log.write("Failed to send blacklisted message: " + ioe.getMessage(), ioe, true);
            }

            return;
        }

        // Check the password
        if (password != null && !password.isEmpty()) {
            // The password is compared exactly, so case matters. A null or empty server password
            // skips this check.
            if (!password.equals(connectRequest.password)) {
                packet.setData(HostPacketType.buildServerInvalidPassword(), 0, 1);
                try {
                    packetEncoder.encrypt(packet);
                    socket.send(packet);
                    bytesSent += packet.getLength();
                } catch (final IOException | CryptoException ioe) {
                    Log.write("Failed to send invalid password message: " + ioe.getMessage(), ioe, true);
                }

                return;
            }
        }

        // Check user name with no duplicates and no empty names
        boolean duplicateUserName = false;
        // Names are compared ignoring case. Example: "Guest" is refused while "guest" is
        // connected. An empty name is refused as well.
        for (final Object username : userNames.values()) {
            if (connectRequest.userName.equalsIgnoreCase((String) username)) {
                duplicateUserName = true;
                break;
            }
        }

        if (connectRequest.userName.isEmpty() || duplicateUserName) {
            packet.setData(HostPacketType.buildServerInvalidUserName(), 0, 1);
            try {
                packetEncoder.encrypt(packet);
                socket.send(packet);
                bytesSent += packet.getLength();
            } catch (final IOException | CryptoException ioe) {
                Log.write("Failed to send invalid user name message: " + ioe.getMessage(), ioe, true);
            }

            return;
        }

        // Add sockets before building the response
        sockets.put(packet.getSocketAddress(), socket);
        // The socket and name are stored first, and the ID just after. The success message is
        // built from userNames and clientIds once they include the new client. The sockets entry
        // records which local socket this client is reached through.
        userNames.put(packet.getSocketAddress(), connectRequest.userName);

        // Find a user ID, pick an ID from 0 to the current max clients
        for (int i = 0; i <= maxClients; i++) {
            // The lowest free ID is used, scanning from 0 to maxClients inclusive. Example: with
            // IDs 0, 1 and 3 in use, the new client gets 2. IDs of departed clients are reused
            // this way.
            if (!clientIds.containsValue(i)) {
                clientIds.put(packet.getSocketAddress(), i);
                addressesById.put(i, packet.getSocketAddress());
                ErrorLog.logServer(null, new StringBuilder("Client ID ").append(i).append(" assigned to ").append(connectRequest.userName)
                        .append(" (").append(packet.getSocketAddress()).append(")").toString());
                break;
            }
        }

        // Send the connected message
        byte[] connectResponse = HostPacketType.buildServerConnectionSuccessful(userNames, clientIds, idleStatuses,
                privChannelVoiceDisabled, publicChatDisabled, privateChatDisabled, screenShareDisabled,
                fileTransfersDisabled, wavStreamingDisabled, anonymousProbeDisabled);
        packet.setData(connectResponse, 0, connectResponse.length);
        try {
            packetEncoder.encrypt(packet);
            socket.send(packet);
            bytesSent += packet.getLength();
        } catch (final IOException | CryptoException ioe) {
            Log.write("Failed to send connection successful message: " + ioe.getMessage(), ioe, true);
            return;
        }

        // Initialize last heartbeat map and mark as not idle
        lastHeartbeats.put(packet.getSocketAddress(), System.currentTimeMillis());
        // The client is given a heartbeat time and a not-idle flag at connect, before it sends any
        // heartbeat or idle status.
        idleStatuses.put(packet.getSocketAddress(), false);

        // Start the welcome message thread
        if (welcomeEnabled && !welcomeMessage.trim().isEmpty()) {
            // The welcome text starts 750 ms after connect and the chat history 1000 ms after.
            // Both run on daemon threads that are given this client's address and socket, and both
            // start after the success reply has been sent.
            SocketAddress address = packet.getSocketAddress();
            CommsUtils.startDelayedDaemonThread(750, new WelcomeSender(this, address, socket))
                    .setUncaughtExceptionHandler(new ThreadErrorHandler(this));
        }

        // Start the chat log sender thread
        if (chatLog.length() > 0) {
            SocketAddress address = packet.getSocketAddress();
            CommsUtils.startDelayedDaemonThread(1000, new ChatLogSender(this, address, socket))
                    .setUncaughtExceptionHandler(new ThreadErrorHandler(this));
        }

        // Notify other clients that one client connected
        if (!userNames.isEmpty()) {
            // The announcement carries the new name and ID and is sent to every client except the
            // new one.
            final byte[] response = HostPacketType.buildServerNewClientConnected(connectRequest.userName,
                    ((Integer) clientIds.get(packet.getSocketAddress())).intValue());
            packet.setData(response, 0, response.length);
            broadcast(packet, packet.getSocketAddress(), true);
        }

        Log.write(connectRequest.userName + " (" + clientAddress + ") connected", null, false);
        // The summary is rebuilt from userNames after each join, so it reflects the new user count
        // and locations.
        Log.setUserSummary(describeUsers());
        Log.usersChanged();
    }

    /** Cleanly remove a user from the server that has disconnected */
    void removeUser(final SocketAddress key) {
        // Retrieve the client name
        final String clientName;
        // A missing name means the address was never admitted or has already been removed.
        // Repeated calls for the same address return here and do nothing.
        if ((clientName = (String) userNames.get(key)) == null) return;

        // This is a disconnection not an error
        userNames.remove(key);
        // Clients reached directly share serverSocket, which must stay open for everyone else.
        // Only a socket other than serverSocket is closed here.
        final DatagramSocket socket;

        // Try to close the socket, unless it is the server socket
        if ((socket = (DatagramSocket) sockets.remove(key)) != serverSocket) {
            socket.close();
        }

        // Remove the map entry to record idle status
        idleStatuses.remove(key);

        // Tell every other client that the user disconnected
        if (!userNames.isEmpty()) {
            // The departure is announced before the ID is removed, because the message needs that
            // ID. The departing address is excluded from the broadcast.
            final byte[] disconnectMessage = HostPacketType.buildServerClientDisconnected(clientName,
                    (int) clientIds.get(key));
            broadcast(new DatagramPacket(disconnectMessage, disconnectMessage.length), key, true);
        }

        // Remove from the ID lists and private channel lists
        final int clientId = (int) clientIds.remove(key);
        addressesById.remove(clientId);
        // The user's own channel list is dropped, and the user is taken out of every other
        // client's list, so relayAudio no longer sends private audio to this address.
        privateChannels.remove(key);
        for (Object list1 : privateChannels.values()) {
            final List list;
            if ((list = (List) list1).contains(key)) {
                list.remove(key);
            }
        }

        // Drop the file transfers the user was part of
        for (final java.util.Iterator routes = fileTransfers.values().iterator(); routes.hasNext();) {
            // The iterator's remove is used so routes can be dropped while walking the concurrent
            // map's values.
            final FileTransferRoute route = (FileTransferRoute) routes.next();
            if (key.equals(route.sender) || key.equals(route.recipient)) {
                routes.remove();
            }
        }

        // The log entry and summary refresh run after all maps are cleaned, so the summary no
        // longer counts this user.
        Log.write(clientName + " disconnected", null, false);
        Log.setUserSummary(describeUsers());
        Log.usersChanged();
    }

    /** Relay audio to all other clients or, for private channel frames, to the channel's recipients */
    private void relayAudio(final DatagramSocket socket, final DatagramPacket packet, final boolean privChannelVoiceDisabled) {
        // The frame is decoded into receiveBuffer, and privateChannelFrame is passed along; its
        // value then chooses the route below. The buffers, the relay packet and
        // privateChannelFrame are reused for every frame, and this method's only caller is the
        // synchronized handlePacket.
        final int length = HostPacketType.readClientAudioFrame(privateChannelFrame, packet.getData(), packet.getLength(), receiveBuffer);
        final Integer clientId;
        if ((clientId = (Integer) clientIds.get(packet.getSocketAddress())) == null) return;

        // Append the client's user ID to the frame before sending out the other clients
        final int sendLength = HostPacketType.writeServerAudio(clientId, receiveBuffer, length, sendBuffer);

        // The outgoing frame, with the sender's ID added, is built in sendBuffer. The length is
        // set explicitly because setData alone would cover the whole 10240-byte buffer.
        relayPacket.setData(sendBuffer);
        relayPacket.setLength(sendLength);

        // Private channel frames go only to the channel's recipients, unless private voice is disabled
        if (privChannelVoiceDisabled || !privateChannelFrame.value) {
            // With private voice disabled, every frame goes to all other clients, even one marked
            // for a private channel.
            broadcast(relayPacket, packet.getSocketAddress(), true);
        } else {
            final List list;
            // A private frame from a client with no channel list is dropped, not broadcast.
            if ((list = (List) privateChannels.get(packet.getSocketAddress())) == null) return;

            // Encrypt once for all recipients
            try {
                // Each recipient gets identical bytes, so the frame is encrypted once before the
                // loop, and only the destination address changes from send to send.
                packetEncoder.encrypt(relayPacket);
            } catch (final CryptoException ce) {
                Log.write("Failed to encrypt packet: " + ce.getMessage(), ce, true);
                return;
            }

            for (final Object recipient : list) {
                // Each recipient is reached through its own entry in sockets.
                relayPacket.setSocketAddress((SocketAddress) recipient);
                try {
                    ((DatagramSocket) sockets.get(recipient)).send(relayPacket);
                    bytesSent += relayPacket.getLength();
                } catch (final IOException ioe) {
                    Log.write("Failed to send packet: " + ioe.getMessage(), ioe, true);
                }
            }
        }
    }

    /** Relay a private chat message from one client to another */
    private void relayPrivateChat(final DatagramPacket packet) {
        // The message is sent twice: first to the named recipient tagged with the sender's ID,
        // then back to the sender tagged with the recipient's ID. Example: client 2 writing to
        // client 5 sends 5 a message tagged 2, and sends 2 a copy tagged 5.
        final int senderId = (int) clientIds.get(packet.getSocketAddress());
        final String senderName = (String) userNames.get(packet.getSocketAddress());

        // Send the private chat message both to the specified user AND the sender so the sender can see the
        // conversation
        final PrivateChatRequest conversationPair = HostPacketType.parseClientPrivateChat(packet.getData(), packet.getLength());
        for (int i = 0; i < 2; i++) {
            final SocketAddress recipient;
            final int receiveId = i == 0 ? conversationPair.recipientId : senderId;
            recipient = (SocketAddress) addressesById.get(receiveId);
            // If the recipient ID is unknown, the method returns before either copy is sent, so
            // the sender gets no echo.
            if (recipient == null) return; // the recipient has left

            // When sending to message to the recipient, send the sender user ID, otherwise (to the sender) send
            // the recipient's user ID
            final byte[] chatMessage = HostPacketType.buildServerPrivateChat(i == 0 ? senderId : conversationPair.recipientId,
                    senderName, conversationPair.message);
            packet.setSocketAddress(recipient);
            // setData also resets the length to the new message's size. The packet is encrypted
            // again for each copy because its data is replaced each time.
            packet.setData(chatMessage);
            final DatagramSocket socket;
            socket = (DatagramSocket) sockets.get(recipient);

            try {
                packetEncoder.encrypt(packet);
                socket.send(packet);
                bytesSent += packet.getLength();
            } catch (final IOException | CryptoException ioe) {
                Log.write("Failed to send private chat message: " + ioe.getMessage(), ioe, true);
            }
        }
    }

    /** Relay a file transfer request message from one client to another */
    private void handleFileTransferRequest(final DatagramPacket packet) {

        // Read the file offer
        final FileOffer fileOffer = HostPacketType.parseClientSendFileRequest(packet.getData(), packet.getLength());
        // The target is found by exact, case-sensitive name match over connected users, and the
        // first match is used.
        final String senderName = (String) userNames.get(packet.getSocketAddress());

        // Find the target client
        SocketAddress targetAddress = null;
        for (final Object key : userNames.keySet()) {
            if (userNames.get(key).equals(fileOffer.userName)) {
                targetAddress = (SocketAddress)key;
                break;
            }
        }

        // The recipient is gone: the offer is declined
        if (targetAddress == null) {
            // An offer to a user who is not connected is declined at once, using the offer's own
            // transfer ID, and the reply goes back over the sender's socket.
            final byte[] response = HostPacketType.buildServerSendFileResponse(fileOffer.id, false);
            packet.setData(response);
            try {
                packetEncoder.encrypt(packet);
                ((DatagramSocket) sockets.get(packet.getSocketAddress())).send(packet);
                bytesSent += packet.getLength();
            } catch (final IOException | CryptoException e) {
                Log.write("Failed to send file transfer response: " + e.toString(), e, true);
            }
            return;
        }

        // Record both ends of the transfer
        final FileTransferRoute route = new FileTransferRoute(packet.getSocketAddress(), targetAddress);
        // Routes are keyed by the transfer ID the sending client chose. An offer that reuses a
        // live ID replaces the older route.
        fileTransfers.put(fileOffer.id, route);

        // Send the request to the target client
        final byte[] request = HostPacketType.buildServerSendFileRequest(fileOffer.id, senderName,
                fileOffer.fileName, fileOffer.fileSize);
        // The relayed request carries the sender's stored name plus the file name and size from
        // the offer.
        packet.setSocketAddress(route.recipient);
        packet.setData(request);
        packet.setLength(request.length);

        final DatagramSocket targetSocket;
        targetSocket = (DatagramSocket) sockets.get(route.recipient);
        try {
            packetEncoder.encrypt(packet);
            targetSocket.send(packet);
            bytesSent += packet.getLength();
        } catch (final IOException | CryptoException e) {
            Log.write("Failed to send file transfer request: " + e.toString(), e, true);
        }
    }

    /** Add a private channel recipient */
    private void addPrivateChannelRecipient(final DatagramSocket socket, final DatagramPacket packet) {
        // Adds a named user to the sender's private voice channel and confirms to the sender only.
        // A name that matches no user, or a user already in the list, gets no reply.
        final String username = HostPacketType.parseClientAddPrivateChannelRecipient(packet.getData(), packet.getLength());

        List list;
        if ((list = (List) privateChannels.get(packet.getSocketAddress())) == null) {
            // The list is created lazily as a copy-on-write list. relayAudio and removeUser
            // iterate these lists, and that iteration works on a snapshot that later adds and
            // removes do not disturb.
            privateChannels.put(packet.getSocketAddress(), list = new CopyOnWriteArrayList<>());
        }

        // Find the target user
        for (Object socketAddress : userNames.keySet()) {
            // The name match is exact and case-sensitive, unlike the duplicate check at connect,
            // which ignores case.
            if (userNames.get(socketAddress).equals(username)) {

                // Add the recipient if not already a member, and notify the requesting client
                if (list.contains(socketAddress)) break;
                list.add(socketAddress);
                byte[] message = HostPacketType.buildServerPrivateChannelRecipientAdded(username);

                // Not using broadcast()
                packet.setData(message);
                packet.setLength(message.length);

                try {
                    packetEncoder.encrypt(packet);
                    socket.send(packet);
                    bytesSent += packet.getLength();
                } catch (final IOException | CryptoException ce) {
                    Log.write("Failed to send private channel recipient added packet: " + ce.getMessage(), ce, true);
                }

                // The search ends after the first matching user. The empty channel list stays in
                // place even when no user matched.
                return;
            }
        }
    }

    /** Remove a private channel recipient */
    private void removePrivateChannelRecipient(final DatagramSocket socket, final DatagramPacket packet) {
        // Works like addPrivateChannelRecipient in reverse. A sender without a list, an unknown
        // name or a non-member gets no reply. Otherwise the member is removed and only the sender
        // is told.
        final String username = HostPacketType.parseClientRemovePrivateChannelRecipient(packet.getData(), packet.getLength());

        List list;
        if ((list = (List)privateChannels.get(packet.getSocketAddress())) == null) {
            // No recipients
            return;
        }

        // Find the target user
        for (Object socketAddress : userNames.keySet()) {
            if (userNames.get(socketAddress).equals(username)) {

                // Remove the recipient if a member, and notify the requesting client
                if (!list.contains(socketAddress)) break;
                // The argument is a SocketAddress held as Object, so remove(Object) deletes that
                // element; it is not treated as an index.
                list.remove(socketAddress);
                byte[] message;
                message = HostPacketType.buildServerPrivateChannelRecipientRemoved(username);

                // Not using broadcast()
                packet.setData(message);
                packet.setLength(message.length);
                try {
                    packetEncoder.encrypt(packet);
                    socket.send(packet);
                    bytesSent += packet.getLength();
                } catch (final IOException | CryptoException ce) {
                    Log.write("Failed to send private channel recipient removed packet: " + ce.getMessage(), ce, true);
                }

                return;
            }
        }
    }

    /**
     * Send a datagram packet to other connected clients, except for the sender specified by address.
     * @param datagramPacket The packet to transmit
     * @param sender The sender address which is excluded or null if no addresses are to be excluded
     * @param encrypt Indicates if the packet is to be encrypted first
     */
    void broadcast(final DatagramPacket datagramPacket, final SocketAddress sender, final boolean encrypt) {

        // The packet is encrypted once for all recipients, so callers passing encrypt true must
        // hand over unencrypted data. If encryption fails, nothing is sent to anyone.
        if (encrypt) {
            try {
                packetEncoder.encrypt(datagramPacket);
            } catch (final CryptoException ce) {
                Log.write("Failed to encrypt packet: " + ce.getMessage(), ce, true);
                return;
            }
        }

        // Recipients are the keys of userNames, and each is sent through its own entry in sockets.
        // The packet's address is overwritten on each pass, so after the call it points at the
        // last recipient.
        for (final Object address : userNames.keySet()) {
            if (sender != null && ((SocketAddress) address).equals(sender)) {
                continue;
            }

            datagramPacket.setSocketAddress((SocketAddress) address);
            final DatagramSocket socket = (DatagramSocket) sockets.get(address);
            if (socket == null) {
                continue; // the user was removed meanwhile
            }

            try {
                socket.send(datagramPacket);
                // The counter grows by the packet length once per recipient actually sent to.
                bytesSent += datagramPacket.getLength();
            } catch (final IOException ioe) {
                Log.write("Failed to send packet: " + ioe.getMessage(), ioe, true);
            }
        }
    }

    /** Describe how many clients/users are connected to the server */
    private String describeUsers() {
        // Count the number of user names and the number of unique addresses
        int userCount = 0;
        // Locations are counted by IP address without the port, so several clients behind one
        // address count as one location.
        final List uniqueAddresses = new ArrayList<>();
        for (final Object addresses : userNames.keySet()) {
            final String address = ((InetSocketAddress) addresses).getAddress().getHostAddress();
            if (!uniqueAddresses.contains(address)) {
                uniqueAddresses.add(address);
            }

            userCount++;
        }

        // Build the response
        final StringBuilder response = new StringBuilder();
        // Example: three users from two addresses give "3 users connected in 2 locations". One
        // user gives "1 user connected", and zero users give "0 users connected".
        response.append(userCount).append(userCount == 1 ? " user" : " users").append(" connected");
        // The location part is added only for two or more users.
        if (userCount > 1) {
            response.append(" in ").append(uniqueAddresses.size() == 1 ? "1 location" :
                                                   uniqueAddresses.size() + " locations");
        }

        return (response.toString());
    }

}
