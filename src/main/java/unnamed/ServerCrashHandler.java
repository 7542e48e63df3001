/*
 * Logs any uncaught throwable through Log.write with the true flag, then calls shutdown(true) on
 * the BuddyServer passed at construction.
 */
package unnamed;

/**
 * Handles critical server errors
 *
 */
final class ServerCrashHandler implements Thread.UncaughtExceptionHandler
{
	private BuddyServer server;
	
	ServerCrashHandler(BuddyServer server)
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
