/*
 * Immutable holder of five values about a host: whether its name exists, whether hole punching is
 * possible, its local and public IP addresses, and a port.
 */
package unnamed;

public final class ExistsIpAddressesPort
{
	public final boolean hostNameExists;
	public final boolean canHolePunch;
	public final String localIpAddress;
	public final String publicIpAddress;
	public final int port;

	public ExistsIpAddressesPort(boolean hostNameExists, boolean canHolePunch, String localIpAddress, String publicIpAddress, int port)
	{
		this.hostNameExists = hostNameExists;
		this.canHolePunch = canHolePunch;
		this.localIpAddress = localIpAddress;
		this.publicIpAddress = publicIpAddress;
		this.port = port;
	}

	@Override
	public final String toString()
	{
		// Built by chained concat; String.valueOf prints a null address as "null" rather than
		// throwing.
		String text = "ExistsIpAddressesPort{hostNameExists=".concat(String.valueOf(this.hostNameExists));
		text = text.concat(", canHolePunch=");
		text = text.concat(String.valueOf(this.canHolePunch));
		text = text.concat(", localIpAddress=");
		text = text.concat(String.valueOf(this.localIpAddress));
		text = text.concat(", publicIpAddress=");
		text = text.concat(String.valueOf(this.publicIpAddress));
		text = text.concat(", port=");
		text = text.concat(String.valueOf(this.port));
		return text.concat("}");
	}
}
