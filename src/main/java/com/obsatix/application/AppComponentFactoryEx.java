/*
 * Replaces one activity at creation time. When the framework asks for the class named by
 * FRESHDESK_WEB_ACTIVITY and the plugin class reports that it is not initialized,
 * SdkNotReadyRedirectActivity is built with the original intent instead. Every other class is
 * built as requested.
 */
package com.obsatix.application;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import androidx.core.app.CoreComponentFactory;

import java.lang.reflect.Method;

public class AppComponentFactoryEx extends CoreComponentFactory {

    private static final String TAG = "AppComponentFactoryEx";
    private static final String FRESHDESK_WEB_ACTIVITY = "com.dorvalin.sdk.freshdesk.ui.SDKWebViewActivity";
    private static final String FRESHDESK_PLUGIN_CLASS = "com.renbetor.vplugin.freshdesk.PluginFreshdesk";

    private static boolean isFreshdeskInitialized(ClassLoader cl) {
        try {
            // Loading with initialize set to true runs the plugin's static initializers.
            // IsInitialized must be public and static because it is invoked on null, and any
            // result other than Boolean.TRUE, including null, counts as not initialized.
            Class<?> cls = Class.forName(FRESHDESK_PLUGIN_CLASS, true, cl);
            Method m = cls.getMethod("IsInitialized");
            Object r = m.invoke(null);
            return Boolean.TRUE.equals(r);
        } catch (Throwable e) {
            Log.e(TAG, "query Freshdesk init state failed", e);
            return true; // avoid blocking normal activities if reflection failed
        }
    }

    @Override
    public Activity instantiateActivity(ClassLoader cl, String className, Intent intent)
            throws InstantiationException, IllegalAccessException, ClassNotFoundException {

        if (FRESHDESK_WEB_ACTIVITY.equals(className) && !isFreshdeskInitialized(cl)) {
            Log.e(TAG, "Freshdesk SDK not initialized, skip SDKWebViewActivity");
            return super.instantiateActivity(cl, SdkNotReadyRedirectActivity.class.getName(), intent);
        }

        return super.instantiateActivity(cl, className, intent);
    }
}
