package unnamed;

public final class HostNamePort
{
    /** The port number on which the host is listening. */
    public final int portNumber;
    /** The host name or IP address. */
    public final String hostName;

    /** Constructor. */
    public HostNamePort(int port, String ip)
    {
        super();
        this.hostName = ip.toLowerCase();
        this.portNumber = port;
    }

    @Override
    public final String toString()
    {
        return new StringBuilder("HostNamePort{portNumber=").append(portNumber).append(", hostName=").append(hostName).append('}').toString();
    }

}
