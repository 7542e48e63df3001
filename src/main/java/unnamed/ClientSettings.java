package unnamed;

/**
 * A mutable flag that a parser or a task fills in for its caller.
 */
public final class ClientSettings {
    public volatile boolean value;

    public ClientSettings(boolean value) {
        this.value = value;
    }

    @Override
    public final String toString() {
        return "ClientSettings{" +
                "value=" + value +
                '}';
    }
}
