/*
 * Uncaught-exception handler: writes the throwable with Log.write, then shuts the stored
 * BuddyServer down with shutdown(true).
 */
package unnamed;

final class StopOnErrorHandler implements Thread.UncaughtExceptionHandler
{
	private BuddyServer server;
	
	StopOnErrorHandler(BuddyServer server)
	{
		this.server = server;
	}
	
	@Override
	public final void uncaughtException(Thread thread, Throwable ex)
	{
		Log.write(ex.toString(), ex, true);
		
		server.shutdown(true);
	}
}
