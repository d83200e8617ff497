/*
 * Forwards both matching checks unchanged to ThrowableMatcher, and the private constructor means
 * new instances come only from create.
 */
package unnamed;

public final class AnyThrowableMatcher extends ThrowableMatcher {
    private AnyThrowableMatcher() {
    }

    @Override
    public final boolean matchesObject(Object value) {
        return super.matchesObject(value);
    }

    @Override
    public final boolean matchesThrowable(Throwable throwable) {
        return super.matchesThrowable(throwable);
    }

    public static AnyThrowableMatcher create() {
        return new AnyThrowableMatcher();
    }
}
