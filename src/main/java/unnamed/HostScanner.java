package unnamed;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.MulticastSocket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Listens for host announcements on a multicast group for up to 5 seconds, then hands the distinct
 * hosts to ScanResultsUpdater.
 */
final class HostScanner implements Runnable
{
    final HostScanDialog dialog;
    HostScanner(HostScanDialog dialog)
    {
        super();
        this.dialog = dialog;
    }

    @Override
    public final void run()
    {
        // create a temporary, disposable list for the results
        List<HostEntry> hosts = new ArrayList<>();
        // open a socket on the multicast port and wait
        try (MulticastSocket socket = new MulticastSocket(22332))
        {
            // add self to group then set a read timeout
            InetAddress group = InetAddress.getByName("230.0.0.128");
            socket.joinGroup(group);
            // The 3 second timeout wakes receive so the loop can recheck the cancel flag and the
            // deadline. A receive started just before 5 seconds can still block, so a scan may
            // last about 8 seconds.
            socket.setSoTimeout(3000);

            // remember when the scan started
            long startTime = System.currentTimeMillis();
            // buffer for the incoming packets
            DatagramPacket packet = new DatagramPacket(new byte[1024], 1024);

            // run for 5 seconds or until cancelled
            while ((System.currentTimeMillis() - startTime < 5000) && (!dialog.cancelled))
            {
                // read the packet
                try
                {
                    socket.receive(packet);
                    // each packet should hold three colon separated fields
                    String data = new String(packet.getData(), 0, packet.getLength(), StandardCharsets.UTF_8);
                    // A field containing a colon splits into more than three parts and the packet
                    // is skipped. A non-numeric port is dropped by the catch below.
                    String[] ar = data.split(":");
                    if (ar.length != 3) {continue;}
                    // parse out the fields and port number then add the host to the list
                    HostEntry entry = new HostEntry(ar[0], Integer.parseInt(ar[1]), ar[2]);
                    // Duplicates are decided by HostEntry.equals, so a host announcing repeatedly
                    // is listed once.
                    if (!hosts.contains(entry)) {hosts.add(entry);}
                }
                catch (IOException | NumberFormatException e) {/* ignore timeouts and packets that are not a host's */}
            }

            // check if results are still required
            if (!dialog.cancelled) {CommsUtils.runLater(new ScanResultsUpdater(this, hosts));}
        }
        // create the socket - just show a warning if it fails
        catch (IOException e) {ConfirmDialog.showOk(dialog, "Failed to scan local network: " + e.getMessage());}
    }
}
