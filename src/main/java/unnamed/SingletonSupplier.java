package unnamed;

/**
 * A {@link Supplier} implementation that simply returns the declared singleton instance.
 */
public final class SingletonSupplier implements Supplier {
    public static SingletonSupplier create() {
        return VersionProvider.getInstance();
    }

    @Override
    public final Object get() {
        Value value = Registry.VALUE;
        Preconditions2.checkNotNull(value);
        return value;
    }
}
