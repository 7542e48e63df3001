package unnamed;

final class SendTask implements Runnable
{
	private IpAddressAndHostName message;
	private int timeoutMs;
	private BuddyServer server;
	
	SendTask(BuddyServer server, IpAddressAndHostName message, int timeoutMs)
	{
		this.server = server;
		this.message = message;
		this.timeoutMs = timeoutMs;
	}
	
	@Override
	public final void run()
	{
		server.registerWithBuddyConnect(message, timeoutMs, true);
	}
}
