/*
 * Uncaught-exception handler that only logs through Log.write; the BuddyServer constructor
 * argument is not stored.
 */
package unnamed;

final class ReceiverErrorHandler implements Thread.UncaughtExceptionHandler
{
	ReceiverErrorHandler(BuddyServer server)
	{
		
	}
	
	@Override
	public final void uncaughtException(Thread thread, Throwable ex)
	{
		Log.write(ex.toString(), ex, true);
	}
}
