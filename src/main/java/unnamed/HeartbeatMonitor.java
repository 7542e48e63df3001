/*
 * Disconnects when heartbeats stop, checking once per CommsUtils.sleep(1000L) pass until
 * client.disconnecting is set.
 */
package unnamed;

final class HeartbeatMonitor implements Runnable {
    /*
     * Fields
     */
    private HostConnection client;

    /*
     * Constructors
     */
    HeartbeatMonitor(HostConnection client) {
        this.client = client;
    }

    @Override
    public final void run() {
        /*
         * Disconnect from the host if no
         * activity has happened for an
         * extended period of time.
         */
        while (true) {
            if (!client.disconnecting) {
                CommsUtils.sleep(1000L);
                // A value of -1 means no heartbeat is recorded and skips the check. Example: a
                // heartbeat at 5000 and now at 15001 gives 10001 > 10000, which trips it.
                if ((client.lastHeartbeatTime != -1L) && (System.currentTimeMillis() - client.lastHeartbeatTime > 10000L)) {
                    client.disconnect();
                    Log.showError("Connection to server lost (heartbeat failure)", true);
                    Log.error("Connection lost (heartbeat failure)", null);
                }
            } else {
                return;
            }
        }
    }
}
