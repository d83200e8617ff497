/*
 * Hooks SDK and component setup into the application lifecycle. attachBaseContext, which the
 * framework runs before onCreate, passes the application to SdkInitializer and the base context to
 * ComponentManager. onCreate reports creation to ComponentManager after the framework's own setup.
 * It also supplies an error-only WorkManager configuration.
 */
package com.obsatix.application;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import androidx.work.Configuration;

import unnamed.ComponentManager;
import unnamed.SdkInitializer;

public abstract class AppBaseApplication extends Application implements Configuration.Provider {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);

        SdkInitializer.init(this);

        ComponentManager.getInstance().attachContext(base);
    }


    @Override
    public Configuration getWorkManagerConfiguration() {
        return new Configuration.Builder()
                .setMinimumLoggingLevel(Log.ERROR)
                .build();
    }

    @Override
    public void onCreate() {
        super.onCreate();

        ComponentManager.getInstance().onApplicationCreate(this);
    }
}
