/*
 * Immutable pairing of an index with a name, with a toString that lists both.
 */
package unnamed;

public final class WaveStream {
    public final int index;
    public final String name;

    public WaveStream(int index, String name) {
        this.index = index;
        this.name = name;
    }

    @Override
    public final String toString() {
        return "WaveStream{" +
                "index=" + index +
                ", name=" + name +
                '}';
    }
}
