/*
 * Runs server.registerWithBuddyConnect for a stored address and port, with the last argument true,
 * off the caller's thread.
 */
package unnamed;

final class SendTask implements Runnable
{
	private IpAddressAndHostName address;
	private int port;
	private BuddyServer server;
	
	SendTask(BuddyServer server, IpAddressAndHostName address, int port)
	{
		this.server = server;
		this.address = address;
		this.port = port;
	}
	
	@Override
	public final void run()
	{
		server.registerWithBuddyConnect(address, port, true);
	}
}
