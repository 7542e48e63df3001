/*
 * Runs the connection setup for one client: it checks whether the host name resolves, opens either
 * a plain datagram socket or a relay socket from HostConnection.openBuddyConnectSocket, stores it
 * on the client and finally calls HostConnection.connect. The client's disconnecting flag is
 * checked after each slow step, so a disconnect made meanwhile stops the setup before the next
 * step starts.
 */
package unnamed;

import java.net.DatagramSocket;
import java.net.SocketException;

final class ConnectRunnable implements Runnable {
    /*
     * Fields
     */
    private HostConnection client;
    private String host;
    private String userName;
    private String password;

    /*
     * Constructors
     */
    ConnectRunnable(HostConnection client, String host, String userName, String password) {
        this.client = client;
        this.host = host;
        this.userName = userName;
        this.password = password;
    }

    @Override
    public final void run() {
        Boolean resolvable;
        /*
         * Check if the host is resolvable.
         */
        if ((resolvable = HostBlacklist.isResolvable(host)) == null) {
            // isResolvable gives null while the host has not been looked up yet; resolveHost
            // performs the lookup and the answer is then read again.
            HostBlacklist.resolveHost(host);
            resolvable = HostBlacklist.isResolvable(host);
        }
        /*
         * Create a socket for communicating
         * with the host.
         */
        if (!client.disconnecting) {
            /*
             * If the host is resolvable, use a regular UDP socket,
             * otherwise - connect through Buddy Connect.
             */
            if (!resolvable || client.useBuddyConnect) {
                // The relay path is taken when the host does not resolve, or when the client is
                // set to use the relay even for resolvable hosts.
                try {
                    final ConnectedSocket result;
                    result = HostConnection.openBuddyConnectSocket(client, host);
                    // A disconnect made while the relay socket was being opened leaves the new
                    // socket unused, so it is closed here before returning.
                    if (client.disconnecting) {
                        if (result != null) result.socket.close();
                        return;
                    }
                    if (result != null) {
                        client.socket = result.socket;
                        client.hostName = result.hostName;
                        client.port = result.port;
                    } else {
                        // A null result is turned into an exception so that the catch below
                        // disconnects, logs and reports it like any other failure.
                        throw new HostUnreachableException("Host unreachable");
                    }
                } catch (Throwable e) {
                    client.disconnect();
                    Log.error("Failed to connect via Buddy Connect", e);
                    if (e instanceof IllegalArgumentException) {
                        Log.showError("Failed to connect to Buddy Connect: " + e.getMessage(), true);
                    } else {
                        Log.showError("Failed to connect: " + e.getMessage(), true);
                    }
                    return;
                }
            } else {
                try {
                    // Binds to any free local port; unlike the relay branch, this one takes no
                    // host name or port from a result.
                    client.socket = new DatagramSocket();
                } catch (SocketException e) {
                    client.disconnect();
                    Log.error("Failed to create client socket", e);
                    Log.showError("Failed to create client socket: " + e.getMessage(), true);
                    return;
                }
            }
            if (!client.disconnecting) {
                /*
                 * Connect to the host identified by the user.
                 */
                HostConnection.connect(client, this.userName, password);
            }
        }
    }
}
