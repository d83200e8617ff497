/*
 * Stand-in for the OpenUDID library (an open device id), which no registry serves: a random id made once
 * and kept in the app's preferences; the listener hears when it is ready.
 */
package org.OpenUDID;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class OpenUDID_manager {
    private static final String PREFS_NAME = "openudid_prefs";
    private static final String PREF_KEY = "openudid";
    private static String sOpenUDID;

    public interface OpenUDIDMgrListener {
        void onInitialized();
    }

    public static synchronized void sync(Context context, OpenUDIDMgrListener listener) {
        if (sOpenUDID == null) {
            SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
            String id = prefs.getString(PREF_KEY, null);
            if (id == null) {
                id = UUID.randomUUID().toString().replace("-", "");
                prefs.edit().putString(PREF_KEY, id).apply();
            }
            sOpenUDID = id;
        }
        if (listener != null) {
            listener.onInitialized();
        }
    }

    public static synchronized boolean isInitialized() {
        return sOpenUDID != null;
    }

    public static synchronized String getOpenUDID() {
        return sOpenUDID;
    }
}
