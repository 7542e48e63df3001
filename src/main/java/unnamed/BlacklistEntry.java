package unnamed;

/**
 * A connected user offered for the blacklist: the user name and the address it connects from.
 */
public final class BlacklistEntry {
    public final String label;
    public final String ipAddress;

    public BlacklistEntry(String label, String ipAddress) {
        this.label = label;
        this.ipAddress = ipAddress;
    }

    @Override
    public final String toString() {
        return label;
    }
}
