/*
 * Builds a string map describing the device, the OS, the host app's version and the SDK build,
 * keyed by the KEY_ constants. The app version values come from AppInfoUtils, so they read
 * "unknown" and "-1" when the package lookup fails.
 */
package com.dorvalin.sdk.freshdesk.utils

import android.content.Context
import android.os.Build
import com.dorvalin.sdk.freshdesk.BuildConfig
import com.dorvalin.sdk.freshdesk.extensions.logErrorForest
import timber.log.Timber

object DeviceInfoUtils {
    const val KEY_MANUFACTURER = "manufacturer"
    const val KEY_MODEL = "model"
    const val KEY_OS = "os"
    const val KEY_OS_VERSION = "os_version"
    const val KEY_OS_VERSION_CODE = "os_version_code"
    const val KEY_APP_VERSION = "app_version"
    const val KEY_APP_VERSION_CODE = "app_version_code"
    const val KEY_SDK_VERSION_CODE = "sdk_version_code"

    fun getDeviceInfo(context: Context): MutableMap<String, String> {
        val map = HashMap<String, String>()
        // If any step throws, the error is logged and the entries set so far are returned, so the
        // map may be partial or empty.
        try {
            val manufacturer = Build.MANUFACTURER
            val model = Build.MODEL
            val osVersion = Build.VERSION.RELEASE
            val osVersionCode = Build.VERSION.SDK_INT

            map[KEY_MANUFACTURER] = manufacturer
            map[KEY_MODEL] = model
            map[KEY_OS] = "android"
            map[KEY_OS_VERSION] = osVersion
            map[KEY_OS_VERSION_CODE] = osVersionCode.toString()
            map[KEY_APP_VERSION] = AppInfoUtils.getVersionName(context)
            map[KEY_APP_VERSION_CODE] = AppInfoUtils.getVersionCode(context).toString()
            // This is the version code from this SDK's own BuildConfig, not the host app's.
            map[KEY_SDK_VERSION_CODE] = BuildConfig.VERSION_CODE.toString()
        } catch (e: Exception) {
            Timber.logErrorForest("FreshdeskSDK", "getDeviceInfo " + e.stackTraceToString())
        }
        return map
    }
}
