package unnamed;

/**
 * <p>The external ports that Buddy Connect saw for two fresh sockets, opened one after the other.  A router
 * that hands out ports in a steady sequence lets the port of the next fresh socket be predicted, and so a
 * hole be punched through it; one that hands them out at random does not.</p>
 *
 */
public final class PortMappingProfile
{
	/** The largest step between two mappings that still counts as a sequence. */
	private static final int MAX_PORT_STEP = 10;

	public final boolean canHolePunch;
	public final int nextPortNumber;

	public PortMappingProfile(int firstPort, int secondPort)
	{
		int step = secondPort - firstPort;
		this.canHolePunch = step > 0 && step <= MAX_PORT_STEP && secondPort + step <= 65535;
		this.nextPortNumber = secondPort + step;
	}
}
