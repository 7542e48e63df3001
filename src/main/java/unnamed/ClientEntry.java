/*
 * Holds one user as an immutable name, a byte id and an idle flag.
 */
package unnamed;

public final class ClientEntry {
    public final String name;
    public final byte id;
    public final boolean idle;

    public ClientEntry(String name, byte id, boolean idle) {
        this.name = name;
        this.id = id;
        this.idle = idle;
    }

    /**
     * Prints all three fields; the byte id prints as a signed number, so 0xFF shows as -1.
     */
    @Override
    public final String toString() {
        return "ClientEntry{" +
                "name=" + name +
                ", id=" + id +
                ", idle=" + idle +
                '}';
    }
}
