package unnamed;

final class ClientErrorHandler4 implements Thread.UncaughtExceptionHandler {
	/*
	 * Fields
	 */
	  private HostConnection client;
	
	/*
	 * Constructors
	 */
	  ClientErrorHandler4(HostConnection client) {
	    this.client = client;
	  }
	  
	  public final void uncaughtException(Thread t, Throwable e) {
	    Log.error(e.toString(), e);
	    this.client.disconnect();
	  }
}
