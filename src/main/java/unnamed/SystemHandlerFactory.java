/*
 * Implements HandlerClock with a real Android Handler, wrapped in SystemHandlerWrapper, and
 * SystemClock.elapsedRealtime, which includes time spent in deep sleep.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

public final class SystemHandlerFactory implements HandlerClock {
    protected SystemHandlerFactory() {
    }

    @Override
    public final HandlerWrapper createHandler(Looper looper, Handler.Callback callback) {
        return new SystemHandlerWrapper(new Handler(looper, callback));
    }

    @Override
    public final long elapsedRealtime() {
        return SystemClock.elapsedRealtime();
    }
}
