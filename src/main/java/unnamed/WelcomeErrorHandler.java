package unnamed;

final class WelcomeErrorHandler implements Thread.UncaughtExceptionHandler
{
	WelcomeErrorHandler(BuddyServer server)
	{
		
	}
	
	@Override
	public final void uncaughtException(Thread thread, Throwable ex)
	{
		Log.log(ex.toString(), ex, true);
	}
}
