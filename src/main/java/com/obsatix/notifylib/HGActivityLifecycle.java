/*
 * Tracks the activities between onStart and onStop by adding them to a set and removing them, and
 * reports a foreground while the set is non-empty. It only works once registered as Application
 * lifecycle callbacks; the other callbacks do nothing.
 */
package com.obsatix.notifylib;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.HashSet;
import java.util.Set;

/**
 * Counts the app's started activities, so GameActivity can tell whether any of them is in the
 * foreground.
 */
public class HGActivityLifecycle implements Application.ActivityLifecycleCallbacks {
    /**
     * A set rather than a counter, so a repeated start of the same activity is stored once and its
     * one stop clears it.
     */
    private final Set<Activity> mStarted = new HashSet<>();

    public boolean hasForegroundActivity() {
        return !mStarted.isEmpty();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        mStarted.add(activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        mStarted.remove(activity);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
