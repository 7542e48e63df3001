/*
 * Uncaught-exception handler that logs the throwable through Log.error, then disconnects the
 * HostConnection passed at construction.
 */
package unnamed;

/**
 * Logs uncaught errors and disconnects
 *
 */
final class AppCrashHandler implements Thread.UncaughtExceptionHandler
{
	private HostConnection app;
	
	AppCrashHandler(HostConnection app)
	{
		this.app = app;
	}
	
	@Override
	public final void uncaughtException(Thread thread, Throwable ex)
	{
		Log.error(ex.toString(), ex);
		
		app.disconnect();
	}

}
