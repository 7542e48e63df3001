/*
 * Pairs the socket address a file transfer comes from with the address it goes to, in final fields
 * shown by toString.
 */
package unnamed;

import java.net.SocketAddress;

public final class FileTransferRoute {
    public final SocketAddress sender;
    public final SocketAddress recipient;

    public FileTransferRoute(SocketAddress sender, SocketAddress recipient) {
        this.sender = sender;
        this.recipient = recipient;
    }

    @Override
    public final String toString() {
        return "FileTransferRoute{" +
                "sender=" + sender +
                ", recipient=" + recipient +
                '}';
    }
}
