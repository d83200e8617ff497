/*
 * Builds the main coroutine dispatcher through a factory and routes any throwable from it to
 * createErrorDispatcher. That method never returns a value. It rethrows the given throwable
 * unchanged, or throws the missing-module IllegalStateException when the throwable is null. The
 * hint argument is not read in the code shown.
 */
package unnamed;

import java.util.List;

import kotlinx.coroutines.internal.MainDispatcherFactory;

public abstract class MainDispatchersKt {

    public static final Void throwMissingMainDispatcher() {
        throw new IllegalStateException("Module with the Main dispatcher is missing. Add dependency providing the Main dispatcher, e.g. 'kotlinx-coroutines-android' and ensure it has the same version as 'kotlinx-coroutines-core'");
    }

    public static final Dispatcher createMainDispatcher(MainDispatcherFactory factory, List<? extends MainDispatcherFactory> list) {
        try {
            return factory.createDispatcher(list);
        } catch (Throwable cause) {
            // Because createErrorDispatcher always throws, this path propagates the factory's
            // failure rather than returning a dispatcher.
            return createErrorDispatcher(cause, factory.hintOnError());
        }
    }

    static final MissingDispatcher createErrorDispatcher(Throwable throwable, String hintOnError) {
        try {
            if (throwable != null) {
                throw throwable;
            }
            // This call always throws, so the Error2 line below is never reached.
            throwMissingMainDispatcher();
            throw new Error2();
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Default-argument variant: bits of mask select null for the matching argument
    static MissingDispatcher createErrorDispatcher$default(Throwable throwable, String hintOnError, int mask, Object unused) {
        // Example: mask 1 passes a null throwable, which leads to the IllegalStateException. Mask
        // 2 only nulls the hint, so the throwable is still rethrown.
        return createErrorDispatcher((mask & 1) != 0 ? null : throwable, (mask & 2) != 0 ? null : hintOnError);
    }

    public static final boolean isMissingDispatcher(Dispatcher dispatcher) {
        return dispatcher.getImmediate() instanceof MissingDispatcher;
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so checked exceptions propagate without being
        // declared.
        throw (T) thrown;
    }
}
