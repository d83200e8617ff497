/*
 * Static logging front end with the single tag VPay-GoogleBilling. Output comes only from the
 * error methods, and only while GooglePay.DebugMode is true, so nothing is logged when debug is
 * off.
 */
package com.renbetor.vframework.vpay;

import android.util.Log;

import com.renbetor.vframework.vpay.googleBilling.GooglePay;

public class VPayLog {
    private static final String TAG = "VPay-GoogleBilling";

    // Debug, info and warning output is disabled; only errors are logged.
    public static void d(String msg) {
    }

    public static void e(String msg) {
        if (GooglePay.DebugMode) {
            Log.e(TAG, msg);
        }
    }

    public static void i(String msg) {
    }

    public static void w(String msg) {
    }

    public static void e(String msg, Throwable error) {
        if (GooglePay.DebugMode) {
            Log.e(TAG, msg, error);
        }
    }

}
