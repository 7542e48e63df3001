/*
 * Holds a host name together with a list of IP address strings in final fields, shown by toString.
 */
package unnamed;

import java.util.List;

public final class IpAddressAndHostName {
    public final List<String> ipAddresses;
    public final String hostName;

    public IpAddressAndHostName(List<String> ipAddresses, String hostName) {
        this.ipAddresses = ipAddresses;
        this.hostName = hostName;
    }

    @Override
    public final String toString() {
        return "IpAddressAndHostName{" +
                "ipAddresses=" + ipAddresses +
                ", hostName=" + hostName +
                '}';
    }
}
