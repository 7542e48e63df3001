/*
 * Logs any uncaught throwable through Log.write, then calls shutdown(true) on the BuddyServer
 * passed at construction.
 */
package unnamed;

final class ReceiverCrashHandler implements Thread.UncaughtExceptionHandler
{
	private BuddyServer server;
	
	ReceiverCrashHandler(BuddyServer server)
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
