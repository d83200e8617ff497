package unnamed;

import java.io.Serializable;

/**
 * <p>This class is a helper class that can be used to check whether a value is present.
 */
public abstract class Optional implements Serializable {
    Optional() {
    }

    /**
     * Returns a non-null {@link Absent} instance
     *
     * @return a non-null {@link Absent} instance
     */
    public static Optional empty() {
        return Absent.INSTANCE;
    }

    /**
     * Wraps `value` as a non-null {@link Present} instance
     *
     * @param value the value to wrap
     * @return the wrapped value
     */
    public static Optional of(Object value) {
        return new Present(value);
    }

    public abstract Object get();

    public abstract boolean isPresent();
}
