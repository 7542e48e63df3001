package unnamed;

final class BuddyConnectRegisterTask implements Runnable
{
	private IpAddressAndHostName address;
	private int port;
	private BuddyServer server;
	
	BuddyConnectRegisterTask(BuddyServer server, IpAddressAndHostName address, int port)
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
