/*
 * Applies configuration changes to a running server: the blacklist, the client limit and the
 * welcome message settings read from application preferences. A blacklist refresh replaces the
 * server's list with the saved addresses. It then drops every connected client whose IP text is on
 * that list.
 */
package unnamed;

import com.dordevex.preference.ApplicationPreferences;

import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.util.List;
import java.util.Set;

final class ServerConfigListener extends ConfigListener
{
	private BuddyServer server;
	
	ServerConfigListener(BuddyServer server)
	{
		this.server = server;
	}
	
	@Override
	public final void refreshBlacklist()
	{
		List blacklist = CommsUtils.loadSavedAddresses();
		
		server.blacklist = blacklist;
		
		// Disconnect any connected client whose address is now blacklisted
		for(SocketAddress address : (Set<SocketAddress>)server.userNames.keySet())
		{
			// Clients are keyed by socket address, so the IP string is taken without the port
			// before it is compared with the blacklist entries.
			String hostAddress = ((InetSocketAddress)address).getAddress().getHostAddress();
			if(server.blacklist.contains(hostAddress))
			{
				Log.write("Disconnecting blacklisted client: " + server.userNames.get(address) + " (" + hostAddress + ")", null, false);
				server.removeUser(address);
			}
		}
	}
	
	@Override
	public final void setMaxClients(int maxClients)
	{
		server.maxClients = maxClients;
	}
	
	@Override
	public final void loadPreferences()
	{
		server.welcomeEnabled = ApplicationPreferences.isServerWelcomeMessageEnabled();
		server.welcomeMessageWidth = ApplicationPreferences.getServerWelcomeMessageWidth();
		server.welcomeMessageHeight = ApplicationPreferences.getServerWelcomeMessageHeight();
		server.welcomeMessageHtml = ApplicationPreferences.isServerWelcomeMessageTypeHtml();
		server.welcomeMessage = ApplicationPreferences.getServerWelcomeMessageText();
	}
}
