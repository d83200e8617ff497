/*
 * Records the Application on the first init call and logs its class. Later calls return at once
 * because sApplication is already set, and synchronized keeps two threads from both passing that
 * check.
 */
package unnamed;

import android.app.Application;
import android.util.Log;

/**
 * Runs once per process from the Application's attachBaseContext, before ComponentManager gets
 * the base context.
 */
public final class SdkInitializer {
    private static final String TAG = "SdkInitializer";
    private static Application sApplication;

    private SdkInitializer() {
    }

    public static synchronized void init(Application application) {
        if (sApplication != null) {
            return;
        }
        sApplication = application;
        Log.i(TAG, "init " + application.getClass().getName());
    }
}
