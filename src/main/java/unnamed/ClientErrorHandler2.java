package unnamed;

final class ClientErrorHandler2 implements Thread.UncaughtExceptionHandler {
    /*
     * Fields
     */
    private HostConnection client;

    /*
     * Constructors
     */
    ClientErrorHandler2(HostConnection client) {
        this.client = client;
    }

    @Override
    public final void uncaughtException(Thread t, Throwable e) {
        Log.error(e.toString(), e);
        client.disconnect();
    }
}
