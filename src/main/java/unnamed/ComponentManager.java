/*
 * A process-wide singleton that the Application and the game activity call on each lifecycle
 * event. attachContext, onApplicationCreate and onCreate store the base context, the Application
 * and the activity. onDestroy drops the activity, and the remaining callbacks only log.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

/**
 * Receives the Application's and the game activity's lifecycle. It keeps the base context, the
 * Application and the current activity; no component here consumes an activity result.
 */
public final class ComponentManager {
    private static final String TAG = "ComponentManager";
    /**
     * It is created when the class loads, so getInstance never returns null and needs no locking.
     */
    private static final ComponentManager INSTANCE = new ComponentManager();

    private Context baseContext;
    private Application application;
    /**
     * Holds the activity from the latest onCreate. A second onCreate replaces it, and any
     * onDestroy clears it.
     */
    private Activity activity;

    private ComponentManager() {
    }

    public static ComponentManager getInstance() {
        return INSTANCE;
    }

    public void attachContext(Context base) {
        baseContext = base;
    }

    public void onApplicationCreate(Application app) {
        application = app;
        // app must be non-null, because its package name is read for the log line.
        Log.i(TAG, "onApplicationCreate " + app.getPackageName());
    }

    public void onCreate(Activity activity, Bundle savedInstanceState) {
        this.activity = activity;
        Log.i(TAG, "onCreate " + activity.getClass().getSimpleName());
    }

    public void onStart() {
        Log.i(TAG, "onStart");
    }

    public void onResume() {
        Log.i(TAG, "onResume");
    }

    public void onPause() {
        Log.i(TAG, "onPause");
    }

    public void onRestart() {
        Log.i(TAG, "onRestart");
    }

    public void onStop() {
        Log.i(TAG, "onStop");
    }

    public void onDestroy() {
        Log.i(TAG, "onDestroy");
        activity = null;
    }

    public void onNewIntent(Intent intent) {
        Log.i(TAG, "onNewIntent " + intent);
    }

    /**
     * @return true when a component consumed the result.
     */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        // Always false, whatever the request code.
        return false;
    }
}
