package unnamed;

final class WelcomeErrorHandler implements Thread.UncaughtExceptionHandler
{
	WelcomeErrorHandler(BuddyServer server)
	{
		
	}
	
	@Override
	public final void uncaughtException(Thread thread, Throwable ex)
	{
		Log.write(ex.toString(), ex, true);
	}
}
