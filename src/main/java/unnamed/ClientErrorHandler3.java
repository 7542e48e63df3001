package unnamed;

final class ClientErrorHandler3 implements Thread.UncaughtExceptionHandler {
    /*
     * Fields
     */
    private HostConnection client;

    /*
     * Constructors
     */
    ClientErrorHandler3(HostConnection client) {
        this.client = client;
    }

    @Override
    public final void uncaughtException(Thread t, Throwable e) {
        Log.error(e.toString(), e);
        client.disconnect();
    }
}
