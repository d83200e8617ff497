/*
 * Gives WorkManager an on-demand configuration that logs only errors, and logs each application
 * creation before the base class runs its SDK and component setup.
 */
package com.obsatix.application;

import android.util.Log;

import androidx.work.Configuration;

public class AppApplication extends AppBaseApplication implements Configuration.Provider {

    @Override
    public Configuration getWorkManagerConfiguration() {
        return new Configuration.Builder().setMinimumLoggingLevel(Log.ERROR).build();
    }

    @Override
    public void onCreate() {
        Log.e("AppApplication", "onCreate");
        super.onCreate();
    }
}
