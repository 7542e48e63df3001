package unnamed;

/**
 * Holds a category, an index and a Float feature array. Only category can be reassigned, and
 * toString leaves the features out.
 */
public final class VoiceCommandFingerprint {
    public String category;
    public final int index;
    public final Float[] features;

    public VoiceCommandFingerprint(String category, int index, Float[] features) {
        this.category = category;
        this.index = index;
        this.features = features;
    }

    @Override
    public final String toString() {
        return "VoiceCommandFingerprint{" +
                "category=" + category +
                ", index=" + index +
                '}';
    }
}
