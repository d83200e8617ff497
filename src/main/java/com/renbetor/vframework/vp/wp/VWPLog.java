/*
 * Logs under the tag "VP-WP". Only the two e methods reach Log.e; d, i and w drop their message.
 */
package com.renbetor.vframework.vp.wp;

import android.util.Log;

public class VWPLog {
    private static final String TAG = "VP-WP";

    public static void d(String msg) {
    }

    public static void i(String msg) {
    }

    public static void w(String msg) {
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }

    public static void e(String msg, Throwable e) {
        Log.e(TAG, msg, e);
    }
}
