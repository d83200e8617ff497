package unnamed;

/**
 * Holds a {@link Settings} value.
 */
public final class ValueHolder {

    public final Settings settings;

    public ValueHolder(Settings settings) {
        this.settings = settings;
    }
}
