/*
 * Uncaught-exception handler that only logs through Log.write; its BuddyServer constructor
 * argument is not kept.
 */
package unnamed;

final class ThreadErrorHandler implements Thread.UncaughtExceptionHandler
{
	ThreadErrorHandler(BuddyServer server)
	{
		
	}
	
	@Override
	public final void uncaughtException(Thread thread, Throwable ex)
	{
		Log.write(ex.toString(), ex, true);
	}
}
