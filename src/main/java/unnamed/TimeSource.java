/*
 * Abstract clock whose subclasses implement now(); holds a private SystemTimeSource instance.
 */
package unnamed;

public abstract class TimeSource {
    private static final TimeSource SYSTEM = new SystemTimeSource();

    public abstract long now();

    protected TimeSource() {
    }
}
